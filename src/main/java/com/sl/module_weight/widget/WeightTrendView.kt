/*
 * Draws a circular weight gauge: a 270° background track open at the bottom, a blurred progress
 * arc over it, and centred texts for the cumulative change, its unit, a gain or loss label and a
 * goal status line. Callers feed state through setWeightData, which picks the label and colour,
 * stores the unsigned change, computes endAngle through calculateEndAngle and invalidates. setUnit
 * instead resets the view to an empty '--' state. onDraw only reads these fields, drawing the arcs
 * first and the texts over them. All geometry comes from viewWidth and viewHeight, which
 * onSizeChanged sets to a square of the laid-out width.
 */
package com.sl.module_weight.widget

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
import com.sl.module_weight.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import kotlin.math.abs
import kotlin.math.cos

class WeightTrendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 文字画笔
    private lateinit var centerPaint: TextPaint

    private lateinit var centerLabelPaint: TextPaint
    /**
     * Ascent-to-descent height of centerPaint, taken in initPaints after its text size is set; it
     * places the number box and the label above it.
     */
    private var centerTextHeight = 0

    private var centerLabelHeight = 0
    /**
     * Horizontal space between the number's right edge and the unit text.
     */
    private var labelGap: Float = 0f
    private lateinit var textPaint: TextPaint
    private var smallTextSize = 0f //标签
    private var largeTextSize = 0f //状态
    private lateinit var textRect: RectF // 文字边界矩形复用
    private var loseColor = 0 //减重的颜色
    private var labelColor = 0 //标签颜色

    /**
     * Colour for a positive change; loseColor is used for zero or negative changes.
     */
    private var gainColor = 0

    /**
     * Colour currently applied to centerPaint, chosen in setWeightData.
     */
    private var trendColor = 0

    private var statusText = ""
    /**
     * 0 means the goal is not yet reached, -1 no goal, above 0 reached; it drives both the arc end
     * and the status text.
     */
    private var weightState = 0
    /**
     * Returns the unsigned change after setWeightData, or -1 after setUnit or before any data
     * arrives.
     */
    fun getChangeWeight() = changeWeight

    private var differWeight = 0f //距离达标还差多少
    private var statusColor = 0 //距离达标标签颜色

    private var animationFinished = false

    private var notBabyAnimator = true

    private var lastChangeWeight = 0f
    private var maxSweepAngle = 0f //最大角度
    /**
     * -1 marks no data: the number shows as '--' and the progress arc is skipped. Otherwise it
     * holds the absolute change, e.g. -2.5 is stored as 2.5.
     */
    private var changeWeight = -1f //显示的数字

    private var totalProgress = 150f
    private var unit: String? = ""
    private var totalLabel: String = "累计减重"

    // 画笔定义
    private lateinit var bgArcPaint: Paint        // 背景圆弧画笔
    private lateinit var topArcPaint: Paint       // 上层动态圆弧画笔

    // 基础属性
    private var padding = 0f                      // 内边距
    private var viewWidth = 0f
    private var viewHeight = 0f

    // 圆弧基础属性
    private lateinit var arcRect: RectF
    private var strokeWidth = 0f                 // 圆弧线宽
    private var topArcColor = 0                   // 上层圆弧颜色
    private var bgArcColor = 0                    // 背景圆弧颜色
    private var arcWidth = 0f

    private lateinit var posBuffer: FloatArray    // 位置缓存数组
    private lateinit var tanBuffer: FloatArray    // 切线缓存数组
    private var shadowRadius = 0f                // 阴影范围
    private var sweepAngle = 0f                   //圆弧
    private var startAngle = 0f                   //开始
    private var segmentAngle = 0f                 // 每段角度=（总角度 - 间隔角度 * 2） / 3
    /**
     * Android measures angles clockwise from 3 o'clock, so 135° is lower left and the 270° sweep
     * ends at 45°, lower right, leaving the bottom open. The value is also reused as the no-target
     * sweep.
     */
    private var arcStartAngle = 135f                 // 起始角度（左下开始）
    private var topArcAlpha = 1

    /**
     * initPaints runs before the attributes are read, so a styled wv_normal_color overrides the
     * default status grey set there.
     */
    init {
        // 使用软件图层绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        initPaints(context)
        val array = context.obtainStyledAttributes(attrs, R.styleable.WeightTrendView)
        array.getColor(R.styleable.WeightTrendView_wv_bg_color, Color.WHITE)
        statusColor = array.getColor(R.styleable.WeightTrendView_wv_normal_color, statusColor)
        array.recycle()
    }


    /**
     * Returns to the empty state: a '--' number and no progress arc. A null or empty unit keeps
     * the previous unit.
     */
    fun setUnit(unit: String? = null) {
        changeWeight = -1f
        endAngle = 358f
        if (!EmptyUtils.isEmpty(unit)) {
            this.unit = unit
        }
        invalidate()
    }

    /**
     * Sweep of the progress arc in degrees, counted from arcStartAngle. The 358 value only applies
     * while changeWeight is -1, when the arc is not drawn.
     */
    private var endAngle = 358f

    fun setWeightData(
        changeWeight: Float,//变化的体重
        totalProgress: Float,//总进度（用于固定结束角度）
        currentProgress: Float,//当前进度（用于计算占进度条的比例）
        weightStateCode: Int,//状态：0:还差，-1无目标，1，已达到
        differWeight: Float,//没有达标显示的减重/加重
        notBabyAnimator: Boolean = true,
        unit: String?
    ) {
        // With notBabyAnimator false, a positive change is ignored entirely and the previous state
        // stays on screen.
        if (changeWeight > 0f && !notBabyAnimator) return
        LogUtils.d("weight", changeWeight)
        // Zero counts as a loss, so 0 shows the loss label and colour.
        if (changeWeight > 0f) {
            totalLabel = "累计增重"
            trendColor = gainColor
        } else {
            totalLabel = "累计减重"
            trendColor = loseColor
        }
        centerPaint.color = trendColor
        this.notBabyAnimator = notBabyAnimator
        this.weightState = weightStateCode
        this.differWeight = differWeight
        lastChangeWeight = changeWeight
        this.changeWeight = changeWeight
        // Stored unsigned; the sign survives only in totalLabel, trendColor and lastChangeWeight.
        this.changeWeight = abs(this.changeWeight)
        this.totalProgress = totalProgress
        animationFinished = false
        this.unit = unit
        // calculateEndAngle also writes endAngle itself and reads weightState, so it must run
        // after weightState is updated above.
        endAngle = calculateEndAngle(totalProgress, currentProgress)
        invalidate()
    }

    /**
     * Sweep from the arc start. Reached target: full 270°. No target (-1): 135°. Otherwise
     * segmentAngle (90°) scaled by progress, e.g. 30 of 60 gives 45°, clamped to 0..270. Any other
     * state leaves endAngle unchanged. A totalProgress of 0 gives Infinity, which clamps to 270.
     * With currentProgress also 0 it gives NaN, which is clamped to 0.
     */
    private fun calculateEndAngle(totalProgress: Float, currentProgress: Float): Float {
        when {
            weightState > 0 -> endAngle = maxSweepAngle
            weightState == -1 -> endAngle = arcStartAngle
            weightState == 0 -> {
                endAngle = segmentAngle * (currentProgress / totalProgress)
                endAngle = when {
                    endAngle > maxSweepAngle -> maxSweepAngle
                    endAngle < 0 || endAngle.isNaN() -> 0f
                    else -> endAngle
                }
            }
        }
        LogUtils.d("calculateAngle endAngle", endAngle)
        return endAngle
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgressArc(canvas)
        drawCenterText(canvas)
    }

    /**
     * 绘制背景圆弧和进度圆弧
     */
    private fun drawProgressArc(canvas: Canvas) {
        // The stroke is centred on the path, so insetting by padding plus half the stroke keeps it
        // inside the view, e.g. padding 10 and stroke 4 give an inset of 12.
        val arcOffset = padding + strokeWidth / 2f
        arcRect.set(
            arcOffset, arcOffset,
            viewWidth - arcOffset,
            viewHeight - arcOffset
        )
        arcWidth = arcRect.width()

        canvas.drawArc(
            arcRect, arcStartAngle, maxSweepAngle, false,
            bgArcPaint
        )

        topArcPaint.alpha = topArcAlpha
        topArcPaint.color = topArcColor
        if (changeWeight >= 0) {
            // The path starts at 0° and the canvas is rotated by arcStartAngle about the centre,
            // which matches starting at 135° because arcRect is centred; save and restore keep the
            // rotation off the text drawn next.
            canvas.save()
            orbitPath.reset()
            orbitPath.addArc(arcRect, 0f, endAngle)
            canvas.rotate(arcStartAngle, viewWidth / 2f, viewHeight / 2f)
            canvas.drawPath(orbitPath, topArcPaint)
            canvas.restore()
        }
    }


    /**
     * 绘制中心文字
     */
    private fun drawCenterText(canvas: Canvas) {
        // When weightState is 0 and differWeight is exactly 0, or the state is a negative value
        // other than -1, statusText keeps whatever it held before.
        if (weightState == 0) {
            if (differWeight > 0) {
                statusText = "还需增重" + differWeight + "kg"
            } else if (differWeight < 0) {
                statusText = "还需减重" + abs(differWeight) + "kg"
            }
        } else if (weightState == -1) {
            statusText = "没有目标"
        } else if (weightState > 0) {
            statusText = "已达标"
        }
        // Only the -1 sentinel is negative here, since setWeightData stores absolute values.
        val changeWeightStr = if (changeWeight < 0) "--" else String.format("%.1f", changeWeight)
        //绘制变化的体重
        val textWidth = centerPaint.measureText(changeWeightStr)
        // Box one number-line high, centred horizontally and raised 10 px above the view centre.
        textRect.set(
            viewWidth / 2f - textWidth / 2f,
            viewHeight / 2f - centerTextHeight / 2 - 10f,
            viewWidth / 2f + textWidth / 2f,
            viewHeight / 2f + centerTextHeight / 2f - 10f
        )
        val fontMetrics = centerPaint.fontMetricsInt
        // Centres the glyphs vertically in textRect, e.g. top 100, bottom 140, metrics top -30 and
        // bottom 8 give (100 + 140 + 30 - 8) / 2 = 131.
        val baseline =
            (textRect.top + textRect.bottom - fontMetrics.top - fontMetrics.bottom) / 2f
        canvas.drawText(changeWeightStr, textRect.centerX(), baseline, centerPaint)

        //绘制kg
        val labelWidth = centerLabelPaint.measureText(unit ?: "kg")
        // Indexed assignment calls set(left, top, right, bottom) using the number's right edge
        // before it changes. Only the horizontal span matters: centerX becomes the unit's centre,
        // and the unit is drawn on the number's baseline.
        textRect[textRect.right + labelGap, 0f, textRect.right + labelGap + labelWidth] = 0f
        canvas.drawText(unit ?: "kg", textRect.centerX(), baseline, centerLabelPaint)

        // 重置 textPaint 确保标签文字不受之前设置干扰
        textPaint.textSize = smallTextSize
        textPaint.color = labelColor

        //绘制累计标签
        val labelTextWidth = textPaint.measureText(totalLabel)
        val labelRawHeight = textPaint.descent() - textPaint.ascent()
        val labelHeight = labelRawHeight

        // The bottom sits one label height above the number box's top, so the gap under the label
        // equals its own height.
        val labelBottom = viewHeight / 2f - centerTextHeight / 2 - 0f - labelHeight
        val labelTop = labelBottom - labelHeight

        textRect.set(
            viewWidth / 2f - labelTextWidth / 2f, labelTop,
            viewWidth / 2f + labelTextWidth / 2f, labelBottom
        )
        val lBaseline =
            (textRect.top + textRect.bottom - textPaint.fontMetricsInt.top - textPaint.fontMetricsInt.bottom) / 2f

        canvas.drawText(totalLabel, textRect.centerX(), lBaseline, textPaint)

        // 绘制状态文字（使用 largeTextSize）
        textPaint.textSize = largeTextSize
        val sizeWidth = textPaint.measureText(statusText)
        val sRawHeight = textPaint.descent() - textPaint.ascent()
        // Equals viewHeight / 2 + cos 45° · viewHeight / 2 − padding, the height where a 45° line
        // from the centre meets a circle of half the view size, near the arc's open ends; e.g.
        // height 400 and padding 10 give about 331.4.
        val sBottom =
            (viewHeight - (viewHeight / 2f - cos(Math.PI / 4) * (viewHeight / 2f))).toFloat() - padding
        val sTop = sBottom - sRawHeight

        textRect.set(
            viewWidth / 2f - sizeWidth / 2f, sTop,
            viewWidth / 2f + sizeWidth / 2f, sBottom
        )

        val bBaseline =
            (textRect.top + textRect.bottom - textPaint.fontMetricsInt.top - textPaint.fontMetricsInt.bottom) / 2f
        // textPaint is shared with the label above, so its size and colour are set again before
        // each text.
        textPaint.color = statusColor
        canvas.drawText(statusText, textRect.centerX(), bBaseline, textPaint)
    }

    /**
     * Reports a square whose side is the width spec size; the viewWidth and viewHeight used for
     * drawing are set afterwards in onSizeChanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // 以宽度测量为正方形
        val actualSize = minOf(widthSize, heightSize)
        viewWidth = actualSize.toFloat()
        viewWidth = viewHeight
        setMeasuredDimension(widthSize, widthSize)
    }

    /**
     * Makes the drawing area square from the laid-out width, so all geometry follows the width
     * even if the height differs.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = width.toFloat()
        viewHeight = viewWidth
    }

    /**
     * 初始化尺寸、颜色和画笔
     */
    private fun initPaints(context: Context) {
        // 基础尺寸初始化
        padding = context.resources.getDimension(R.dimen.dp_10)
        arcRect = RectF()
        strokeWidth = context.resources.getDimension(R.dimen.dp_4)
        shadowRadius = context.resources.getDimension(R.dimen.dp_4) // 阴影范围
        smallTextSize = context.resources.getDimension(R.dimen.sp_12)// 标签字体
        largeTextSize = context.resources.getDimension(R.dimen.sp_14) //状态字体
        labelGap = context.resources.getDimension(R.dimen.dp_2)
        // 颜色初始化
        topArcColor = ContextCompat.getColor(context, R.color.color_F5A623)
        bgArcColor = ContextCompat.getColor(context, R.color.color_EEEEEE)
        loseColor = ContextCompat.getColor(context, R.color.color_64D89E)
        gainColor = ContextCompat.getColor(context, R.color.color_EC677D)
        trendColor = loseColor
        labelColor = ContextCompat.getColor(context, R.color.color_999999)
        statusColor = ContextCompat.getColor(context, R.color.color_999999)

        // 背景圆弧画笔
        bgArcPaint = Paint().apply {
            isAntiAlias = true
            color = bgArcColor
            style = Paint.Style.STROKE
            strokeWidth = this@WeightTrendView.strokeWidth
            strokeCap = Paint.Cap.ROUND // 圆弧端点圆钝处理
        }

        // 上层动态圆弧画笔
        topArcPaint = Paint().apply {
            // A 6 px blur softens the progress arc; it depends on the software layer set in init.
            maskFilter = BlurMaskFilter(6F, BlurMaskFilter.Blur.NORMAL)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@WeightTrendView.strokeWidth
            style = Paint.Style.STROKE
        }

        centerPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = trendColor
            strokeWidth = 10f
            textSize = resources.getDimension(R.dimen.dp_24)
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
            // Read inside apply after textSize is set, so it reflects the 24 dp size.
            centerTextHeight = (descent() - ascent()).toInt()
        }

        centerLabelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.color_535252)
            textSize = resources.getDimension(R.dimen.sp_10)
            textAlign = Paint.Align.CENTER
            centerLabelHeight = (descent() - ascent()).toInt()
        }
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = labelColor
            textAlign = Paint.Align.CENTER
        }


        // segmentAngle = (270 − 0 · 2) / 3 = 90°, the sweep for a currentProgress/totalProgress
        // ratio of 1 while the goal is not reached.
        sweepAngle = 270f
        startAngle = 0f
        segmentAngle = (sweepAngle - startAngle * 2) / 3
        maxSweepAngle = sweepAngle

        // 辅助对象初始化
        textRect = RectF() // 文字边界矩形
        posBuffer = FloatArray(2) // 位置数组
        tanBuffer = FloatArray(2) // 切线数组
        orbitPath = Path() // 圆弧轨迹路径
    }

    /**
     * Assigned in initPaints during init; as lateinit it has no initializer that could overwrite
     * it later.
     */
    private lateinit var orbitPath: Path // 圆弧轨迹路径


}
