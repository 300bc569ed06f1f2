/*
 * A custom Android view that draws a 270° weight-progress gauge: a gray background arc, a blurred
 * colored arc whose sweep reflects progress, and three lines of text (cumulative label,
 * signed-free weight value with unit, and a goal hint). Callers push values through setData, which
 * picks label and colors from the sign of the weight, stores its absolute value and converts the
 * progress ratio into a sweep via calculateAngle before invalidating. setUnit instead resets the
 * weight to the -1 sentinel, which hides the foreground arc and shows "--". onSizeChanged fixes a
 * square drawing area from the width, and every onDraw pass draws arcs first and then text over
 * them.
 */
package com.sl.module_eight_electrode.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.sl.module_eight_electrode.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils

import kotlin.jvm.JvmOverloads
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min

class WeightTrendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var differWeight: Float = 0f//目标减重、增重、达标等
    private var state: Int = 0//状态
    private var hintText: String? = ""//文字提示

    private var bgArcPaint: Paint = Paint()//背景paint
    private var topArcPaint: Paint = Paint()//前景paint
    private var arcColor: Int = 0//设置弧线颜色
    private var arcWidth: Float = 0f//设置圆弧宽度
    private var increaseColor: Int = 0//变胖颜色
    private var decreaseColor: Int = 0//变瘦颜色
    private var normalColor: Int = 0//正常颜色
    private var bgColor: Int = 0//设置背景颜色
    private var strokeWidth: Float = 0f  // 圆弧宽度
    private var labelTextSize: Float = 0f  // 文本大小
    private var valueTextSize: Float = 0f  // 文本大小
    private var labelGap: Float = 0f  // 数值与单位的间距
    private var padding = 0f//内边距

    private lateinit var rectF: RectF
    private lateinit var orbit: Path

    /**
     * -1 acts as the "no data" sentinel: drawTexts shows "--" and drawArcs skips the foreground
     * arc; setData always stores a value of zero or more.
     */
    var changeWeight: Float = -1f//变化的体重
        private set
    private var lastWeight: Float = 0f//最后变化的体重，传入的原始值
    private var maxSweep: Float = 0f//最大扫过的角度
    /**
     * Used as the sweep of the foreground arc, not an absolute angle, because drawArcs adds the
     * arc from 0° and rotates the canvas by startAngle.
     */
    private var endAngle: Float = 358f//结束角度
    private var totalProgress: Float = 150f  //总进度
    private var strokeOffset = 0f

    private var startAngle = 0f  // 起始圆弧角度
    private var totalAngle = 0f  // 总共的角度
    private var minAngle = 0f // 最小角度

    private var viewWidth = 0f // View 的宽度
    private var viewHeight = 0f // View 的高度

    private var centerPaint = TextPaint()//中间文字paint
    private var centerLabelPaint = TextPaint()//单位文字paint
    private var textPaint = TextPaint()//底部文字paint
    private var indicatorColor = 0//指标颜色
    private var centerTextHeight = 0//中央的文字高度
    private var labelTextHeight = 0//单位文字高度
    private lateinit var textRectF: RectF
    private var grayColor = 0
    private var segmentAngle = 0f  // 每段角度范围
    private var unit: String? = ""
    private var label: String = "累计减重"
    private var animated: Boolean = true
    private var animating: Boolean = false

    private lateinit var pointBuf: FloatArray
    private lateinit var tangentBuf: FloatArray

    init {
        // Software layer is needed for the BlurMaskFilter on topArcPaint to take effect, since
        // mask filters are not applied under hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null)


        initPaints(context)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.WeightTrendView)
        ta.getColor(R.styleable.WeightTrendView_wv_bg_color, Color.WHITE)
        // initPaints must run before this, so the fallback passed here is the gray set there
        // rather than 0.
        normalColor = ta.getColor(R.styleable.WeightTrendView_wv_normal_color, normalColor)
        ta.recycle()

    }

    private fun initPaints(context: Context) {
        padding = context.resources.getDimension(R.dimen.dp_10)
        rectF = RectF()

        strokeWidth = resources.getDimension(R.dimen.dp_4)
        strokeOffset = resources.getDimension(R.dimen.dp_4)


        labelTextSize = resources.getDimension(R.dimen.sp_12)
        valueTextSize = resources.getDimension(R.dimen.sp_14)
        labelGap = resources.getDimension(R.dimen.dp_2)

        //初始化圆弧颜色
        arcColor = ContextCompat.getColor(context, R.color.color_F5A623)
        bgColor = ContextCompat.getColor(context, R.color.color_EEEEEE)
        decreaseColor = ContextCompat.getColor(context, R.color.color_64D89E)
        increaseColor = ContextCompat.getColor(context, R.color.color_EC677D)
        indicatorColor = decreaseColor
        grayColor = ContextCompat.getColor(context, R.color.color_999999)
        normalColor = ContextCompat.getColor(context, R.color.color_999999)

        //初始化背景paint
        bgArcPaint = Paint()
        bgArcPaint.isAntiAlias = true
        bgArcPaint.color = this.bgColor
        bgArcPaint.style = Paint.Style.STROKE
        bgArcPaint.strokeWidth = strokeWidth
        bgArcPaint.strokeCap = Paint.Cap.ROUND


        //初始化圆弧paint
        topArcPaint = Paint()
        topArcPaint.maskFilter = BlurMaskFilter(6f, BlurMaskFilter.Blur.NORMAL)
        topArcPaint.strokeCap = Paint.Cap.ROUND
        topArcPaint.strokeWidth = strokeWidth
        topArcPaint.style = Paint.Style.STROKE


        //初始化画笔
        centerPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        centerPaint.color = indicatorColor
        centerPaint.strokeWidth = 10f
        val textSize: Float = resources.getDimension(R.dimen.dp_24)
        centerPaint.textSize = textSize
        centerPaint.textAlign = Paint.Align.CENTER
        centerPaint.typeface = Typeface.DEFAULT_BOLD
        val textHeight = centerPaint.descent() - centerPaint.ascent()
        centerTextHeight = textHeight.toInt()


        //初始化文本画笔
        centerLabelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        centerLabelPaint.color = ContextCompat.getColor(context, R.color.color_535252)
        val textLabelSize: Float = resources.getDimension(R.dimen.sp_10)
        centerLabelPaint.textSize = textLabelSize
        centerLabelPaint.textAlign = Paint.Align.CENTER
        val textLabelHeight = centerLabelPaint.descent() - centerLabelPaint.ascent()
        labelTextHeight = textLabelHeight.toInt()

        //初始化文本画笔
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = grayColor
        textPaint.textAlign = Paint.Align.CENTER

        //表盘参数
        totalAngle = 270f
        minAngle = 0f
        // With totalAngle 270 and minAngle 0 each segment is 90°, so a state-0 ratio of 1 fills
        // only a third of the dial.
        segmentAngle = (totalAngle - minAngle * 2) / 3  // 每段角度范围
        startAngle = 135f
        maxSweep = 270f

        textRectF = RectF()

        pointBuf = FloatArray(2)
        tangentBuf = FloatArray(2)
        orbit = Path()
    }


    /**
     * 设置单位
     */
    fun setUnit(unit: String? = null) {
        // Resetting to the sentinel makes the next draw show "--" with no foreground arc until
        // setData is called again; an empty unit leaves the previous unit in place.
        changeWeight = -1f
        endAngle = 358f
        if (!EmptyUtils.isEmpty(unit)) {
            this.unit = unit
        }
        invalidate()
    }

    /**
     * 设置数据
     */
    fun setData(
        changeWeight: Float, totalProgress: Float, currentProgress: Float, weightStateCode: Int,
        differWeight: Float, notBabyAnimator: Boolean = true, unit: String?
    ) {
        // A positive weight change is dropped entirely when notBabyAnimator is false, so no field,
        // label or color is updated in that case.
        if (changeWeight > 0f && !notBabyAnimator) {
            return
        }
        LogUtils.d("weight", changeWeight)
        // Zero is treated like a loss: it gets the decrease label and color.
        if (changeWeight > 0) {
            label = "累计增重"
            indicatorColor = increaseColor
        } else {
            label = "累计减重"
            indicatorColor = decreaseColor
        }
        centerPaint.color = indicatorColor
        animated = notBabyAnimator

        state = weightStateCode
        this.differWeight = differWeight
        lastWeight = changeWeight
        this.changeWeight = changeWeight
        // Only the magnitude is kept for display and the arc check; the sign survives only in
        // lastWeight and in the label chosen above.
        this.changeWeight = abs(changeWeight)
        this.totalProgress = totalProgress
        animating = false
        this.unit = unit
        // The returned angle is not used here; calculateAngle writes endAngle itself, and state
        // must already be assigned above since it selects the branch.
        calculateAngle(totalProgress, currentProgress)
        invalidate()
    }


    //计算角度
    private fun calculateAngle(totalProgress: Float, currentProgress: Float): Float {
        // States other than positive, -1 or 0 leave endAngle as it was.
        if (this.state > 0) {
            endAngle = maxSweep
        } else if (this.state == -1) {
            // This makes the sweep equal to startAngle, so a state of -1 draws a 135° arc.
            endAngle = startAngle
        } else if (this.state == 0) {
            // Example: current 50 of total 100 gives 90 × 0.5 = 45°; a ratio of 4 gives 360°,
            // clamped to 270; 0/0 yields NaN and falls to 0 below.
            endAngle = segmentAngle * (currentProgress / totalProgress)
            if (endAngle > maxSweep) {
                endAngle = maxSweep
            } else if (endAngle < 0 || endAngle.isNaN()) {
                endAngle = 0f
            }
        }
        LogUtils.d("calculateAngle endAngle", endAngle)
        return endAngle
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawArcs(canvas)
        drawTexts(canvas)
    }

    /**
     * Assigned as alpha before the color each draw; the later color assignment on the same paint
     * also sets alpha from arcColor.
     */
    private var topAlpha: Int = 1


    private fun drawArcs(c: Canvas) {
        //画背景
        rectF.set(
            padding + strokeWidth / 2 + 0,
            padding + strokeWidth / 2 + 0,
            viewWidth - padding - strokeWidth / 2,
            viewHeight - padding - strokeWidth / 2
        )
        // The rect is inset by padding plus half the stroke so the full stroke width stays inside
        // the view.
        arcWidth = rectF.width()
        c.drawArc(rectF, startAngle, maxSweep, false, bgArcPaint)
        //画前景圆弧
        topArcPaint.alpha = topAlpha
        topArcPaint.color = arcColor

        // After setUnit the value is -1, so only the background arc is drawn.
        if (changeWeight >= 0) {
            c.save()
            orbit.reset()
            orbit.addArc(rectF, 0f, endAngle)
            // save/restore confine this rotation to the arc so the text drawn afterwards is not
            // rotated.
            c.rotate(startAngle, viewWidth / 2, viewHeight / 2)
            c.drawPath(orbit, topArcPaint)
            c.restore()
        }
    }

    private fun drawTexts(c: Canvas) {

        // When state is 0 and differWeight is exactly 0, hintText keeps whatever text was set by
        // an earlier draw.
        if (state == 0) {
            if (differWeight > 0f) {
                hintText = "还需增重${differWeight}kg"
            } else if (differWeight < 0f) {
                hintText = "还需减重${abs(differWeight)}kg"
            }
        } else if (state == -1) {
            hintText = "没有目标"
        } else if (state > 0) {
            hintText = "已达标"
        }

        // Formatted to two decimals in the default locale, e.g. 3.456 becomes "3.46".
        val changeWeightTxt = if (changeWeight < 0) "--" else String.format("%.2f", changeWeight)

        val centerTextWidth = centerPaint.measureText(changeWeightTxt)
        textRectF.set(
            viewWidth / 2f - centerTextWidth / 2,
            viewHeight / 2f - centerTextHeight / 2 - 10f,
            viewWidth / 2f + centerTextWidth / 2,
            viewHeight / 2f + centerTextHeight / 2f - 10f
        )
        val fontMetrics = centerPaint.fontMetricsInt
        // Subtracting the font metrics top and bottom from the box edges and halving places the
        // baseline so the glyphs sit vertically centered in textRectF.
        val centerY = (textRectF.top + textRectF.bottom - fontMetrics.top - fontMetrics.bottom) / 2f
        c.drawText(changeWeightTxt, textRectF.centerX(), centerY, centerPaint)

        val centerLabelTextWidth = centerLabelPaint.measureText(unit ?: "kg")
        // Only the horizontal extent matters here; the unit reuses the number's baseline centerY,
        // so top and bottom are left at 0.
        textRectF.set(
            textRectF.right + labelGap,
            0f,
            textRectF.right + labelGap + centerLabelTextWidth,
            0f
        )


        c.drawText(
            unit ?: "kg",
            textRectF.centerX(),
            centerY,
            centerLabelPaint
        )


        textPaint.textSize = labelTextSize
        textPaint.color = grayColor

        val transitionTextWidth = textPaint.measureText(label)
        val textBaseLineHeight = textPaint.descent() - textPaint.ascent()
        // centerTextHeight is an Int, so its halving truncates; the label box ends one line height
        // above the top of the number.
        val bottom = viewHeight / 2f - centerTextHeight / 2 - textBaseLineHeight

        textRectF.set(
            viewWidth / 2f - transitionTextWidth / 2,
            bottom - textBaseLineHeight,
            viewWidth / 2f + transitionTextWidth / 2,
            bottom
        )
        val labelFontMetrics = textPaint.fontMetricsInt
        val transitionY =
            (textRectF.top + textRectF.bottom - labelFontMetrics.top - labelFontMetrics.bottom) / 2f
        c.drawText(label, textRectF.centerX(), transitionY, textPaint)


        textPaint.textSize = valueTextSize

        val textWidth = textPaint.measureText(hintText)
        val textHeight = textPaint.descent() - textPaint.ascent()
        // This is the y level of the arc's open ends: center h/2 plus radius h/2 times cos 45°,
        // written as h − (h/2 − 0.707·h/2). For h = 400 it gives about 341.4, minus padding, and
        // the hint's bottom sits there.
        val mHeight: Float =
            (viewHeight - ((viewHeight / 2f).toDouble() - cos(Math.PI / 4) * (viewHeight / 2f).toDouble())).toFloat() - padding

        val textTop = mHeight - textHeight
        textRectF.set(
            viewWidth / 2f - textWidth / 2,
            textTop,
            viewWidth / 2f + textWidth / 2,
            mHeight
        )

        val hintFontMetrics = textPaint.fontMetricsInt
        val centerY2 = (textRectF.top + textRectF.bottom - hintFontMetrics.top - hintFontMetrics.bottom) / 2f
        // The hint is drawn in normalColor, which the style attribute may override, while the
        // label above uses grayColor.
        textPaint.color = normalColor


        c.drawText(
            hintText ?: "",
            textRectF.centerX(),
            centerY2,
            textPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)

        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)

        //宽
        viewWidth = min(wSize, hSize).toFloat()
        viewWidth = viewHeight

        // The reported size is always a square of the width spec size, whatever the modes or
        // height; viewWidth set above is not used for drawing, since onSizeChanged overwrites it.
        setMeasuredDimension(wSize, wSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Height is copied from width so all drawing math treats the view as a square of its
        // width.
        viewWidth = width.toFloat()
        viewHeight = viewWidth
    }
}
