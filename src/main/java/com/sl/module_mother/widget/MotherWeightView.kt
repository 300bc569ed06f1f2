/*
 * Draws a circular weight gauge: a 270-degree track starting at 135 degrees, ringed by 46 tick
 * marks, with a coloured progress arc, an end dot and centred text for the value, unit and label.
 * setWeightData (or setWeight) stores the weight, state and band limits, turns the weight into a
 * target angle, and starts a shared ValueAnimator. Each animator frame updates endAngle,
 * weightValue and circleAlpha and invalidates. onDraw reads those fields through drawDial and then
 * drawLabels. The state icon and difference text appear only after the animator's end listener
 * sets animationFinished, and reset returns the gauge to the empty "--" state.
 */
package com.sl.module_mother.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getColor

import com.sl.module_mother.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min

class MotherWeightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Holds the notBabyAnimator argument of the last setWeightData call. When true, the gauge
     * sweeps from zero with an OvershootInterpolator over 2000 ms. When false, it moves linearly
     * for 150 ms from the previous angle.
     */
    private var overshootEnabled: Boolean = true//是否开启进度条动画
    /**
     * Alpha of the blurred progress arc. Overshoot mode ramps it from 0 to 255 with the animation,
     * and linear mode keeps it at 255.
     */
    private var circleAlpha: Int = 1
    private lateinit var pos: FloatArray
    private lateinit var tan: FloatArray
    private lateinit var matrix: Matrix
    private lateinit var orbitPath: Path
    private lateinit var positions: FloatArray
    /**
     * Angle a quick (non-overshoot) move starts from. It is the endAngle at the time of the call,
     * and 0 in overshoot mode.
     */
    private var lastAngle: Float = 0F

    private lateinit var textRectF: RectF

    private var lowWeight: Float = 0F
    private var highWeight: Float = 0F
    private var icon: Drawable? = null
    private var iconSize: Int = 0

    private var normalColorA: Int = 0
    private var normalColorB: Int = 0
    private var highColorA: Int = 0
    private var highColorB: Int = 0
    private var circleColor: Int = 0
    /**
     * A negative value means no data: the centre shows "--" and no progress ticks or arc are
     * drawn. Otherwise it is the number shown, which may be mid-animation.
     */
    private var weightValue: Float = -1F
    /**
     * Degrees swept so far, measured from startAngle. The progress ticks, end dot and blurred arc
     * are all drawn from it.
     */
    private var endAngle: Float = 358F

    private var segmentAngle: Float = 0F//每一段角度
    private var gapAngle: Float = 0F//中间间隔角度
    private var sweepAngle: Float = 1F//总扫过角度
    private var startAngle: Float = 135F//开始位置
    /**
     * Target weight of the last setWeightData call. It is the value the animator scales, and it
     * lets repeated quick calls with the same positive weight return early.
     */
    private var lastWeight: Float = 0F
    /**
     * The difference text is drawn only when this is above zero.
     */
    private var differWeight: Float = 0F
    private var differTextSize: Float = 0F//差值文字大小

    private var outerPadding: Float = 0F//外层间距
    private var dotOffset: Float = 0F//刻度线长度
    /**
     * Target sweep in degrees. In quick mode setWeightData reduces it to the change from
     * lastAngle, so the animator adds it to lastAngle.
     */
    private var currentAngle: Float = 0F//当前角度
    /**
     * Upper clamp for every computed angle. init sets it to the full 270-degree track.
     */
    private var maxSweep: Float = 0F//最大角度
    /**
     * Top of the high band in calculateAngle, and the divisor of the linear mapping when no band
     * limits are given.
     */
    private var maxWeight: Float = 150F
    private var animator: ValueAnimator? = null
    private lateinit var outLinePaint: Paint
    private lateinit var outBgLinePaint: Paint
    private lateinit var bgArcPaint: Paint
    private lateinit var pathPaint: Paint
    private lateinit var topArcPaint: Paint
    private var sweepGradient: SweepGradient? = null
    private lateinit var centerPaint: TextPaint
    private lateinit var centerLabelPaint: TextPaint

    private lateinit var textPaint: TextPaint

    private var animDuration = 2000
    private var strokeWidth: Float = 0F
    private var dotRadius: Float = 0F
    private var dotPadding: Int = 0
    private var roundPadding: Int = 0
    private var viewHeight: Float = 0F
    private var viewWidth: Float = 0F
    private lateinit var rectF: RectF
    private lateinit var colors1: IntArray
    private lateinit var colors2: IntArray
    private lateinit var colors3: IntArray
    private lateinit var positions1: FloatArray
    private lateinit var positions2: FloatArray
    private lateinit var positions3: FloatArray

    private var unknownStateColor: Int = 0//状态未知颜色
    private var normalColor: Int = 0//适中状态颜色
    private var lowColor: Int = 0//偏低状态颜色
    private var highColor: Int = 0//偏高状态颜色
    private var sweepGradientTransparentColor: Int = 0//扫描渐变透明颜色
    private var transparentColor: Int = 0//透明色
    private var transparentGreen: Int = 0//透明色
    private var startColor: Int = 0//起始颜色
    private var midColor: Int = 0//中间颜色
    /**
     * State colour shared by the end dot, the blurred arc and the progress ticks. setWeightData
     * sets it from weightStateCode.
     */
    private var currentColor: Int = 0//当前颜色
    private var rectWidth: Float = 0F
    private var textGrayColor: Int = 0
    private var darkTextColor: Int = 0

    /**
     * 1 selects the high colour and up icon, 2 the low colour and down icon, 0 the normal colour
     * with no icon, and any other value the unknown-state colour.
     */
    private var weightStateCode: Int = 0 // 状态标识
    private var stateText: String? = null
    private var unit: String? = "" //单位
    private var unitTextSize: Float = 0F //体重标签字体大小
    private var labelSpacing: Float = 0F //文字间距
    private lateinit var weightLabel: String
    /**
     * Both heights are descent minus ascent, measured once in init because these two paints never
     * change size.
     */
    private var centerTextHeight: Int = 0
    private var labelTextHeight: Int = 0
    /**
     * Set to false when an animation starts and to true by the end listener. drawLabels waits for
     * it before drawing the icon and difference text.
     */
    private var animationFinished = false

    init {
        // topArcPaint uses a BlurMaskFilter, which hardware-accelerated drawing does not render,
        // so the view draws on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Must run before the attributes are read: it creates the paints that bgColor is assigned
        // to, and it sets the colour defaults that the attribute lookups fall back to.
        init(context)

        val typeArray =
            context.obtainStyledAttributes(attrs, R.styleable.MotherWeightView)
        val bgColor = typeArray.getColor(
            R.styleable.MotherWeightView_wv_bg_color, Color.WHITE
        )
        circleColor = typeArray.getColor(
            R.styleable.MotherWeightView_wv_default_circle_color, circleColor
        )
        lowColor = typeArray.getColor(
            R.styleable.MotherWeightView_wv_low_color, lowColor
        )
        normalColor = typeArray.getColor(
            R.styleable.MotherWeightView_wv_normal_color, normalColor
        )
        highColor = typeArray.getColor(
            R.styleable.MotherWeightView_wv_high_color, highColor
        )
        typeArray.recycle()
        // The background colour goes to the base tick paint and the track arc, so unreached parts
        // of the gauge use it.
        outBgLinePaint.color = bgColor
        bgArcPaint.color = bgColor
    }

    /**
     * Loads dimensions, colours and text sizes, builds every paint, and fixes the track geometry.
     * The constructor calls it before any drawing.
     */
    private fun init(context: Context) {
        dotOffset = context.resources.getDimension(R.dimen.dp_10)
        dotPadding = context.resources.getDimension(R.dimen.dp_5).toInt()
        outerPadding = context.resources.getDimension(R.dimen.dp_6)
        roundPadding = context.resources.getDimension(R.dimen.dp_5).toInt()
        rectF = RectF()
        strokeWidth = resources.getDimension(R.dimen.dp_4)
        dotRadius = resources.getDimension(R.dimen.dp_4)

        unitTextSize = resources.getDimension(R.dimen.sp_12)
        differTextSize = resources.getDimension(R.dimen.sp_14)
        labelSpacing = resources.getDimension(R.dimen.dp_2)
        iconSize = resources.getDimensionPixelSize(R.dimen.dp_10)

        startColor = getColor(context, R.color.color_C2E9FB)
        midColor = getColor(context, R.color.color_A1C4FD)
        currentColor = midColor
        sweepGradientTransparentColor = getColor(context, R.color.color_00A1C4FD)
        currentColor = sweepGradientTransparentColor
        normalColorA = getColor(context, R.color.color_58DBAE)
        normalColorB = getColor(context, R.color.color_63D798)

        transparentColor = getColor(context, R.color.color_00FA8677)
        transparentGreen = getColor(context, R.color.color_0063D798)
        highColorA = getColor(context, R.color.color_F9C46F)
        highColorB = getColor(context, R.color.color_FA8677)

        circleColor = getColor(context, R.color.color_6C99F4)

        darkTextColor = getColor(context, R.color.color_333333)
        textGrayColor = getColor(context, R.color.color_999999)

        highColor = getColor(context, R.color.color_DF6D7A)
        normalColor = getColor(context, R.color.color_A7E8DD)
        lowColor = getColor(context, R.color.color_E59DA4)
        unknownStateColor = getColor(context, R.color.color_E3818E)
        positions = floatArrayOf(0.375f, 0.00f)
        weightLabel = context.resources.getString(R.string.weight)

        outLinePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimension(R.dimen.dp_1_5)
            color = Color.WHITE
        }
        outBgLinePaint = Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimension(R.dimen.dp_1_5)
        }

        bgArcPaint = Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = this@MotherWeightView.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

        pathPaint = Paint().apply {
            isAntiAlias = true
            color = circleColor
            strokeCap = Paint.Cap.ROUND
        }

        topArcPaint = Paint().apply {
            maskFilter = BlurMaskFilter(6F, BlurMaskFilter.Blur.NORMAL)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@MotherWeightView.strokeWidth
            style = Paint.Style.STROKE
        }

        centerPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = darkTextColor
            textSize = resources.getDimension(R.dimen.dp_30)
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
        // Full line height of the value text. drawLabels uses it to centre the value and to place
        // the weight label above it.
        centerTextHeight = (centerPaint.descent() - centerPaint.ascent()).toInt()

        centerLabelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColor(context,R.color.color_535252)
            textSize = resources.getDimension(R.dimen.sp_10)
            textAlign = Paint.Align.CENTER
        }
        labelTextHeight = (centerLabelPaint.descent() - centerLabelPaint.ascent()).toInt()

        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textGrayColor
            textAlign = Paint.Align.CENTER
        }

        colors1 = intArrayOf(startColor, midColor)
        colors2 = intArrayOf(normalColorA, normalColorB)
        colors3 = intArrayOf(highColorA, highColorB)
        positions1 = floatArrayOf(0.375f, 0.61f)
        positions2 = floatArrayOf(0.6342593f, 0.8657408f)
        positions3 = floatArrayOf(0.6f, 1.0f)

        sweepAngle = 270F
        gapAngle = 0F
        // With a 270-degree sweep and no gap, each of the three bands (low, normal, high) spans 90
        // degrees.
        segmentAngle = (sweepAngle - gapAngle * 2F) / 3F
        startAngle = 135F
        maxSweep = sweepAngle
        textRectF = RectF()
        pos = FloatArray(2)
        tan = FloatArray(2)
        matrix = Matrix()
        orbitPath = Path()
        // currentColor is assigned several times above, and this last assignment wins, so the
        // default state colour is normalColor.
        currentColor = normalColor
    }

    /**
     * Interpolator and duration are set before each start of the reused animator. The update
     * listener reads overshootEnabled on every frame.
     */
    private fun createAnimator() {
        // One 0-to-1 animator is kept and restarted. The update listener below turns its fraction
        // into angles, and setWeightData swaps the interpolator and duration before each start.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val animatedValue = animation.animatedValue as Float
                if (overshootEnabled){
                    // OvershootInterpolator pushes the fraction above 1 near the end, so the alpha
                    // is capped at 255.
                    circleAlpha = (255 * animatedValue).toInt()
                    if (circleAlpha > 255) {
                        circleAlpha = 255
                    }
                    // The sweep and the displayed number both scale with the fraction. With
                    // overshoot they pass the target briefly and then settle on it.
                    endAngle = currentAngle * animatedValue
                    weightValue = lastWeight * animatedValue
                }else{
                    circleAlpha = 255
                    // Example: if the previous endAngle was 100 and the new target is 160,
                    // lastAngle is 100 and currentAngle is 60, so the arc runs from 100 to 160.
                    endAngle = lastAngle + currentAngle * animatedValue
                    // The dial may be banded (calculateAngle), so the weight is the one handed
                    // in, not one worked back from the angle.
                    weightValue = lastWeight
                }

                invalidate()
            }
        })

        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // ValueAnimator also calls onAnimationEnd after cancel(), so a cancelled animation
                // also lets the icon and difference text show.
                animationFinished = true
                invalidate()
            }
        })
    }


    private fun getShader() {
        /*
        * 根据当前角度所处的段选择渐变色，positions[1] 随当前角度变化
        * */
        positions[1] = (startAngle + currentAngle) / 360F
        if (currentAngle <= segmentAngle) {
            sweepGradient = SweepGradient(
                viewWidth / 2f,
                viewHeight / 2f,
                intArrayOf(sweepGradientTransparentColor, midColor),
                positions
            )
            pathPaint.shader = sweepGradient
        } else if (currentAngle <= segmentAngle * 2 + gapAngle) {
            sweepGradient = SweepGradient(
                viewWidth / 2f,
                viewHeight / 2f,
                intArrayOf(transparentGreen, normalColorB),
                positions
            )
            pathPaint.shader = sweepGradient
        } else {
            sweepGradient = SweepGradient(
                viewWidth / 2f,
                viewHeight / 2f,
                intArrayOf(transparentColor, highColorB),
                positions
            )
            pathPaint.shader = sweepGradient
        }
    }

    /**
     * 按偏低、正常、偏高三段计算体重对应的角度
     */
    private fun calculateAngle(weight: Float, lowW: Float, heighW: Float): Float {
        var angle: Float
        // Below the low limit, the angle scales within the first 90-degree band. Example: with
        // lowW 50 and weight 25, the angle is 90 × 0.5 = 45.
        if (weight < lowW) {
            angle = segmentAngle * (kotlin.run {
                if (weight / lowW > 1) 1F else weight / lowW
            })
        } else if (weight >= heighW) {
            // At or above the high limit, the angle scales within the third band up to maxWeight.
            // Example: with heighW 60, maxWeight 150 and weight 105, the angle is 180 + 45/90 × 90
            // = 225.
            angle = segmentAngle * 2 + gapAngle * 2 + (weight - heighW) / (maxWeight - heighW) * segmentAngle
        } else {
            // Between the limits, the angle scales within the middle band. Example: with lowW 50,
            // heighW 60 and weight 55, the angle is 90 + 90 × 0.5 = 135.
            angle = segmentAngle + gapAngle + segmentAngle * (kotlin.run {
                if ((weight - lowW) / (heighW - lowW) > 1) 1F else (weight - lowW) / (heighW - lowW)
            })
        }
        // Weights above maxWeight would run past the track, so the result is capped at the full
        // sweep.
        if (angle > maxSweep) angle = maxSweep
        LogUtils.d("calculateAngle endAngle", angle)
        return angle
    }

    /**
     * 画圆框、刻度和增长点
     */
    private fun drawDial(canvas: Canvas) {
        // The outermost dotOffset ring holds the ticks, outerPadding separates them from the
        // track, and half the stroke width keeps the stroke inside the rectangle.
        var left = dotOffset + outerPadding + strokeWidth / 2F
        var top = dotOffset + outerPadding + strokeWidth / 2F
        rectF.set(
            left,
            top,
            viewWidth - left,
            viewHeight - top
        )
        rectWidth = rectF.width()
        /**
         * 画底部弧线
         */
        canvas.drawArc(rectF, startAngle, maxSweep, false, bgArcPaint)
        /**
         * 底部刻度
         */
        canvas.save()
        // A tick drawn at the top of the view sits at 270 degrees. Rotating it by 225 moves it to
        // 135 degrees, the start of the track. The pivot's y uses viewWidth because the view is
        // treated as square.
        canvas.rotate(sweepAngle - 45f, viewWidth / 2f, viewWidth / 2f)
        // 46 ticks, 6 degrees apart, span exactly the 270-degree track, from 135 to 45 degrees.
        for (i in 0..45) {
            canvas.drawLine(
                viewWidth / 2F,
                0F,
                viewWidth / 2F,
                dotOffset,
                outBgLinePaint
            )
            canvas.rotate(6f, viewWidth / 2f, viewWidth / 2f)

        }
        canvas.restore()

        /**
         * 增长刻度
         */
        if (weightValue >= 0) {
            canvas.save()
            canvas.rotate(sweepAngle - 45f, viewWidth / 2f, viewWidth / 2f)
            // Counts the ticks up to the current sweep, including the first one. Example: an
            // endAngle of 90 colours 16 ticks, from 135 to 225 degrees.
            val drawLines = (endAngle / 6F).toInt() + 1
            for (i in 0 until drawLines) {
                canvas.drawLine(
                    viewWidth / 2F,
                    0F,
                    viewWidth / 2F,
                    dotOffset,
                    outLinePaint
                )
                canvas.rotate(6f, viewWidth / 2f, viewWidth / 2f)
            }
            canvas.restore()
        }


        /**
         * 画增长点
         */
        canvas.save()
        orbitPath.reset()
        // With no positive weight, the dot sits at the start of the track in the low colour. The
        // 50-degree arc below exists only so that PathMeasure can return that start point at
        // distance 0.
        if (weightValue <=0) {
            orbitPath.addArc(rectF, startAngle, 50F)
            var pathMeasure = PathMeasure(orbitPath, false)
            pathMeasure.getPosTan(0F, pos, tan)
            pathPaint.color = lowColor
            pathPaint.style = Paint.Style.FILL
            pathPaint.shader = null
            pathPaint.alpha = 255
            canvas.drawCircle(pos[0], pos[1], dotRadius, pathPaint)
        } else {
            orbitPath.addArc(rectF, startAngle, endAngle)
            var pathMeasure = PathMeasure(orbitPath, false)
            // Measuring the full length of an arc of endAngle degrees gives the point where the
            // progress ends, so the dot follows the animation.
            pathMeasure.getPosTan(pathMeasure.length * 1F, pos, tan)
            pathPaint.color = currentColor
            pathPaint.style = Paint.Style.FILL
            pathPaint.shader = null
            pathPaint.alpha = 255
            canvas.drawCircle(pos[0], pos[1], dotRadius, pathPaint)
        }
        canvas.restore()

        topArcPaint.color = currentColor
        topArcPaint.alpha = circleAlpha
        if (weightValue >= 0) {
            canvas.save()
            orbitPath.reset()
            // The arc is built from 0 and the canvas rotated by startAngle, which draws the same
            // arc as one starting at startAngle.
            orbitPath.addArc(rectF, 0F, endAngle)
            canvas.rotate(startAngle, viewWidth / 2F, viewHeight / 2F)
            canvas.drawPath(orbitPath, topArcPaint)
            canvas.restore()
        }


    }

    private fun drawLabels(canvas: Canvas) {
        // 中间数值，单位，体重 中间状态 偏高 1.59  增重

        val weightWeight = if (weightValue < 0) "--" else  "%.2f".format(weightValue)
        // Both widths are used for horizontal placement. The unit falls back to "kg" here and when
        // drawn, so the measured and drawn texts match.
        val mainTextWidth = centerPaint.measureText(weightWeight)
        val bottomTextWidth = centerLabelPaint.measureText(unit ?: "kg")
        // 数值 单位文本绘制在中间
        val mainTextTop = (viewHeight / 2 - centerTextHeight / 2 - 10)
        textRectF.set(
            viewWidth / 2 - mainTextWidth / 2,
            mainTextTop.toFloat(),
            viewWidth / 2 + mainTextWidth / 2,
            viewHeight / 2 + centerTextHeight / 2f - 10f
        )
        //绘制数值 根据中间文字高度
        val fontMetricsInt = centerPaint.fontMetricsInt
        // Subtracting the font's top and bottom metrics and halving centres the glyphs vertically
        // in the box. Example: for a box from 160 to 200, with top -40 and bottom 10, the baseline
        // is (360 + 30) / 2 = 195.
        var baseline =
            ((textRectF.bottom + textRectF.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2)
        canvas.drawText(weightWeight, textRectF.centerX(), baseline.toFloat(), centerPaint)
        // 绘制单位根据中间文字宽度
        textRectF.set(
            textRectF.right + labelSpacing,
            0f,
            textRectF.right + labelSpacing + bottomTextWidth,
            0f
        )
        // The unit shares the value's baseline and sits labelSpacing to the right of it. Only
        // centerX of the reused rectangle matters, which is why its top and bottom are zero.
        canvas.drawText("${unit?:"kg"}", textRectF.centerX(), baseline.toFloat(), centerLabelPaint)
        // 绘制标签文本
        val labelBaseline = baseline - labelTextHeight
        val labelTextLeft = textRectF.centerX()
        // 绘制体重
        textPaint.textSize = unitTextSize
        textPaint.color = textGrayColor
        val labelTextWidth = textPaint.measureText(weightLabel)
        var labelTextHeight = (textPaint.descent() - textPaint.ascent()) // 获取标签文本高度
        // The weight label's box ends one label height above the value's box, which puts the label
        // above the number.
        val labelTextTop = (viewHeight / 2 - centerTextHeight / 2 - labelTextHeight) //标签文本下边界
        val labelTextCenterHeight=labelTextTop-labelTextHeight
        textRectF.set(
            viewWidth / 2 - labelTextWidth / 2,
            labelTextCenterHeight,
            viewWidth / 2 + labelTextWidth / 2,
            labelTextTop
        )
        // 根据标签高度来设置baseline
        val labelFontMetricsInt = textPaint.fontMetricsInt
        val labelOriginX =
            ((textRectF.bottom + textRectF.top - labelFontMetricsInt.bottom - labelFontMetricsInt.top) / 2).toFloat()
        // 绘制标签
        canvas.drawText(weightLabel, textRectF.centerX(), labelOriginX, textPaint)

        // The icon and difference text wait for the animation to end, so they never appear over a
        // sweep that is still moving.
        if (weightValue > 0 && animationFinished) {
            // 绘制状态 和 体重差异
            if (icon != null) {
                canvas.save()
                // The icon is centred over the unit text, with its bottom edge at labelBaseline.
                canvas.translate(labelTextLeft - iconSize / 2.0f, labelBaseline - iconSize)
                icon?.draw(canvas)
                canvas.restore()
            }
            if (differWeight > 0){
                val differWeightText = "%.2f".format( differWeight)
                // 绘制差异数值
                textPaint.textSize = differTextSize // 设置差异文本大小

                val differTextWidth =textPaint.measureText(stateText+differWeightText+unit)
                var differTextHeight = textPaint.descent() - textPaint.ascent()
                // This is the height of the track's open ends at 45 and 135 degrees, raised by
                // dotOffset. Example: with a height of 400, 400 − (200 − 141.4) = 341.4, minus
                // dotOffset.
                val differTop = (viewHeight - (viewHeight / 2f - cos(PI / 4) * (viewHeight / 2f))).toFloat() - dotOffset
                val differBottom = differTop - differTextHeight
                val differLeft = viewWidth / 2 - differTextWidth / 2
                val differRight = viewWidth / 2 + differTextWidth / 2
                textRectF.set(
                    differLeft,
                    differBottom,
                    differRight,
                    differTop
                )
                val differFontMetricsInt = textPaint.fontMetricsInt
                val differBaseline =((textRectF.bottom + textRectF.top - differFontMetricsInt.bottom - differFontMetricsInt.top) / 2).toFloat()

                // High and low states show the state text, the difference and the unit. The normal
                // state shows only the state text, and any other code draws nothing here.
                when(weightStateCode) {
                    1 -> {
                        // 偏高
                        textPaint.color = highColor

                        canvas.drawText((stateText ?: "") + differWeightText + (unit ?: "kg"), textRectF.centerX(), differBaseline, textPaint)

                    }
                    2 -> {
                        // 偏低
                        textPaint.color = lowColor
                        canvas.drawText((stateText ?: "") + differWeightText + (unit ?: "kg"), textRectF.centerX(), differBaseline, textPaint)
                    }
                    0->{
                        // 正常
                        textPaint.color = normalColor
                        canvas.drawText(stateText?:"", textRectF.centerX(), differBaseline, textPaint)
                    }
                }

            }

        }



    }


    /**
     * Returns the gauge to the empty state: "--", no progress ticks or arc, and the start dot. The
     * unit is replaced only when EmptyUtils.isEmpty reports the argument as non-empty.
     */
    fun reset(unit: String? = null) {
        weightValue = -1F
        endAngle = 358F
        animator?.cancel()
        if (!EmptyUtils.isEmpty(unit)){
            this.unit = unit
        }
        invalidate()
    }

    /**
     * 设置体重数据并启动动画
     */
    fun setWeightData(
        weight: Float,
        maxWeight: Float,
        lowW: Float,
        heighW: Float,
        weightState: String?,
        weightStateCode:Int,
        differWeight:Float,
        notBabyAnimator: Boolean = true,
        unit: String?
    ) {
        // In quick mode, a repeat of the same positive weight changes nothing and returns before
        // restarting the animation.
        if (weight > 0 && lastWeight == weight && !notBabyAnimator) {
            return
        }
        LogUtils.d("weight", weight)
        overshootEnabled = notBabyAnimator
        stateText = weightState
        this.weightStateCode = weightStateCode
        this.differWeight = differWeight
        lastWeight = weight
        //设置数值大小 用于绘制中间文字
        weightValue = weight
        this.lowWeight = lowW
        this.highWeight = heighW
        this.maxWeight = maxWeight
        // The state code picks the icon and the colour used by the dot, the arc and the progress
        // ticks.
        if (weightStateCode == 1) {
            icon = ContextCompat.getDrawable(context, R.drawable.my1_icon_weight_up)
            icon?.setBounds(0, 0, iconSize, iconSize)
            currentColor = highColor
        } else if (weightStateCode == 2) {
            icon = ContextCompat.getDrawable(context, R.drawable.my1_icon_weight_down)
            icon?.setBounds(0, 0, iconSize, iconSize)
            currentColor = lowColor
        } else if(weightStateCode == 0) {
            icon = null
            currentColor = normalColor
        }else{
            icon = null
            currentColor = unknownStateColor
        }
        outLinePaint.color = currentColor
        // 设置标签内容
        this.unit = unit

        // Band mapping needs both limits, and a zero for either falls back to a straight
        // weight/maxWeight share of the track. Example: a weight of 75 with a maxWeight of 150
        // gives 135 degrees.
        if (lowW!=0f && heighW!=0f){
            currentAngle = calculateAngle(weight, lowW, heighW)
        }else{
            currentAngle = (weight / maxWeight) * maxSweep
            if (currentAngle > maxSweep) {
                currentAngle = maxSweep
            }
        }


        if (notBabyAnimator) {//正常动画绘制
            animDuration = 2000
            lastAngle = 0F
        } else {//快速定位动画绘制
            // A zero or negative weight in quick mode sets the angles to zero, so lastAngle
            // becomes 0 and the animator has no distance to cover.
            if (weight <= 0) {
                currentAngle = 0F
                endAngle = 0F
            }
            animDuration = 150
            lastAngle = endAngle
            // After this line, currentAngle holds only the change from the present sweep, which
            // the update listener adds back to lastAngle.
            currentAngle -= lastAngle
        }
        animator?.run {
            if (isRunning) {
                cancel()
            }
        }
        // Cleared after the cancel above, because cancel runs the end listener, which would set it
        // back to true.
        animationFinished = false
        if (animator == null) {
            createAnimator()
        }
        // The interpolator is chosen per start because the same animator serves both modes.
        animator?.interpolator = if (overshootEnabled) OvershootInterpolator() else LinearInterpolator()
        animator?.duration = animDuration.toLong()
        animator?.start()
    }

    /**
     * Passes zero band limits (so the linear mapping is used), state code −1 (the unknown-state
     * colour, no icon) and a zero difference (no difference text). The second argument becomes
     * maxWeight.
     */
    fun setWeight(
        weight: Float,
        maxHeight: Float,
        enableAnimator: Boolean = true,
        unit: String?
    ) {
        setWeightData(weight, maxHeight, 0F, 0F, "", -1,0F, enableAnimator,unit)
    }

    /**
     * Returns the animated value, so during an animation it can be between zero and the target, or
     * −1 after reset.
     */
    fun getWeight(): Float {
        return weightValue
    }

    /**
     * Cancelling also fires the end listener, so the icon and difference text appear at the value
     * reached so far.
     */
    fun cancelAnimator() {
        animator?.run {
            if (isRunning) {
                cancel()
            }
        }
    }

    /**
     * The labels are drawn after the dial, so the text sits on top of it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawDial(canvas)
        drawLabels(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        viewWidth = min(widthSize, heightSize).toFloat()
        viewWidth = viewHeight
        // Both measured dimensions use widthSize, so the view is always as tall as it is wide,
        // whatever the height spec is.
        setMeasuredDimension(widthSize, widthSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The drawing code uses viewWidth for both axes, so the height is set equal to the width.
        viewWidth = width.toFloat()
        viewHeight = viewWidth

    }
}
