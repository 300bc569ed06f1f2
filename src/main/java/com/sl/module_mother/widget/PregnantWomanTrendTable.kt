/*
 * Draws a horizontally scrollable chart of weight gain over pregnancy weeks. It shows a fixed 0–20
 * value grid over weeks 0–40, upper and lower reference lines built from a BMI standard, the
 * measured gain curve, and a tooltip on the latest point. setBmiData, onSizeChanged and the
 * xVisibleNum setter all post dataChangeRunnable. That runnable derives tick spacing, grid bounds
 * and axis entries from the view size, then calls buildTrendData to turn beans into paths and
 * place the tooltip. onDraw only replays those precomputed coordinates, shifting the grid by
 * viewScrollX, which computeScroll clamps from a Scroller fed by touch drags and flings.
 */
package com.sl.module_mother.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import androidx.core.content.ContextCompat
import com.sl.module_mother.R
import com.sl.module_mother.bean.PregnantWomanBmiBean
import com.sl.module_mother.bean.PregnantWomanDataBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Chart content is laid out in unscrolled coordinates starting at gridRect.left, and is only
 * shifted by viewScrollX at draw time, so stored coordinates never change while scrolling.
 */
class PregnantWomanTrendTable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Shared by axis labels, legend, limit labels and tooltip value; its text size and color
     * change between uses, so every drawing method sets what it needs before drawing.
     */
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val unitPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val tooltipBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val legendPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var viewWidth = 0
    private var viewHeight = 0

    // x轴显示的刻度数目，调整X轴密度
    var xVisibleNum = 18
        set(value) {
            field = value
            // Reposting the runnable recomputes xWidth, scrollableDistance and every coordinate;
            // e.g. 720 px of available width at 18 visible ticks gives 40 px per week, while 12
            // would give 60.
            post(dataChangeRunnable)
        }
    private var defaultBmi = 50f
    private var dSize = 1
    /**
     * Reference lines end at this week, numberX holds ticks 0..40 (41 entries), and
     * lastVisibleIndex is capped at it.
     */
    private val maxNumX = 40 //x轴刻度总数
    private val yMaxNum = 10
    private val dataList = ArrayList<PregnantWomanDataBean>()//本地展示数据
    /**
     * Screen-space points of the measured gain, one per dataList bean in list order;
     * buildCurvePath joins them in that order, so unsorted input draws back and forth.
     */
    private val pointFPath = ArrayList<Entry>()
    private val trendPath = Path()
    private val fillPaths = ArrayList<ArrayList<Entry>>()
    private val curvePaths = ArrayList<Path>() // 上下限参考线路径
    /**
     * With maxValueY 20, minValueY 0 and yMaxNum 10, valueRange is 2, matching the 11 grid values
     * 0, 2, …, 20 in numberY.
     */
    private val maxValueY = 20
    private var minValueY = 0
    private var xAxisWidth = 0f // 实际内容总宽度
    private val numberY = ArrayList<Float>()
    private val yCoors = ArrayList<Entry>()
    private val numberX = ArrayList<Int>()
    private val xCoors = ArrayList<Entry>()
    /**
     * Scratch rectangle reused by the runnable, buildTrendData, drawLegend and drawCurveLabel;
     * each overwrites it before reading, so no caller can rely on an earlier value.
     */
    private val textRect = RectF()
    private val gridRect = RectF()
    private val curvePath = Path()
    private var dataMinValue = -1f
    private var dataMaxValue = 0f
    private var xWidth = 0f//单位刻度宽度
    private var chartHeight = 0f
    private var unitTextWidth = 0f //y轴左侧文字宽度
    private var topY = 0f
    private var bottomY = 0f
    private var valueRange = 0f //每个刻度之间的范围
    protected var mDrawBitmap: WeakReference<Bitmap>? = null
    protected var mBitmapCanvas: Canvas? = null
    protected var mBitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
    /**
     * Allowed scroll range: viewScrollX is kept between -scrollableDistance and 1, with negative
     * values moving content left.
     */
    private var scrollableDistance = 0f
    private var lastWrapViewScrollX = 0f
    private var curViewScrollX = 0f
    private var downX = 0f // 按下x坐标
    /**
     * Horizontal translation applied to the grid in onDraw; written only by computeScroll from the
     * scroller's position.
     */
    private var viewScrollX = 0
    private var velocityTracker: VelocityTracker? = null // 滑动速度获取工具
    private val valuePosition = FloatArray(2)
    private val tPos = FloatArray(2)
    /**
     * Recomputed on every onDraw from viewScrollX; drawCurveLabel reads lastVisibleIndex to draw
     * limit labels only when the right end of the axis is in view.
     */
    private var firstVisibleIndex = 0
    private var lastVisibleIndex = 40
    private var xLabelBaseY = 0f

    //体重上下限标签
    private val yLabels = arrayOf("上限", "下限")
    private val legendLabels = arrayOf("上限", "下限", "我的")
    private val pMeasure = PathMeasure()
    /**
     * Tooltip for the last data point: x and y are the bubble center, path is the bubble plus its
     * arrow, valueX and unitX are the text centers, and rectRight is the bubble's right edge.
     */
    private var highlightEntri: Entry? = null
    /**
     * Copy of a reference line handed to PathMeasure in drawCurveLabel, so measuring never touches
     * the path that is drawn.
     */
    private val pathScratch = Path()
    private var bmiValue = 0f
    private var pregnancyWeight = 0f
    private var bmiData: PregnantWomanBmiBean? = null
    /**
     * Scales how far Bezier control points reach toward neighbours in buildCurvePath; at 0 each
     * control point coincides with a segment end, so every segment is straight.
     */
    private var curveFactor = 0f

    private var labelFontSize = 0f // 坐标轴文字字体大小
    private var labelFontSize1 = 0f
    private var legendFontSize = 0f // 图例字体大小
    private var limitFontSize = 0f //上下限字体大小
    private var labelFontSize2 = 0f// 弹窗内容字体大小
    private var labelFontSize3 = 0f// 弹窗内容单位字体大小
    private var xLabelPadding = 0
    private var topPadding = 0
    private var labelSpacing = 0f
    private var leftPadding = 0f
    private var pointRadius = 0f
    private var legendTextPadding = 0f

    //标准体重曲线线条宽度
    private var bmiStrokeWidth = 0F

    //真实体重曲线线条宽度
    private var trendStrokeWidth = 0F
    private var dotPadding = 0f
    private var bottomLabelSpace = 0f
    private var labelColor = 0
    private var highLightColor = 0
    private var curveColor = 0
    private var selectPointColor = 0
    private var bmiCurveColor = 0

    private var textHeight = 0f
    private var textHeight1 = 0f
    private var yRectWidth = 0f
    private var limitTextHeight = 0f
    private var limitTextWidth = 0f
    private var textHeight2 = 0f // 图例文字高度
    private var textHeight3 = 0f // 弹窗文字高度
    /**
     * Minimum tooltip content width, measured in init from sample text at labelFontSize2.
     */
    private var symWidth = 0f

    //弹窗相关参数
    private var nameWeightPadding = 0f
    private var leadingPadding = 0f
    private var cornerPadding = 0f
    private var cornerRadius = 0f
    private var anchorHeight = 0f

    private val scroller: Scroller
    private val minimumVelocity: Int
    private val maximumVelocity: Int
    /**
     * dataChangeRunnable does nothing while this is empty.
     */
    private var gRData: ArrayList<ArrayList<Float>>? = null//标准范围
    private val unitHelper: UnitConverter// 单位转换助手

    /**
     * Reads dimensions and colors, then measures text heights for each font size by switching
     * labelPaint's size. It finishes at labelFontSize2, which is why drawing code always sets the
     * size first.
     */
    init {
        labelFontSize = context.resources.getDimension(R.dimen.sp_10)
        labelFontSize1 = context.resources.getDimension(R.dimen.sp_12)
        legendFontSize = context.resources.getDimension(R.dimen.sp_10)
        limitFontSize = context.resources.getDimension(R.dimen.sp_12)
        labelFontSize2 = context.resources.getDimension(R.dimen.sp_12)
        labelFontSize3 = context.resources.getDimension(R.dimen.sp_8)
        xLabelPadding = context.resources.getDimensionPixelOffset(R.dimen.dp_5)
        topPadding = context.resources.getDimensionPixelOffset(R.dimen.dp_20)
        labelSpacing = context.resources.getDimension(R.dimen.dp_5)
        leftPadding = context.resources.getDimension(R.dimen.dp_0)
        pointRadius = context.resources.getDimension(R.dimen.dp_4)
        legendTextPadding = context.resources.getDimension(R.dimen.dp_3)
        bmiStrokeWidth = context.resources.getDimension(R.dimen.dp_2)
        trendStrokeWidth = context.resources.getDimension(R.dimen.dp_2)
        dotPadding = context.resources.getDimension(R.dimen.dp_12)
        bottomLabelSpace = context.resources.getDimension(R.dimen.dp_3)
        //自定义颜色参数
        labelColor = ContextCompat.getColor(context, R.color.color_999999)
        highLightColor = ContextCompat.getColor(context, R.color.color_DF6D7A)
        curveColor = ContextCompat.getColor(context, R.color.color_80AFD2FF)
        selectPointColor = ContextCompat.getColor(context, R.color.color_8AF5A7C2)
        bmiCurveColor = ContextCompat.getColor(context, R.color.color_83D8AF)
        tooltipBgPaint.style = Paint.Style.FILL
        tooltipBgPaint.color = ContextCompat.getColor(context, R.color.color_baby_female75)


        //图例圆点画笔
        legendPaint.style = Paint.Style.FILL
        //刻度线
        gridPaint.color = ContextCompat.getColor(context, R.color.color_E6E6E6)
        gridPaint.strokeWidth = context.resources.getDimension(R.dimen.dp_0_5)
        gridPaint.style = Paint.Style.STROKE
        //曲线画笔
        linePaint.color = curveColor
        linePaint.strokeWidth = bmiStrokeWidth
        linePaint.style = Paint.Style.STROKE
        //文字画笔
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.color = labelColor
        //单位文字画笔
        unitPaint.textAlign = Paint.Align.CENTER
        unitPaint.color = Color.WHITE
        unitPaint.textSize = labelFontSize3
        labelPaint.textSize = labelFontSize
        // Line height is descent minus ascent, where ascent is negative; e.g. ascent -22 and
        // descent 6 give 28.
        val fontMetricsInt = labelPaint.fontMetrics
        textHeight = fontMetricsInt.descent - fontMetricsInt.ascent
        labelPaint.textSize = labelFontSize1
        val fontMetrics = labelPaint.fontMetrics
        textHeight1 = fontMetrics.descent - fontMetrics.ascent
        yRectWidth = labelPaint.measureText("24")
        labelPaint.textSize = limitFontSize
        val fontMetrics2 = labelPaint.fontMetrics
        limitTextHeight = fontMetrics2.descent - fontMetrics2.ascent
        limitTextWidth = labelPaint.measureText(yLabels[0])
        labelPaint.textSize = legendFontSize
        val fontMetrics3 = labelPaint.fontMetrics
        textHeight2 = fontMetrics3.descent - fontMetrics3.ascent
        labelPaint.textSize = labelFontSize2
        val fontMetrics4 = labelPaint.fontMetrics
        textHeight3 = fontMetrics4.descent - fontMetrics4.ascent

        symWidth = labelPaint.measureText("12.23")


        nameWeightPadding = resources.getDimension(R.dimen.dp_3)
        leadingPadding = resources.getDimension(R.dimen.dp_1)
        cornerPadding = resources.getDimension(R.dimen.dp_1)
        cornerRadius = resources.getDimension(R.dimen.dp_3)
        anchorHeight = resources.getDimension(R.dimen.dp_3)
        // Adds half the width of a two-digit label at labelFontSize1, plus one pixel, to the side
        // margin that gridRect applies on both sides.
        leftPadding += yRectWidth / 2f + 1


        scroller = Scroller(context)
        val configuration = ViewConfiguration.get(context)
        // In handleFling, release speeds at or below minimumVelocity start no fling, and measured
        // velocity is capped at maximumVelocity.
        minimumVelocity = configuration.scaledMinimumFlingVelocity
        maximumVelocity = configuration.scaledMaximumFlingVelocity


        // Only its emptiness matters to the code here: dataChangeRunnable returns early while it
        // is empty.
        gRData = getWeightGainRange(
            defaultBmi,
            0,
            maxNumX
        )

        unitHelper = UnitConverter.getInstance(context)

        //组织 Y 轴和 X 轴刻度数据
        for (i in 0..10) {
            numberY.add(i * 2.0f)
        }
        for (i in 0..maxNumX) numberX.add(i)

    }

    /**
     * Runs on the UI thread via post after size or data changes. It reads viewWidth, viewHeight
     * and chartHeight from onSizeChanged, so before layout it computes from zero sizes.
     */
    private val dataChangeRunnable = Runnable {
        if (EmptyUtils.isEmpty(gRData)) return@Runnable
        var availableWidth = viewWidth - leftPadding

        fillPaths.clear()
        curvePaths.clear()
        valueRange = (maxValueY - minValueY) * 1.0f / yMaxNum
        //左侧刻度文字宽度
        labelPaint.textSize = labelFontSize
        // The formatted value 20 is treated as the widest Y label; its width reserves the left
        // label column and is taken out of availableWidth.
        unitTextWidth = labelPaint.measureText(unitHelper.formatWithPrecision(20f, 1, 1, unitHelper.unitNub))
        availableWidth -= unitTextWidth
        //刻度单位宽度
        xWidth = availableWidth * 1.0f / xVisibleNum
        gridRect.set(unitTextWidth + leftPadding, 0f, viewWidth - leftPadding, viewHeight.toFloat())
        // Continuing the example, 40 * (40 - 18 + 2) = 960 px of scroll, two ticks more than the
        // 22 ticks of content that do not fit on screen.
        scrollableDistance = xWidth * (maxNumX - xVisibleNum + 2)//最大滚动距离
        xAxisWidth = maxNumX * xWidth // xAxisWidth变成实际内容总宽度
        //--------------------生成左侧y刻度数据---------------------------
        yCoors.clear()
        labelPaint.textSize = labelFontSize
        // Each Y entry stores its grid-line y and a baseline that centers its label vertically on
        // that line; x centers it in the label column.
        for ((i, value) in numberY.withIndex()) {
            val entri = Entry()
            entri.x = unitTextWidth / 2f
            val iArr = calcValueOffset(value, labelPaint)
            entri.y = iArr[1]
            entri.baseY = iArr[0]
            entri.data = value
            entri.dataStr = unitHelper.formatWithPrecision(value, 1, 1, unitHelper.unitNub)
            entri.index = i
            yCoors.add(entri)
        }
        //---------------生成下侧x刻度数据------------------------------
        labelPaint.textSize = labelFontSize
        val rectY = labelPaint.measureText(numberX[0].toString()) / 2
        // A band of height textHeight1 at the bottom of the view; only its vertical bounds are
        // used, to get a baseline that centers X labels in the band.
        textRect.set(gridRect.left + xWidth - rectY, viewHeight - textHeight1, gridRect.left + xWidth + rectY, viewHeight.toFloat())
        val fontMetrics1 = labelPaint.fontMetricsInt
        // Centering rule: baseline = (top + bottom - fm.bottom - fm.top) / 2 puts the glyph box
        // midway between top and bottom.
        xLabelBaseY = (textRect.bottom + textRect.top - fontMetrics1.bottom - fontMetrics1.top) / 2.0f

        xCoors.clear()
        for ((i, value) in numberX.withIndex()) {
            val entri = Entry()
            // Tick i lies i week widths from the grid left in unscrolled coordinates; the half
            // pixel matches the x offset used for the reference line points.
            entri.x = gridRect.left + xWidth * i + 0.5f
            entri.baseY = xLabelBaseY
            // Vertical grid lines start at the chart bottom, topPadding + chartHeight.
            entri.y = topPadding + chartHeight
            entri.data = value * 1.0f
            entri.dataStr = value.toString()
            entri.index = i
            xCoors.add(entri)
        }
        // availableWidth is passed so buildTrendData can center the last point within the visible
        // width.
        buildTrendData(availableWidth)
        postInvalidate()
        LogUtils.d("PregnantWomanTrendTable", "data change runnable notify")
    }

    private fun computeDataRange() {
        dataMinValue = gRData?.get(0)?.get(0) ?: -1.0f
        dataMaxValue = gRData?.get(0)?.get(0) ?: -1.0f
        gRData?.forEachIndexed { index, value ->
            value.forEachIndexed { index2, value2 ->
                if (value2 > 0) {
                    dataMaxValue = kotlin.math.max(value2, dataMaxValue)
                    val a = dataMaxValue
                    if (dataMinValue == -1.0f) dataMinValue = a
                    dataMinValue = kotlin.math.min(kotlin.math.max(value2, 0.0f), dataMinValue)
                }
            }
        }
        dataMinValue = (dataMinValue).toInt().toFloat()
        dataMaxValue = dataMaxValue.roundToInt() + 1.0f
        valueRange = 20.0f / yMaxNum
    }

    /**
     * Velocity is in pixels per second (units of 1000 ms). A slow release leaves the last drag
     * scroll running; a fast one replaces it with a fling from viewScrollX bounded by
     * ±scrollableDistance, which computeScroll further clamps to at most 1.
     */
    private fun handleFling(event: MotionEvent) {
        // 根据初速度调用scroller的fling方法
        velocityTracker?.computeCurrentVelocity(1000, maximumVelocity.toFloat()) // 计算初速度
        val initialVelocityX = velocityTracker?.xVelocity ?: 0.0f
        if (abs(initialVelocityX) > minimumVelocity) {
            // 先取消上一个移动任务
            scroller.forceFinished(true)
            val initialVelocityY = velocityTracker?.yVelocity ?: 0.0f
            scroller.fling(
                viewScrollX,
                0,
                initialVelocityX.toInt(),
                initialVelocityY.toInt(),
                (-scrollableDistance).toInt(),
                scrollableDistance.toInt(),
                0,
                0
            )
        }
    }

    /**
     * Rebuilds both reference lines, the trend points and path, and the tooltip from bmiData,
     * dataList and the current grid. It must run after gridRect and xWidth are set, which the
     * runnable ensures.
     */
    private fun buildTrendData(xPrefix: Float) {
        curvePaths.clear()
        // Both lines start at value 0 at week 0, bend at week 12 and end at week maxNumX. The bend
        // value is the end value minus 28 × growth, and 28 is 40 − 12, so the last leg rises by
        // growth per week. Example: maxWeight 16 and maxGrowth 0.5 give 16 − 14 = 2 at week 12.
        bmiData?.let { bmi ->
            // 上限和下限参考线
            val maxWeightAreaPath = Path()
            val minWeightAreaPath = Path()
            //设置起始坐标
            maxWeightAreaPath.moveTo(gridRect.left, valueToY(0f))
            minWeightAreaPath.moveTo(gridRect.left, valueToY(0f))

            val xPosition2 = gridRect.left + xWidth * 12 + 0.5f
            val maxYPosition1 = valueToY(bmi.maxWeight - bmi.maxGrowth * 28)
            val minYPosition1 = valueToY(bmi.minWeight - bmi.minGrowth * 28)

            val xAxis = gridRect.left + xWidth * maxNumX + 0.5f
            val maxYPosition2 = valueToY(bmi.maxWeight)
            val minYPosition2 = valueToY(bmi.minWeight)

            maxWeightAreaPath.lineTo(xPosition2, maxYPosition1)
            maxWeightAreaPath.lineTo(xAxis, maxYPosition2)
            minWeightAreaPath.lineTo(xPosition2, minYPosition1)
            minWeightAreaPath.lineTo(xAxis, minYPosition2)
            curvePaths.add(maxWeightAreaPath)
            curvePaths.add(minWeightAreaPath)
        }
        // 创建体重趋势点
        pointFPath.clear()
        dataList.forEach {
            // Week plus day/7 gives fractional weeks; e.g. week 12 day 3 sits at about 12.43 tick
            // widths.
            val x = gridRect.left + xWidth * (it.detailBean.week + it.detailBean.day / 7f)
            // The plotted value is weight gain over pregnancyWeight; gains above 20 or below 0 are
            // pinned by valueToY.
            val value = it.detailBean.weightNow - pregnancyWeight
            val y = valueToY(value)
            pointFPath.add(
                Entry(
                    x = x,
                    y = y,
                    data = value,
                    dataStr = unitHelper.formatValueScaled(value, 1, 2)
                )
            )
        }
        if (pointFPath.isNotEmpty()) {
            // A fresh Entry on each build, so tooltip fields from an earlier build never carry
            // over.
            highlightEntri = Entry()
            labelPaint.textSize = labelFontSize2
            trendPath.reset()
            trendPath.addPath(buildCurvePath(pointFPath, 0, pointFPath.size))
            val lastPoint = pointFPath[pointFPath.lastIndex]
            labelPaint.textSize = labelFontSize2//计算数字长度
            val valueTextWidth = labelPaint.measureText(lastPoint.dataStr)
            val unitWidth = unitPaint.measureText(unitHelper.getUnitSymbol())
            // 数值加单位的宽度与最小宽度取较大值
            val finalValueWidth = kotlin.math.max(symWidth, valueTextWidth + 2 + unitWidth)
            val halfWidth = finalValueWidth / 2f
            // A bubble centered on a point left of tipLeftEdge, or right of tipRightEdge, would
            // cross the content's edges, so in those cases it is moved to sit beside the point
            // instead.
            val tipLeftEdge = gridRect.left + (halfWidth + nameWeightPadding)
            val tipRightEdge = gridRect.left + xAxisWidth - (nameWeightPadding + halfWidth)
            // 弹窗放在数据点上方所需的最小高度
            val topPosition =
                topY + leadingPadding + anchorHeight + textHeight3 / 2f + cornerPadding
            // Near the left edge the center moves right by half width plus padding, putting the
            // bubble's left edge on the point; near the right edge the mirror case puts its right
            // edge there.
            if (lastPoint.x < tipLeftEdge) {
                highlightEntri?.x = lastPoint.x + halfWidth + nameWeightPadding
            } else if (lastPoint.x > tipRightEdge) {
                highlightEntri?.x = lastPoint.x - (nameWeightPadding + halfWidth)
            } else {
                highlightEntri?.x = lastPoint.x
            }
            // If a bubble above the point would rise past topPosition, it goes below the point
            // with the arrow pointing up; otherwise it sits above with the arrow pointing down.
            if (lastPoint.y < topPosition) {
                highlightEntri?.y =
                    lastPoint.y + leadingPadding + (anchorHeight + textHeight3 / 2f + cornerPadding)
            } else {
                highlightEntri?.y =
                    lastPoint.y - leadingPadding - (anchorHeight + textHeight3 / 2f + cornerPadding)
            }
            highlightEntri?.dataStr = lastPoint.dataStr
            val fontMetricsInt = labelPaint.fontMetricsInt
            // top and bottom sum to 2y, so baseY = y − (fm.bottom + fm.top) / 2, centering text
            // vertically on the bubble center using labelFontSize2 metrics.
            val top = highlightEntri!!.y + textHeight / 2.0f
            val bottom = highlightEntri!!.y - textHeight / 2.0f
            highlightEntri?.baseY = (top + bottom - fontMetricsInt.bottom - fontMetricsInt.top) / 2

            val tipPath = Path()
            textRect.apply {
                // 文字距离四边都有填充距离
                val left =
                    highlightEntri!!.x - (nameWeightPadding + halfWidth)
                val top = highlightEntri!!.y - (textHeight3 / 2 + cornerPadding)
                val right =
                    highlightEntri!!.x + (halfWidth + nameWeightPadding)
                val bottom = highlightEntri!!.y + (textHeight3 / 2 + cornerPadding)
                set(left, top, right, bottom)
            }
            // The arrow triangle added below is a separate contour; both contours are filled
            // together with tooltipBgPaint.
            tipPath.addRoundRect(textRect, cornerRadius, cornerRadius, Path.Direction.CCW)
            highlightEntri!!.rectRight = textRect.right
            // 数值中心位置
            highlightEntri!!.valueX = textRect.left + nameWeightPadding + valueTextWidth / 2f
            //单位中心位置：矩形右边减去填充值，再减去单位宽度的一半
            highlightEntri!!.unitX = textRect.right - nameWeightPadding - unitWidth / 2f
            highlightEntri!!.unitStr = unitHelper.getUnitSymbol()
            // The arrow choice mirrors the placement: side arrows sit at the corner next to the
            // point, and the middle arrow sits at the bubble's center.
            if (lastPoint.y < topPosition) {
                if (lastPoint.x < tipLeftEdge) {
                    // 顶左箭头
                    tipPath.moveTo(textRect.left, textRect.top + textRect.height() / 2)
                    tipPath.lineTo(textRect.left, textRect.top - anchorHeight)
                    tipPath.lineTo(textRect.left + anchorHeight, textRect.top)
                    tipPath.close()
                } else if (lastPoint.x > tipRightEdge) {
                    // 顶右箭头
                    tipPath.moveTo(textRect.right - anchorHeight, textRect.top)
                    tipPath.lineTo(textRect.right, textRect.top - anchorHeight)
                    tipPath.lineTo(textRect.right, textRect.top + textRect.height() / 2)
                    tipPath.close()
                } else {
                    //顶中箭头
                    tipPath.moveTo(textRect.centerX() + anchorHeight, textRect.top)
                    tipPath.lineTo(textRect.centerX(), textRect.top - anchorHeight)
                    tipPath.lineTo(textRect.centerX() - anchorHeight, textRect.top)
                    tipPath.close()
                }
            } else {
                if (lastPoint.x < tipLeftEdge) {
                    // 底左箭头
                    tipPath.moveTo(textRect.left, textRect.bottom - textRect.height() / 2)
                    tipPath.lineTo(textRect.left, textRect.bottom + anchorHeight)
                    tipPath.lineTo(textRect.left + anchorHeight, textRect.bottom)
                    tipPath.close()
                } else if (lastPoint.x > tipRightEdge) {
                    // 底右箭头
                    tipPath.moveTo(textRect.right - anchorHeight, textRect.bottom)
                    tipPath.lineTo(textRect.right, textRect.bottom + anchorHeight)
                    tipPath.lineTo(textRect.right, textRect.bottom - textRect.height() / 2)
                    tipPath.close()
                } else {
                    // 底中箭头
                    tipPath.moveTo(textRect.centerX() - anchorHeight, textRect.bottom)
                    tipPath.lineTo(textRect.centerX(), textRect.bottom + anchorHeight)
                    tipPath.lineTo(textRect.centerX() + anchorHeight, textRect.bottom)
                    tipPath.close()
                }
            }
            highlightEntri!!.path = tipPath
            // 将最后一个数据点滚动到可视区域中间
            val scrollDistance =
                -(lastPoint.x - gridRect.left - xPrefix / 2).toInt()
            // Starting from finalX makes the delta relative to the scroller's target, so a running
            // scroll is redirected instead of jumping back to an old position.
            scroller.startScroll(
                scroller.finalX,
                scroller.finalY,
                scrollDistance - scroller.finalX,
                0
            )
        }
    }

    /**
     * Stacks three legend entries upward from just above the X labels, right-aligned to
     * gridRect.right: legendLabels[2] at the bottom, then [1], then [0]. Each has a dot dotPadding
     * left of its text. Each next rectangle keeps the previous left edge and sits
     * legendTextPadding above it. The legend is drawn after restore, so it does not scroll.
     */
    private fun drawLegend(canvas: Canvas?) {
        labelPaint.color = labelColor
        labelPaint.textSize = legendFontSize
        val symWidth = labelPaint.measureText(legendLabels[2])
        //图例标签距离底部的位置
        val textBottom = viewHeight - labelSpacing - textHeight1
        val textRight = gridRect.right
        textRect.set(textRight - symWidth, textBottom - textHeight2, textRight, textBottom)
        val fontMetricsInt = labelPaint.fontMetricsInt
        val top = textRect.top + textRect.bottom - fontMetricsInt.bottom - fontMetricsInt.top
        val baseY = top / 2.0f
        canvas?.drawText(legendLabels[2], textRect.centerX(), baseY, labelPaint)

        // 我的
        legendPaint.color = bmiCurveColor
        canvas?.drawCircle(
            textRect.left - dotPadding, textRect.centerY(),
            pointRadius, legendPaint
        )

        // 下限
        val textWidth2 = labelPaint.measureText(legendLabels[1])
        val textLeft2 = textRect.left
        val textTop2 = textRect.top
        val textRight2 = textLeft2 + textWidth2
        val textBottom2 = textTop2 - legendTextPadding
        textRect.set(textLeft2, textTop2 - legendTextPadding - textHeight2, textRight2, textBottom2)
        val top2 = textRect.top + textRect.bottom
        val baseY2 = (top2 - fontMetricsInt.bottom - fontMetricsInt.top) / 2f

        canvas?.drawText(legendLabels[1], textRect.centerX(), baseY2, labelPaint)
        legendPaint.color = curveColor

        canvas?.drawCircle(
            textRect.left - dotPadding, textRect.centerY(),
            pointRadius, legendPaint
        )

        // 上限
        val xWidth3 = labelPaint.measureText(legendLabels[0])
        val rectLeft3 = textRect.left
        val rectTop3 = textRect.top
        val rectRight3 = rectLeft3 + xWidth3
        val rectBottom3 = rectTop3 - legendTextPadding
        textRect.set(rectLeft3, rectTop3 - legendTextPadding - textHeight2, rectRight3, rectBottom3)
        val baseY3 = (textRect.top + textRect.bottom - fontMetricsInt.bottom - fontMetricsInt.top) / 2.0f
        canvas?.drawText(legendLabels[0], textRect.centerX(), baseY3, labelPaint)
        legendPaint.color = selectPointColor
        canvas?.drawCircle(
            textRect.left - dotPadding, textRect.centerY(),
            pointRadius, legendPaint
        )

    }

    //绘制 下限上限曲线
    private fun drawBmiLines(canvas: Canvas?) {
        // Index 0 is the upper line and index 1 the lower, in the order buildTrendData adds them.
        // Each label is drawn before its line, and color and width are reset for every path
        // because drawTrendLine changes linePaint.
        curvePaths.forEachIndexed { index, path ->
            if (index == 0)
                linePaint.color = selectPointColor
            else
                linePaint.color = curveColor
            pathScratch.reset()
            // The copy goes to PathMeasure so the drawn path is left as it is.
            pathScratch.addPath(path)
            drawCurveLabel(pathScratch, canvas, index)
            linePaint.strokeWidth = bmiStrokeWidth
            canvas?.drawPath(path, linePaint)
        }
    }


    // 绘制体重趋势曲线
    private fun drawTrendLine(canvas: Canvas?) {

        // The trend is drawn after the reference lines so it lies on top. The tooltip uses white
        // value text at labelFontSize2 and unitPaint for the unit, both on the same baseY.
        if (pointFPath.isNotEmpty()) {
            linePaint.color = bmiCurveColor
            linePaint.strokeWidth = trendStrokeWidth
            canvas?.drawPath(trendPath, linePaint)

            // The tooltip is skipped once its right edge, shifted by viewScrollX, lies left of the
            // view's left edge, meaning it has scrolled fully off to the left.
            highlightEntri?.let { entri ->
                if (entri.rectRight + viewScrollX > 0) {
                    labelPaint.textSize = labelFontSize2
                    labelPaint.color = Color.WHITE
                    entri.path?.let { canvas?.drawPath(it, tooltipBgPaint) }
                    canvas?.drawText(entri.dataStr, entri.valueX, entri.baseY, labelPaint)
                    entri.unitStr?.let { canvas?.drawText(it, entri.unitX, entri.baseY, unitPaint) }
                }
            }
        }
    }

    // 在曲线末端绘制上下限标签
    private fun drawCurveLabel(path: Path, canvas: Canvas?, index: Int) {
        // Labels appear only while the visible window reaches the last ticks, since they sit at
        // the line ends at week maxNumX; with maxNumX 40, lastVisibleIndex 39 or 40 qualifies.
        if (lastVisibleIndex >= maxNumX - 1) {
            pMeasure.setPath(path, false)
            // The position at full length is the line's end point.
            pMeasure.getPosTan(pMeasure.length, valuePosition, tPos)
            if (index == 0 || index == 3) {
                labelPaint.color = selectPointColor
            } else {
                labelPaint.color = curveColor
            }
            labelPaint.textSize = limitFontSize
            val startX = valuePosition[0]
            val bottomPosition = valuePosition[1]
            val topPosition = bottomPosition - limitTextHeight
            // Only the vertical bounds feed the baseline; drawText at startX with centered
            // alignment centers the label horizontally on the line end, just above it.
            textRect.set(
                startX - limitTextWidth,
                topPosition,
                startX,
                bottomPosition
            )
            val fontMetricsInt = labelPaint.fontMetricsInt
            val baseY = (textRect.top + textRect.bottom - fontMetricsInt.bottom - fontMetricsInt.top) / 2.0f
            canvas?.drawText(yLabels[index], startX, baseY, labelPaint)
        }
    }

    // 绘制 X 轴文字、竖线和横线
    private fun drawXAxis(canvas: Canvas?) {
        // Draws a vertical line for each of the 41 ticks, from the chart bottom up to topPadding,
        // with labels on ticks 1, 4, 7, …, 40. Horizontal lines span the full content width
        // xAxisWidth; the clip in onDraw trims them to the visible part.
        canvas ?: return
        // 绘制 X 轴文字和竖线
        labelPaint.textSize = labelFontSize
        xCoors.forEachIndexed { index, entry ->
            // 每三个刻度显示一个文字
            if (index % 3 == 1) {
                canvas.drawText(entry.dataStr, entry.x, entry.baseY, labelPaint)
            }
            canvas.drawLine(
                entry.x,
                entry.y,
                entry.x,
                topPadding.toFloat(),
                gridPaint
            )
        }
        // 绘制横线
        yCoors.forEach { entry ->
            canvas.drawLine(
                gridRect.left, entry.y, (gridRect.left + xAxisWidth),
                entry.y, gridPaint
            )
        }
    }

    // 绘制 Y 轴刻度文字
    private fun drawYLabels(canvas: Canvas?) {
        labelPaint.textSize = labelFontSize
        labelPaint.color = labelColor
        yCoors.forEach { entry ->
            canvas?.drawText(entry.dataStr, entry.x, entry.baseY, labelPaint)
        }
    }

    // 数值转换为y坐标
    private fun valueToY(value: Float): Float {
        // Linear map of 0..20 onto the chart: 20 goes to topPadding and 0 to topPadding +
        // chartHeight. Example: chartHeight 300 and topPadding 60 put value 5 at 60 + 300 − 75 =
        // 285. Values above 20 are pinned to topPadding / 2, values below 0 to just under the
        // chart bottom.
        return when {
            value > maxValueY -> topPadding / 2.0f
            value < minValueY -> topPadding + chartHeight + labelSpacing + 10
            else -> topPadding + (chartHeight - (value - minValueY) / (maxValueY - minValueY) * 1.0f * chartHeight)
        }
    }

    // 计算刻度文字的基线和y坐标
    private fun calcValueOffset(value: Float, textPaint: TextPaint): FloatArray {
        // Returns [baseline, line y]. The first expression reduces to (2y − fm.bottom − fm.top) /
        // 2, which centers the label on the grid line. numberY stays within 0..20, so its labels
        // take the linear branch, matching valueToY.
        val bmiRefPointY: Float = when {
            value > maxValueY -> bottomY
            value < minValueY -> topY
            else -> topPadding + (chartHeight - (value - minValueY) / (maxValueY - minValueY) * 1.0f * chartHeight)
        }
        val fontMetricsInt = textPaint.fontMetricsInt
        return floatArrayOf(
            (textHeight / 2 + bmiRefPointY + bmiRefPointY - textHeight / 2 - fontMetricsInt.bottom - fontMetricsInt.top) / 2,
            bmiRefPointY
        )
    }

    // 生成平滑的贝塞尔曲线路径
    private fun buildCurvePath(
        points: List<Entry>,
        start: Int,
        end: Int
    ): Path {
        // Cubic path through points[start, end). Each segment's control points follow the
        // neighbouring points, scaled by curveFactor, and missing neighbours at the ends are
        // replaced by the point itself. moveTo happens only at i == 0, so it relies on start being
        // 0, as in its one caller. curvePath is reused, so callers copy the result before calling
        // again; buildTrendData does this with addPath.
        curvePath.reset()
        var nextPointX = Float.NaN
        var nextPointY = Float.NaN
        var currentPointX = Float.NaN
        var currentPointY = Float.NaN
        var previousPointX = Float.NaN
        var previousPointY = Float.NaN
        var nextPointX2: Float
        var nextPointY2: Float
        for (i in start until end) {
            if (currentPointX.isNaN()) {
                currentPointX = points[i].x
                currentPointY = points[i].y
            }
            // 获得前一个坐标
            if (previousPointX.isNaN()) {
                if (i > 0) {
                    val previousValue = points[i - 1]
                    previousPointX = previousValue.x
                    previousPointY = previousValue.y
                } else {
                    previousPointX = currentPointX
                    previousPointY = currentPointY
                }
            }
            // 再前一个坐标
            if (nextPointX.isNaN()) {
                if (i > 1) {
                    val nextValue = points[i - 2]
                    nextPointX = nextValue.x
                    nextPointY = nextValue.y
                } else {
                    nextPointX = previousPointX
                    nextPointY = previousPointY
                }
            }
            // 下一个坐标
            if (i < end - 1) {
                val nextValue2 = points[i + 1]
                nextPointX2 = nextValue2.x
                nextPointY2 = nextValue2.y
            } else {
                nextPointX2 = currentPointX
                nextPointY2 = currentPointY
            }
            if (i == 0) {
                // 将Path移动到开始点
                curvePath.moveTo(currentPointX, currentPointY)
            } else {
                // 贝塞尔曲线
                curvePath.cubicTo(
                    previousPointX + curveFactor * (currentPointX - nextPointX),
                    previousPointY + curveFactor * (currentPointY - nextPointY),
                    currentPointX - curveFactor * (nextPointX2 - previousPointX),
                    currentPointY - curveFactor * (nextPointY2 - previousPointY),
                    currentPointX,
                    currentPointY
                )
            }
            // Slides the window one point forward. After the first pass the NaN checks never fire
            // again, so each point after the first is read once, through index i + 1.
            nextPointX = previousPointX
            nextPointY = previousPointY
            previousPointX = currentPointX
            previousPointY = currentPointY
            currentPointX = nextPointX2
            currentPointY = nextPointY2
        }
        return curvePath
    }

    /**
     * Runs during drawing after invalidate. It copies the scroller position into viewScrollX,
     * clamped to [−scrollableDistance, 1], and keeps invalidating while the scroller runs. Once
     * the scroller has finished, finalX is clamped too, so the next startScroll from finalX starts
     * inside the range; e.g. with a range of 960, a fling ending at −1200 leaves both at −960.
     */
    override fun computeScroll() {
        super.computeScroll()
        // 不断向目标位置移动
        if (scroller.computeScrollOffset()) {
            val currX = scroller.currX
            viewScrollX = currX
            if (currX < -scrollableDistance) {
                viewScrollX = -scrollableDistance.toInt()
            } else if (currX > 1) {
                viewScrollX = 1
            }
            if (!scroller.computeScrollOffset()) {
                val finalX2 = scroller.finalX
                if (finalX2 < -scrollableDistance) {
                    scroller.finalX = -scrollableDistance.toInt()
                } else if (finalX2 > 1) {
                    scroller.finalX = 1
                }
            }
            invalidate()
        }
    }

    /**
     * Asks the parent not to intercept on every dispatched event, horizontal or vertical, so an
     * enclosing scroll container does not take over a touch that starts here.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 设置BMI和体重增加数据
     */
    fun setBmiData(
        bmi: Float?,
        pregnancyWeight: Float,
        list: ArrayList<PregnantWomanDataBean>?
    ) {
        // A null bmi leaves every earlier value in place. Otherwise the point list is replaced,
        // emptied when list is null, and a rebuild is posted.
        if (bmi != null) {
            bmiValue = bmi
            this.pregnancyWeight = pregnancyWeight
            //标准bmi
            bmiData = getBmiStandard(bmi)
            dataList.clear()
            if (list != null) {
                dataList.addAll(list)
            }
            post(dataChangeRunnable)
        }
    }

    /**
     * Adds dx to the scroller's target, so repeated calls accumulate; positive dx moves content
     * right, and computeScroll clamps the result.
     */
    fun scrollByDelta(dx: Int, dy: Int) {
        // 通过scroller.startScroll改变位置
        scroller.startScroll(
            scroller.finalX,
            scroller.finalY,
            dx,
            dy
        )
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 绘制 Y 轴文字
        if (yCoors.isNotEmpty()) {
            drawYLabels(canvas)
        }
        // Index of the leftmost visible tick; e.g. viewScrollX −200 and xWidth 40 give 5, and
        // lastVisibleIndex becomes min(5 + 18, 40) = 23.
        firstVisibleIndex = (abs(viewScrollX) / xWidth).toInt()
        lastVisibleIndex = kotlin.math.min(firstVisibleIndex + xVisibleNum, maxNumX)
        // Y labels were drawn before this, so they stay fixed; everything between save and restore
        // is clipped to gridRect and shifted by viewScrollX.
        canvas?.save()

        // Clip drawing to the grid area.
        canvas?.clipRect(gridRect)
        canvas?.translate(viewScrollX.toFloat(), 0f)
        // Draw the chart.
        if (xCoors.isNotEmpty()) {
            drawXAxis(canvas)
        }
        drawBmiLines(canvas)
        drawTrendLine(canvas)

        //恢复现场
        canvas?.restore()
        drawLegend(canvas)
    }

    /**
     * chartHeight leaves topPadding above and an X label band plus spacing below. The rebuild is
     * posted because every coordinate depends on these sizes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewWidth = w
        viewHeight = h
        chartHeight = h - topPadding - textHeight1 - labelSpacing
        dataMinValue = -1f
        bottomY = h - textHeight1 - labelSpacing - bottomLabelSpace
        topY = topPadding / 2.0f
        post(dataChangeRunnable)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * 触摸事件，处理滑动逻辑
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Each move adds its rawX delta to the scroller's target, so the content follows the
        // finger through short scroll animations. rawX keeps the deltas independent of the view's
        // own drawing offset.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // 如果是减速阶段，需要强制停止滚动
                if (!scroller.isFinished) {
                    scroller.finalX = viewScrollX
                    scroller.forceFinished(true)
                }
                downX = ev.rawX
                lastWrapViewScrollX = downX
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                curViewScrollX = ev.rawX
                val moveX = curViewScrollX - lastWrapViewScrollX
                scroller.startScroll(scroller.finalX, scroller.finalY, moveX.toInt(), 0)
                lastWrapViewScrollX = curViewScrollX //更新上一个位置
                invalidate()
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Up and cancel may start a fling, then release and clear the tracker so the next
                // gesture obtains a new one.
                handleFling(ev)
                velocityTracker?.recycle()
                velocityTracker = null
                return false
            }
        }
        return true
    }

    /**
     * One record type for Y ticks, X ticks, data points and the tooltip. Each use fills only the
     * fields it needs; path, unitStr, valueX, unitX and rectRight are set only for the tooltip.
     */
    data class Entry(
        var x: Float = 0f,
        var y: Float = 0f,
        var baseY: Float = 0f,
        var data: Float = 0f,
        var dataStr: String = "", // 展示文案内容
        var index: Int = 0,//list 下标
        var path: Path? = null,
        var unitStr: String? = null,
        var valueX: Float = 0f,
        var unitX: Float = 0f,
        var rectRight: Float = 0f
    )


}
