/*
 * Draws a horizontally scrollable growth chart covering months 0 to 24. It shows percentile
 * reference curves from a lookup table, a shaded band between the outer curves, a month and value
 * grid, the baby's own measurement curve, and a bubble describing the latest record. Every setter
 * stores its inputs, calls applyUnitAndStandard to pick the table, unit and labels, then posts
 * dataChangedRunnable. That runnable recomputes the value range and geometry and rebuilds every
 * cached label, point and path in a fixed order. onDraw only replays those caches under a clip,
 * shifted by scrollOffsetX, which computeScroll copies from the Scroller and clamps to
 * [-maxScrollX, 0].
 */
package com.sl.module_mother.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import androidx.core.content.ContextCompat
import com.sl.module_mother.R
import com.sl.module_mother.bean.BabyLastDataBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 宝宝生长趋势表格（体重/身高/头围）
 */
class BabyTrendTable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Measurement selector: 0 reads the weight fields and uses the converter's unit, 1 reads
     * height, 2 reads head perimeter (both in cm).
     */
    private var trendType = 0
    /**
     * 0 gives male colours for the highlighted month labels and the point fill; any other value
     * gives female colours.
     */
    private var gender = 0
    /**
     * Passed to getPercentileTable; 2 reads the record fields ending in "Do", any other value the
     * fields ending in "In".
     */
    private var babyStandard = 2
    /**
     * -1 is the sentinel for "not yet computed"; after computeValueRange it is the floored bottom
     * of the Y axis.
     */
    private var minValue = -1f
    /**
     * Top of the Y axis: the largest positive table value rounded, plus one.
     */
    private var maxValue = 0f
    /**
     * Width of the formatted maxValue at axis text size; space reserved left of the chart for the
     * tick labels.
     */
    private var yAxisLabelWidth = 0f
    private var unitText: String? = null
    /**
     * Unit flag copied from unitHelper; forwarded to convertToFormatted when formatting weight
     * ticks and values.
     */
    private var unitSystem = 0
    /**
     * Recomputed in onDraw from the scroll offset; together with visibleEndIndex it decides
     * whether the vertical range text or the percentile end labels are drawn.
     */
    private var visibleStartIndex = 0
    private var visibleEndIndex = 24
    /**
     * Horizontal content translation in pixels; zero or negative, clamped in computeScroll so
     * content can only move left by up to maxScrollX.
     */
    private var scrollOffsetX = 0
    /**
     * Scroll limit: the width of the columns beyond the visible ones, plus room for the percentile
     * labels past month 24, plus leftOffset.
     */
    private var maxScrollX = 0f
    /**
     * Raw screen X of the previous move event; each ACTION_MOVE scrolls by the difference from it.
     */
    private var lastTouchX = 0f
    private var downTouchX = 0f
    private var currentTouchX = 0f
    /**
     * Multi-line bubble text built in rebuildTrendPoints; drawSelectedBubble skips the bubble
     * while this is null.
     */
    var staticLayout: StaticLayout? = null
    /**
     * Bubble model built from the latest data point; replaced on every rebuild.
     */
    private var selectedPoint: TrendPoint? = null
    protected var mDrawBitmap: WeakReference<Bitmap>? = null
    protected var mBitmapCanvas: Canvas? = null
    protected var mBitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
    /**
     * Receives the Y positions of the reference curves and of the latest point after each rebuild
     * that has data.
     */
    private var lastItemListener: OnLastItemListener? = null
    /**
     * Y where values below minValue are pinned: just above the bottom month strip.
     */
    private var minLinePosY = 0f
    /**
     * Y where values above maxValue are pinned, and the limit used to decide whether the bubble
     * fits above a point.
     */
    private var maxLinePosY = 0f
    /**
     * Fraction of the neighbouring-point span used to place the Bézier control points in
     * buildSmoothPath.
     */
    private val curveTension = 0.2f
    /**
     * Number of month columns across the chart width; changing it reposts the rebuild so
     * columnWidth and every cached position follow.
     */
    var xVisibleNum = 13
        set(value) {
            field = value
            post(dataChangedRunnable)
        }
    /**
     * Value covered by one of the gridCount horizontal grid steps.
     */
    private var valueStep = 0f
    private var velocityTracker: VelocityTracker? = null
    /**
     * Last month shown; the X axis spans maxMonths columns, which is 25 grid positions from 0 to
     * 24.
     */
    private val maxMonths = 24
    /**
     * Text drawn at the right end of each reference curve, matched to bottomLabels by index;
     * indices 0 and 3 are drawn in the danger colour.
     */
    private val percentileLabels = arrayOf("3%干预线", "15%警戒线", "85%警戒线", "97%干预线")
    /**
     * Legend and bubble texts; entry 2 is rewritten per measurement in applyUnitAndStandard, so
     * the array contents change at runtime.
     */
    private val warningLabels = arrayOf("干预线", "警戒线", "宝宝体重")
    /**
     * Only its first character is measured, to size the column for the vertical range text.
     */
    private val suggestionRangeText = "建议范围"

    /**临时Path，做一些操作符运算*/
    private val tempPath = Path()

    /**折线*/
    private val mainLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**多边形填充*/
    private val areaPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**字体画笔*/
    private val axisTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**Y轴刻度格数*/
    private val gridCount = 15

    private val bubbleTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val bubbleValuePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val pointFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Copy of the caller's records, so later changes to the caller's list do not affect the chart.
     */
    private val dataList = ArrayList<BabyLastDataBean>()
    /**
     * Screen points of the baby's records, in record order; mainPath is smoothed through them.
     */
    private val trendPoints = ArrayList<TrendPoint>()
    /**
     * Legend entries stacked above the bottom strip; each holds text position and dot centre.
     */
    private val headerLabels = ArrayList<TrendPoint>()
    /**
     * Smoothed curve through trendPoints; reset on each rebuild and left empty when there are no
     * points.
     */
    private var mainPath: Path = Path()
    /**
     * End point of each reference row whose last column is positive; percentile labels are placed
     * there.
     */
    private val bottomLabels = ArrayList<TrendPoint>()
    /**
     * Index 0 is the filled band, and indices 1 onward are the smoothed reference curves in table
     * row order.
     */
    private val linePaths = ArrayList<Path>()
    private val tempRect = RectF()
    private val tempRect2 = RectF()
    private val chartRect = RectF()
    /**
     * Reused list handed to the listener; it is cleared and refilled on the next rebuild, so
     * receivers get the same instance each time.
     */
    private var listenerValues = ArrayList<Float>()
    private val tempCoordsA = floatArrayOf(0f, 0f)
    private val tempCoordsB = floatArrayOf(0f, 0f)
    /**
     * Title before the measurement unit; applyUnitAndStandard replaces it per type.
     */
    private var titleText: String? = "体重（kg）"

    /**
     * View的宽高
     * 像素绝对值
     * */
    private var viewWidth: Int = 0
    /**
     * Set in onSizeChanged; every layout value derived from it stays zero until the first size
     * change.
     */
    private var viewHeight = 0
    /**
     * Full font height at axis text size; used to centre text baselines on points.
     */
    private var textHeight = 0f
    /**
     * Height of a line at topLabelTextSize; reserved as the strip at the bottom of the view where
     * month labels sit.
     */
    private var topLabelHeight = 0f
    /**
     * Width of "24", the widest month number; half of it widens leftOffset so edge labels centred
     * on grid lines are not cut off.
     */
    private var maxLabelWidth = 0f
    private var bottomLabelHeight = 0f
    /**
     * Width of the first percentile label; two thirds of it may enlarge maxScrollX so the labels
     * past month 24 can be scrolled into view.
     */
    private var percentileLabelWidth = 0f
    /**
     * Corner radius of the rounded bubble rectangle.
     */
    private val bubbleRadius: Float
    private var topPadding = 0
    private var smallPadding = 0
    private var bottomPadding = 0f
    private var bottomOffset = 0f
    private var leftOffset = 0f
    private var labelInset = 0f
    private var unitTextHeight = 0f
    private var titleWidth = 0f
    private var titleHeight = 0f
    private var bubbleTextHeight = 0f
    private var sampleValueWidth = 0f
    private var bubbleInnerPadding = 0f
    private var bubbleVerticalMargin = 0f
    private var bubbleHorizontalMargin = 0f
    private var bubbleTopGap = 0f
    private var arrowSize = 0f
    /**
     * Width of one character of the range text; the vertical text column is this wide.
     */
    private var suggestionCharWidth = 0f
    private var suggestionLineHeight = 0f
    /**
     * Width of all maxMonths columns; horizontal grid lines and the bubble's right limit use it.
     */
    private var gridLineLength = 0f
    /**
     * Baseline shared by every month label; computed once per buildMonthLabels.
     */
    private var monthLabelY = 0f

    /**柱子之间的距离*/
    private var columnWidth = 0f

    /**Y轴高度*/
    private var chartHeight = 0f
    private var axisTextSize = 0f
    private var topLabelTextSize = 0f
    private var leftLabelTextSize = 0f
    private var bottomLabelTextSize = 0f
    private var bubbleTextSize = 0f
    private var bubbleValueTextSize = 0f
    private var suggestionTextSize = 0f
    private var titleTextSize = 0f
    /**
     * Colour of the rotated title beside the Y axis.
     */
    private var titleColor = 0

    private var axisColor = 0
    private var femaleColor = 0
    private var maleColor = 0
    private var lineColorLight = 0
    private var warningColor = 0
    private var lineColorTranslucent = 0
    private var dangerColor = 0
    private var normalColor = 0
    private var suggestionColor = 0
    /**
     * Fill colours picked by getStatusColor from a record's status code.
     */
    private val okColor: Int
    private val cautionColor: Int
    private val alertColor: Int
    private var circleRadius = 0f
    private var labelOffsetX = 0f
    private var labelGap = 0f
    private var thinLineWidth = 0f
    private var mainLineWidth = 0f

    /**
     * The single axisTextPaint is resized repeatedly here to measure each text size; every draw
     * method resets size and colour before use, so no method relies on its state from this block.
     */
    init {
        axisTextSize = resources.getDimension(R.dimen.sp_10)
        topLabelTextSize = resources.getDimension(R.dimen.sp_12)
        leftLabelTextSize = resources.getDimension(R.dimen.sp_10)
        bottomLabelTextSize = resources.getDimension(R.dimen.sp_12)
        bubbleTextSize = resources.getDimension(R.dimen.sp_12)
        bubbleValueTextSize = resources.getDimension(R.dimen.sp_8)
        suggestionTextSize = resources.getDimension(R.dimen.sp_12)
        titleTextSize = resources.getDimension(R.dimen.sp_12)

        smallPadding = resources.getDimensionPixelOffset(R.dimen.dp_5)
        topPadding = resources.getDimensionPixelOffset(R.dimen.dp_20)
        bottomPadding = resources.getDimension(R.dimen.dp_10)
        bottomOffset = resources.getDimension(R.dimen.dp_3)
        leftOffset = resources.getDimension(R.dimen.dp_1)
        circleRadius = resources.getDimension(R.dimen.dp_4)
        labelGap = resources.getDimension(R.dimen.dp_3)

        thinLineWidth = resources.getDimension(R.dimen.dp_1)
        mainLineWidth = resources.getDimension(R.dimen.dp_2)
        bubbleInnerPadding = resources.getDimension(R.dimen.dp_2)
        labelInset = resources.getDimension(R.dimen.dp_3)
        labelOffsetX = resources.getDimension(R.dimen.dp_12)
        axisColor = ContextCompat.getColor(context, R.color.color_999999)

        femaleColor = ContextCompat.getColor(context, R.color.color_DF6D7A)
        maleColor = ContextCompat.getColor(context, R.color.color_baby_male)
        lineColorLight = ContextCompat.getColor(context, R.color.color_80F19C38)
        lineColorTranslucent = ContextCompat.getColor(context, R.color.color_60E3818E)
        warningColor = ContextCompat.getColor(context, R.color.color_F19C38)
        dangerColor = ContextCompat.getColor(context, R.color.color_E3818E)
        normalColor = ContextCompat.getColor(context, R.color.color_83D8AF)
        suggestionColor = ContextCompat.getColor(context, R.color.color_E59DA4)
        okColor = ContextCompat.getColor(context, R.color.color_A7E8DD)
        cautionColor = dangerColor
        alertColor = ContextCompat.getColor(context, R.color.color_DF6D7A)
        titleColor = ContextCompat.getColor(context, R.color.color_83D8AF)
        pointFillPaint.style = Paint.Style.FILL
        dotPaint.style = Paint.Style.FILL
        gridPaint.color = ContextCompat.getColor(context, R.color.color_E6E6E6)
        gridPaint.strokeWidth = resources.getDimension(R.dimen.dp_0_5)
        gridPaint.style = Paint.Style.STROKE
        areaPaint.color = Color.parseColor("#20F8E1E4")
        areaPaint.style = Paint.Style.FILL
        mainLinePaint.color = lineColorLight
        mainLinePaint.strokeWidth = thinLineWidth
        mainLinePaint.style = Paint.Style.STROKE

        //Y轴的刻度在Y轴前面的位置
        axisTextPaint.textAlign = Paint.Align.CENTER
        axisTextPaint.color = axisColor

        bubbleValuePaint.textAlign = Paint.Align.CENTER
        bubbleValuePaint.color = Color.WHITE
        bubbleValuePaint.textSize = bubbleValueTextSize
        axisTextPaint.textSize = axisTextSize

        //Y轴文字的间隔距离
        val metrics = axisTextPaint.fontMetrics
        // ascent is negative, so descent minus ascent is the full line height.
        textHeight = metrics.descent - metrics.ascent
        axisTextPaint.textSize = topLabelTextSize
        val topMetrics = axisTextPaint.fontMetrics
        topLabelHeight = topMetrics.descent - topMetrics.ascent
        maxLabelWidth = axisTextPaint.measureText("24")
        axisTextPaint.textSize = bottomLabelTextSize
        val bottomMetrics = axisTextPaint.fontMetrics
        bottomLabelHeight = bottomMetrics.descent - bottomMetrics.ascent
        percentileLabelWidth = axisTextPaint.measureText(percentileLabels[0])
        axisTextPaint.textSize = leftLabelTextSize
        val headerMetrics = axisTextPaint.fontMetrics
        titleHeight = headerMetrics.descent - headerMetrics.ascent
        axisTextPaint.textSize = bubbleTextSize
        val bubbleMetrics = axisTextPaint.fontMetrics
        bubbleTextHeight = bubbleMetrics.descent - bubbleMetrics.ascent

        //气泡字体的宽度
        sampleValueWidth = axisTextPaint.measureText("12.23")
        bubbleHorizontalMargin = resources.getDimension(R.dimen.dp_7)
        //气泡上下的间隔
        bubbleVerticalMargin = resources.getDimension(R.dimen.dp_8)
        bubbleTopGap = resources.getDimension(R.dimen.dp_0)
        bubbleRadius = resources.getDimension(R.dimen.dp_8)
        arrowSize = resources.getDimension(R.dimen.dp_6)
        // Extra half-label inset so month labels centred on the first or last grid line stay
        // inside the view.
        leftOffset += maxLabelWidth / 2 + 1
        axisTextPaint.textSize = suggestionTextSize
        // Only one character is measured: the range text is drawn one character per line, so one
        // glyph width is the column width.
        val suggestion = suggestionRangeText.substring(0, 1)
        suggestionCharWidth = axisTextPaint.measureText(suggestion)
        // Uses the metrics read at bubble text size; the suggestion and bubble sizes come from the
        // same dimension resource.
        suggestionLineHeight = bubbleMetrics.descent - bubbleMetrics.ascent
        axisTextPaint.textSize = titleTextSize
        val unitMetrics = axisTextPaint.fontMetrics
        unitTextHeight = unitMetrics.descent - unitMetrics.ascent
    }

    /**
     * Holds the scroll animation; its finalX accumulates drag deltas and scroll targets, and
     * computeScroll reads currX from it.
     */
    private var scroller = Scroller(this.context)

    /**
     * 最大惯性滑动速度
     */
    private val maxFlingVelocity: Int

    /**
     * 触发滑动的最小速度
     */
    private val minFlingVelocity: Int

    /**
     * Platform fling thresholds in pixels per second, scaled for screen density.
     */
    init {
        val viewConfiguration = ViewConfiguration.get(context)
        minFlingVelocity = viewConfiguration.scaledMinimumFlingVelocity
        maxFlingVelocity = viewConfiguration.scaledMaximumFlingVelocity
    }

    /**
     * 百分位参考线数据
     * */
    private var dataValues: Array<Array<Float>>? =
        getPercentileTable(trendType, gender, babyStandard)
    private val unitHelper: UnitConverter = UnitConverter.getInstance(context)

    /**左侧Y轴*/
    private val tickLabels = ArrayList<TrendPoint>()
    private val rightTickLabels = ArrayList<TrendPoint>()
    private val monthLabels = ArrayList<TrendPoint>()

    /**
     * Rebuilds all cached geometry. The order is fixed: the value range must exist before the max
     * label is measured, columnWidth and chartRect before any builder, and linePaths before
     * rebuildTrendPoints, which reads paths 1 to 4. With no reference table it returns early and
     * keeps the previous caches. Example: a chart width of 975 px with 13 visible columns gives
     * columnWidth 75; if two thirds of the percentile label width is below 75, maxScrollX = 75·11
     * + 75 + leftOffset.
     */
    private val dataChangedRunnable = Runnable {
        if (EmptyUtils.isEmpty(dataValues)) {
            return@Runnable
        }
        //可用的宽度减去Y轴文字宽度算出数据图表所占的宽度
        val availableWidth =
            viewWidth - leftOffset - unitTextHeight - labelInset
        computeValueRange()
        axisTextPaint.textSize = axisTextSize
        // The tick label width is taken from the top value; it is assumed to be the widest label.
        yAxisLabelWidth = axisTextPaint.measureText(unitHelper.formatUnitValue(maxValue).toString())
        val chartWidth = availableWidth - yAxisLabelWidth
        columnWidth = 1f * chartWidth / xVisibleNum
        // The chart area starts right of the title and tick labels; onDraw clips to it, and every
        // X in the cached lists is measured from its left edge.
        chartRect.set(
            yAxisLabelWidth + leftOffset + unitTextHeight + labelInset,
            0f,
            viewWidth - leftOffset,
            viewHeight.toFloat()
        )
        maxScrollX =
            columnWidth * (maxMonths - xVisibleNum) + Math.max(columnWidth, percentileLabelWidth * 2 / 3f) + leftOffset
        gridLineLength = columnWidth * maxMonths
        axisTextPaint.textSize = titleTextSize
        //图表名称宽度
        titleWidth =
            axisTextPaint.measureText(titleText + ("（" + unitText + "）"))
        buildMonthLabels()
        buildTickLabels()
        buildLinePaths()
        buildHeaderLabels()
        rebuildTrendPoints(chartWidth)
        // postInvalidate allows the rebuild to finish before the next frame draws the new caches.
        postInvalidate()
        LogUtils.d("BabyTrendTable", "data change runnable notify")
    }

    /**
     * Replaces type, gender, standard and records together, then schedules one rebuild; a null
     * list clears the data.
     */
    fun setTrendData(type: Int, gender: Int, babyStandard: Int, records: List<BabyLastDataBean>?) {
        trendType = type
        this.gender = gender
        this.babyStandard = babyStandard
        dataList.clear()
        dataList.addAll(records ?: emptyList())
        applyUnitAndStandard(type, gender, babyStandard)
        post(dataChangedRunnable)
    }

    /**
     * Switching measurement also switches the reference table, unit and labels before the rebuild
     * runs.
     */
    fun setTrendType(trendType: Int) {
        this.trendType = trendType
        applyUnitAndStandard(trendType, gender, babyStandard)
        post(dataChangedRunnable)
    }

    fun setGender(gender: Int) {
        this.gender = gender
        applyUnitAndStandard(trendType, gender, babyStandard)
        post(dataChangedRunnable)
    }

    fun setBabyStandard(babyStandard: Int) {
        this.babyStandard = babyStandard
        applyUnitAndStandard(trendType, gender, babyStandard)
        post(dataChangedRunnable)
    }

    /**
     * Turns every reference row into a smoothed path and builds the shaded band. Each positive
     * value at month m is placed at chartRect.left + m·columnWidth (for example, month 6 sits 6
     * columns right). A row's point for the last column also goes to bottomLabels. The first and
     * last rows must have at least one positive value each, because their first and last points
     * are read without a check.
     */
    private fun buildLinePaths() {
        linePaths.clear()
        bottomLabels.clear()
        val gradientPath = Path()
        val areaPathModels = ArrayList<TrendPoint>()
        //构建参考线
        val values = dataValues
        if (values != null) {
            var index = 0
            val dataLength = values.size
            for (dateFloat in values) {
                val lineIndex = index++
                val trendCoords: ArrayList<TrendPoint> = ArrayList()
                var position = 0
                val vLength = dateFloat.size
                while (position < vLength) {
                    val value = dateFloat[position]
                    val itemPosition = position++
                    if (value > 0) {
                        val model = TrendPoint()
                        model.pointX = chartRect.left + itemPosition * columnWidth
                        val coords = computePointCoords(value, axisTextPaint)
                        model.pointY = coords[1]
                        model.textY = coords[0]
                        model.value = value
                        model.label = String.format("%.2f", value)
                        model.index = itemPosition
                        trendCoords.add(model)
                        if (itemPosition == dateFloat.size - 1) {
                            bottomLabels.add(model)
                        }
                    }
                }
                // The path is built from the row's own positive points, so missing months are
                // bridged by the curve.
                val smoothPath = buildSmoothPath(trendCoords, 0, trendCoords.size)
                linePaths.add(smoothPath)
                // Only the outer rows contribute endpoints; areaPathModels ends up as first-row
                // start and end, then last-row start and end.
                if (lineIndex == 0) {
                    areaPathModels.add(trendCoords[0])
                    areaPathModels.add(trendCoords[trendCoords.size - 1])
                } else if (lineIndex == dataLength - 1) {
                    areaPathModels.add(trendCoords[0])
                    areaPathModels.add(trendCoords[trendCoords.size - 1])
                }
            }
            // Each region is a curve plus a drop to the view bottom and back up, which encloses
            // the area under that curve down to the bottom.
            gradientPath.addPath(linePaths[0])
            gradientPath.moveTo(areaPathModels[0].pointX, areaPathModels[0].pointY)
            gradientPath.lineTo(areaPathModels[0].pointX, viewHeight.toFloat())
            gradientPath.lineTo(areaPathModels[1].pointX, viewHeight.toFloat())
            gradientPath.lineTo(areaPathModels[1].pointX, areaPathModels[1].pointY)
            val gradientPath2 = Path()
            gradientPath2.addPath(linePaths[dataLength - 1])
            gradientPath2.moveTo(areaPathModels[2].pointX, areaPathModels[2].pointY)
            gradientPath2.lineTo(areaPathModels[2].pointX, viewHeight.toFloat())
            gradientPath2.lineTo(areaPathModels[3].pointX, viewHeight.toFloat())
            gradientPath2.lineTo(areaPathModels[3].pointX, areaPathModels[3].pointY)
            // REVERSE_DIFFERENCE keeps the region under the last row's curve minus the region
            // under the first row's curve. With rows ordered from low to high values, this is the
            // band between the two outer curves.
            gradientPath.op(gradientPath2, Path.Op.REVERSE_DIFFERENCE)
            // Inserted at index 0 so the band is drawn first and the curves lie on top; this
            // shifts every curve index up by one.
            linePaths.add(0, gradientPath)
        }
    }

    /**
     * Stacks three legend entries upward from just above the bottom strip. The first is
     * right-aligned to chartRect.right; each next one starts at the previous entry's left edge and
     * sits labelGap higher. The dot for each entry is placed labelOffsetX to the left of its text
     * box, at the box's vertical centre.
     */
    private fun buildHeaderLabels() {
        headerLabels.clear()
        val p4Label = TrendPoint()
        axisTextPaint.textSize = leftLabelTextSize
        val textWidth = axisTextPaint.measureText(warningLabels[2])
        val baseline = viewHeight.toFloat() - bottomPadding - topLabelHeight - titleHeight
        val right = chartRect.right
        tempRect.set(right - textWidth, baseline - titleHeight, right, baseline)
        val metrics = axisTextPaint.fontMetricsInt
        // Centres text vertically in the box: with top and bottom metrics relative to the
        // baseline, this baseline puts the glyph box midway between the box top and bottom.
        val textY = (tempRect.bottom + tempRect.top - metrics.bottom - metrics.top) / 2f
        p4Label.pointX = tempRect.centerX()
        p4Label.textY = textY
        p4Label.circleX = tempRect.left - labelOffsetX
        p4Label.circleY = tempRect.centerY()
        p4Label.label = warningLabels[2]
        val p3Label = TrendPoint()
        val warnWidth = axisTextPaint.measureText(warningLabels[1])
        val warnLeft = tempRect.left
        val warnTop = tempRect.top
        tempRect.set(
            warnLeft,
            warnTop - labelGap - titleHeight,
            warnLeft + warnWidth,
            warnTop - labelGap
        )
        val warnTextY = (tempRect.bottom + tempRect.top - metrics.bottom - metrics.top) / 2f
        p3Label.pointX = tempRect.centerX()
        p3Label.textY = warnTextY
        p3Label.label = warningLabels[1]
        p3Label.circleX = tempRect.left - labelOffsetX
        p3Label.circleY = tempRect.centerY()
        val rightLabel = TrendPoint()
        val rightWidth = axisTextPaint.measureText(warningLabels[0])
        val rightLeft = tempRect.left
        val rightTop = tempRect.top
        tempRect.set(
            rightLeft,
            rightTop - labelGap - titleHeight,
            rightLeft + rightWidth,
            rightTop - labelGap
        )
        val rightTextY = (tempRect.bottom + tempRect.top - metrics.bottom - metrics.top) / 2f
        rightLabel.pointX = tempRect.centerX()
        rightLabel.textY = rightTextY
        rightLabel.label = warningLabels[1]
        rightLabel.circleX = tempRect.left - labelOffsetX
        rightLabel.circleY = tempRect.centerY()
        headerLabels.add(p4Label)
        headerLabels.add(p3Label)
        headerLabels.add(rightLabel)
    }

    /**
     * Finds the smallest and largest positive table values, then widens them to whole numbers.
     * Example: values from 2.1 to 15.3 give minValue 2 and maxValue 16, so valueStep = 14 / 15 ≈
     * 0.933. The starting value is the table's first entry, so if that entry is 0 the minimum
     * stays 0.
     */
    private fun computeValueRange() {
        minValue = dataValues?.get(0)?.get(0) ?: -1f
        maxValue = dataValues?.get(0)?.get(0) ?: -1f
        val values = dataValues
        if (values != null) {
            for (i in values) {
                for (j in i) {
                    if (j > 0) {
                        maxValue = Math.max(j, maxValue)
                        // Seeds the minimum with the first positive value when the start was the
                        // -1 sentinel.
                        if (minValue == -1f) {
                            minValue = maxValue
                        }
                        minValue = Math.min(Math.max(j, 0f), minValue)
                    }
                }
            }
        }
        // Flooring the minimum and adding one to the rounded maximum keeps every curve strictly
        // inside the axis range.
        minValue = minValue.toInt().toFloat()
        maxValue = maxValue.roundToInt() + 1f
        //计算步长
        valueStep = (maxValue - minValue) * 1f / gridCount
    }

    /**
     * 指定x轴向上path最高点纵坐标位置
     */
    private fun getPathTopAtX(point: TrendPoint, path: Path): Float {
        val innerPath = Path()
        innerPath.addRect(
            point.pointX - 1f,
            0f,
            point.pointX + 1,
            viewHeight.toFloat(),
            Path.Direction.CCW
        )
        //innerPath区域与path区域的交集
        innerPath.op(path, Path.Op.INTERSECT)
        val out = RectF()
        innerPath.computeBounds(out, true)
        return out.top
    }

    /**
     * 构建月份横坐标
     * */
    private fun buildMonthLabels() {
        monthLabels.clear()
        monthLabelY = 0f
        axisTextPaint.textSize = axisTextSize
        //maxMonths 24，循环 0-24 一共25个
        for (position in 0..maxMonths) {
            if (monthLabelY == 0f) {
                val metrics = axisTextPaint.fontMetricsInt
                //月份文字基线：在底部 topLabelHeight 高度的区域内垂直居中
                monthLabelY =
                    (viewHeight + viewHeight - topLabelHeight - metrics.bottom - metrics.top) / 2
            }
            val labelModel = TrendPoint()
            if (position == 0) {
                labelModel.label = ""
            } else if (position == 12) {
                labelModel.label = "1岁"
            } else if (position > 12) {
                if (position == 24) {
                    labelModel.label = "2岁"
                } else {
                    labelModel.label = (position - 12).toString()
                }
            } else {
                labelModel.label = position.toString()
            }
            //x点位位置  每个间隔
            labelModel.pointX = chartRect.left + columnWidth * position
            labelModel.textY = monthLabelY
            labelModel.index = position
            monthLabels.add(labelModel)
        }
    }

    /**
     * 左Y轴数据及位置
     * */
    private fun buildTickLabels() {
        tickLabels.clear()
        rightTickLabels.clear()
        axisTextPaint.textSize = axisTextSize
        //gridCount = 15
        //minValue Y轴最小值
        //valueStep = (maxValue - minValue) * 1f / gridCount = 差值 / 固定格数
        for (step in 0..gridCount) {
            val value = minValue + step * valueStep
            val tickModel = TrendPoint()

            // Centred in the space between the rotated title and the chart, since axisTextPaint
            // draws centre-aligned.
            tickModel.pointX = yAxisLabelWidth / 2f + unitTextHeight + labelInset
            val coords = computePointCoords(value, axisTextPaint)
            tickModel.pointY = coords[1]
            tickModel.textY = coords[0]
            tickModel.value = value
            tickModel.label =
                if (trendType == 0) UnitConverter.convertToFormatted(
                    value,
                    12,
                    1,
                    unitSystem
                ) else String.format("%.1f", value)
            tickModel.index = step
            tickLabels.add(tickModel)
            // Mirrored tick at the right edge with the same value and height.
            val rightTick = TrendPoint()
            rightTick.pointX = viewWidth - yAxisLabelWidth / 2
            rightTick.pointY = tickModel.pointY
            rightTick.textY = tickModel.textY
            rightTick.label = tickModel.label
            rightTick.value = tickModel.value
            tickModel.index = step
            rightTickLabels.add(rightTick)
        }
    }

    /**
     * 重新计算趋势点与气泡数据
     *
     * @param xAvailableWidth X轴可用宽度
     */
    private fun rebuildTrendPoints(xAvailableWidth: Float) {
        trendPoints.clear()
        val lastIndex = dataList.size - 1
        var lastItemData: BabyLastDataBean? = null
        for (itemException in dataList.withIndex()) {
            if (itemException.index == lastIndex) {
                lastItemData = itemException.value
            }
            // Records without detail data are skipped entirely.
            val bd = itemException.value.babyLastDetailData ?: continue
            // Ages are counted in 30-day months with 12 months per year, and days are capped at
            // 30. Example: year 0, month 3, day 15 gives 105 days, which is 3 whole columns plus
            // 15/30 of a column, so 3.5·columnWidth from the left edge.
            val itemPosition = ((bd.year * 30 * 12 + bd.month * 30
                    + Math.min(bd.day, 30)) / 30).toFloat()
            val itemWidth =
                itemPosition * columnWidth + (bd.year * 30 * 12 + bd.month * 30
                        + Math.min(bd.day, 30)) % 30 * columnWidth / 30
            val model = TrendPoint()
            model.pointX = chartRect.left + itemWidth
            when (trendType) {
                0 -> {
                    // A null paint makes computePointCoords skip the baseline; only the Y at index
                    // 1 is used here.
                    model.pointY = computePointCoords(
                        bd.weight, null
                    )[1]
                    model.value = bd.weight
                    model.label = UnitConverter.convertToFormatted(
                        bd.weight,
                        12,
                        2,
                        unitSystem
                    )
                    if (babyStandard == 2) {
                        model.bubbleText = bd.weDescDo
                        model.status = bd.weValRaDo
                        model.color = getStatusColor(bd.weValRaDo)
                    } else {
                        model.bubbleText = bd.weDescIn
                        model.status = bd.weValRaIn
                        model.color = getStatusColor(bd.weValRaIn)
                    }
                }
                1 -> {
                    // Records without a height are left out of the height curve.
                    val height = bd.height ?: continue
                    model.pointY = computePointCoords(
                        height.toFloat(), null
                    )[1]
                    model.value = height.toFloat()
                    model.label = height.toFloat().toString()
                    if (babyStandard == 2) {
                        model.bubbleText = bd.heDescDo
                        model.status = bd.heValRaDo
                        model.color = getStatusColor(bd.heValRaDo)
                    } else {
                        model.bubbleText = bd.heDescIn
                        model.status = bd.heValRaIn
                        model.color = getStatusColor(bd.heValRaIn)
                    }
                }
                2 -> {
                    // Records without a head perimeter are left out of the head curve, the same as
                    // missing heights.
                    val headPerimeter = bd.headPerimeter ?: continue
                    model.pointY = computePointCoords(
                        headPerimeter.toFloat(), null
                    )[1]
                    model.value = headPerimeter.toFloat()
                    model.label = headPerimeter.toFloat().toString()
                    if (babyStandard == 2) {
                        model.bubbleText = bd.hePeDescDo
                        model.status = bd.hePeValRaDo
                        model.color = getStatusColor(bd.hePeValRaDo)
                    } else {
                        model.bubbleText = bd.hePeDescIn
                        model.status = bd.hePeValRaIn
                        model.color = getStatusColor(bd.hePeValRaIn)
                    }
                }
            }
            // Whole-month age; unlike pointX, it ignores days.
            model.index = bd.month + bd.year * 12
            trendPoints.add(model)
        }
        // The bubble object is replaced on every rebuild even when no points exist, so
        // selectedPoint is never null after the first rebuild.
        val bubble = TrendPoint()
        selectedPoint = bubble
        mainPath.reset()
        if (trendPoints.isNotEmpty() && bubble != null && lastItemData != null) {
            //以最后一个数据点生成气泡
            val lastPoint = trendPoints[trendPoints.size - 1]
            bubble.bubbleText = lastPoint.bubbleText
            bubble.status = lastPoint.status
            bubble.index = lastPoint.index
            bubble.color = lastPoint.color
            mainPath = buildSmoothPath(trendPoints, 0, trendPoints.size)

            bubbleTextPaint.textSize = bubbleTextSize
            bubbleTextPaint.color = Color.WHITE
            val bubbleDate = lastItemData.recordDate
            val bubbleName = titleText + lastPoint.label + unitText
            val bubbleSuggestion = warningLabels[2] + "  " + bubble.bubbleText
            // Three lines: date, value with title and unit, and the legend label. The status
            // description is drawn separately at the end of the third line, which is why
            // bubbleSuggestion is measured but not laid out.
            val bubbleText = "$bubbleDate\n$bubbleName\n" + warningLabels[2]
            //气泡文字的宽度
            val bubbleWidth = Math.max(
                bubbleTextPaint.measureText(bubbleDate),
                Math.max(
                    bubbleTextPaint.measureText(bubbleName),
                    bubbleTextPaint.measureText(bubbleSuggestion)
                )
            )
            //气泡高度
            val bubbleHeight = bubbleTextHeight * 3 + bubbleInnerPadding * 2
            //气泡左侧边界限制
            val minX = chartRect.left + (bubbleWidth / 2f + bubbleHorizontalMargin)
            //气泡右侧边界限制
            val maxX = chartRect.left + gridLineLength - (bubbleHorizontalMargin + bubbleWidth / 2f)
            // If the point is higher than this, a bubble above it would cross maxLinePosY, so it
            // is placed below instead. The constant 4 adds slack.
            val topLimit =
                maxLinePosY + bubbleTopGap + arrowSize + bubbleHeight + bubbleVerticalMargin + 4
            val halfBubbleHeight = bubbleHeight / 2f

            //气泡左右位置
            if (lastPoint.pointX < minX) {
                bubble.pointX = lastPoint.pointX + bubbleWidth / 2f + bubbleHorizontalMargin
            } else if (lastPoint.pointX > maxX) {
                bubble.pointX = lastPoint.pointX - (bubbleHorizontalMargin + bubbleWidth / 2f)
            } else {
                bubble.pointX = lastPoint.pointX
            }
            //气泡上或下
            if (lastPoint.pointY < topLimit) {
                bubble.pointY =
                    lastPoint.pointY + bubbleTopGap + (arrowSize + halfBubbleHeight + bubbleVerticalMargin)
            } else {
                bubble.pointY =
                    lastPoint.pointY - bubbleTopGap - (arrowSize + halfBubbleHeight + bubbleVerticalMargin)
            }
            bubble.label = lastPoint.label
            val bubbleMetrics = bubbleTextPaint.fontMetricsInt
            val top = bubble.pointY + textHeight / 2
            bubble.textY =
                (top + bubble.pointY - textHeight / 2 - bubbleMetrics.bottom - bubbleMetrics.top) / 2

            // 绘制气泡矩形和三角形
            val path = Path()
            // Bubble rectangle: text width and height plus the horizontal and vertical margins on
            // each side, centred on bubble.pointX/pointY.
            tempRect.set(
                bubble.pointX - (bubbleHorizontalMargin + bubbleWidth / 2f),
                bubble.pointY - (bubbleVerticalMargin + halfBubbleHeight),
                bubble.pointX + (bubbleWidth / 2f + bubbleHorizontalMargin),
                bubble.pointY + (halfBubbleHeight + bubbleVerticalMargin)
            )
            // Top-left corner of the text area; drawSelectedBubble translates the canvas here
            // before drawing the layout.
            bubble.offsetX = tempRect.left + bubbleHorizontalMargin
            bubble.offsetY = tempRect.top + bubbleVerticalMargin
            // StaticLayout.Builder exists from API 23; older devices use the deprecated
            // constructor with the same width and default alignment.
            val layout: StaticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder.obtain(
                    bubbleText,
                    0,
                    bubbleText.length,
                    bubbleTextPaint,
                    (bubbleWidth + 0.5f).toInt()
                ).build()
            } else {
                StaticLayout(
                    bubbleText,
                    bubbleTextPaint,
                    (bubbleWidth + 0.5f).toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    false
                )
            }
            staticLayout = layout
            path.addRoundRect(
                tempRect,
                bubbleRadius,
                bubbleRadius,
                Path.Direction.CCW
            )
            bubble.bubbleRight = tempRect.right
            bubble.bubbleText = lastPoint.bubbleText
            // axisTextPaint draws centred, so placing the centre half a text width left of
            // layout.width makes the description end at the layout's right edge.
            bubble.textOffsetX = layout.width - bubbleTextPaint.measureText(bubble.bubbleText) / 2f
            // Centres the baseline in the last line-height band at the bottom of the layout,
            // putting the description on the third line beside the legend label.
            bubble.textBaselineY = (layout.height - bubbleTextHeight + layout.height -
                    bubbleMetrics.bottom - bubbleMetrics.top) / 2
            // The arrow sits on the bubble side facing the point: top when the bubble is below the
            // point, bottom when above. At a horizontal limit it becomes a corner wedge that
            // extends into half the bubble height.
            if (lastPoint.pointY < topLimit) {
                // 绘制箭头
                if (lastPoint.pointX < minX) {
                    path.moveTo(tempRect.left, tempRect.top + tempRect.height() / 2)
                    path.lineTo(tempRect.left, tempRect.top - arrowSize)
                    path.lineTo(tempRect.left + arrowSize, tempRect.top)
                } else if (lastPoint.pointX > maxX) {
                    path.moveTo(tempRect.right - arrowSize, tempRect.top)
                    path.lineTo(tempRect.right, tempRect.top - arrowSize)
                    path.lineTo(tempRect.right, tempRect.top + tempRect.height() / 2)
                } else {
                    path.moveTo(tempRect.centerX() + arrowSize, tempRect.top)
                    path.lineTo(tempRect.centerX(), tempRect.top - arrowSize)
                    path.lineTo(tempRect.centerX() - arrowSize, tempRect.top)
                }
                path.close()
            } else {
                if (lastPoint.pointX < minX) {
                    path.moveTo(tempRect.left, tempRect.bottom - tempRect.height() / 2)
                    path.lineTo(tempRect.left, tempRect.bottom + arrowSize)
                    path.lineTo(tempRect.left + arrowSize, tempRect.bottom)
                } else if (lastPoint.pointX > maxX) {
                    path.moveTo(tempRect.right - arrowSize, tempRect.bottom)
                    path.lineTo(tempRect.right, tempRect.bottom + arrowSize)
                    path.lineTo(tempRect.right, tempRect.bottom - tempRect.height() / 2)
                } else {
                    path.moveTo(tempRect.centerX() - arrowSize, tempRect.bottom)
                    path.lineTo(tempRect.centerX(), tempRect.bottom + arrowSize)
                    path.lineTo(tempRect.centerX() + arrowSize, tempRect.bottom)
                }
                path.close()
            }
            bubble.path = path
            listenerValues.clear()
            // 通知上层监听器，传递最后一点处各参考线与数据点的Y坐标
            listenerValues.add(getPathTopAtX(lastPoint, linePaths[1]))
            listenerValues.add(getPathTopAtX(lastPoint, linePaths[2]))

            //第三条路径的
            listenerValues.add(getPathTopAtX(lastPoint, linePaths[3]))

            //第四条路径的
            listenerValues.add(getPathTopAtX(lastPoint, linePaths[4]))

            //最后一点Y轴
            listenerValues.add(lastPoint.pointY)
            if (lastItemListener != null) lastItemListener!!.onLastItemValues(listenerValues)

            // 滚动到最新数据点
            val targetX = -((lastPoint.pointX - chartRect.left - xAvailableWidth / 2f).toInt())
            scroller.startScroll(
                scroller.finalX,
                scroller.finalY,
                targetX - scroller.finalX,
                0
            )
        }
    }

    /**
     * Advances the Scroller each frame and copies its X into scrollOffsetX clamped to
     * [-maxScrollX, 0]. When the animation has ended, finalX is clamped too, so the next
     * startScroll, which starts from finalX, begins inside the range.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (scroller.computeScrollOffset()) {
            //实时计算scroller滚动位移并更新scrollOffsetX
            //然后通过invalidate方法来使view得到重绘
            scrollOffsetX = scroller.currX
            if (scrollOffsetX < -maxScrollX) {
                scrollOffsetX = -maxScrollX.toInt()
            } else if (scrollOffsetX > 0) {
                scrollOffsetX = 0
            }
            if (!scroller.computeScrollOffset()) {
                if (scroller.finalX < -maxScrollX) {
                    scroller.finalX = -maxScrollX.toInt()
                } else if (scroller.finalX > 0) {
                    scroller.finalX = 0
                }
            }
            invalidate()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * All vertical layout comes from the new height. chartHeight is the band between the top
     * padding and the bottom strip plus its padding, and the pinning lines for out-of-range values
     * are set here. A rebuild is posted so every cached coordinate follows the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewWidth = w
        viewHeight = h
        //Y轴高度
        chartHeight = (h - topPadding - topLabelHeight - bottomPadding)
        minValue = -1f
        minLinePosY = h - topLabelHeight - bottomPadding - bottomOffset
        maxLinePosY = topPadding / 2f
        post(dataChangedRunnable)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Changes type and records but keeps the current gender and standard.
     */
    fun setTrendDataByType(type: Int, list: List<BabyLastDataBean>?) {
        trendType = type
        dataList.clear()
        if (list != null) {
            dataList.addAll(list)
        }
        applyUnitAndStandard(type, gender, babyStandard)
        post(dataChangedRunnable)
    }

    fun setOnLastItemListener(listener: OnLastItemListener) {
        lastItemListener = listener
    }

    /**
     * 控制滑动
     */
    fun scrollByDelta(scrollX: Int, scrollY: Int) {
        scroller.startScroll(scroller.finalX, scroller.finalY, scrollX, scrollY)
        invalidate()
    }

    /**
     * 抬手后根据速度惯性滑动
     */
    private fun startFlingIfNeeded(event: MotionEvent?) {
        velocityTracker?.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
        val xVelocity = velocityTracker?.xVelocity ?: 0f
        if (Math.abs(xVelocity) > minFlingVelocity) {
            scroller.forceFinished(true)
            scroller.fling(
                scrollOffsetX,
                0,
                xVelocity.toInt(),
                (velocityTracker?.yVelocity ?: 0f).toInt(),
                (-maxScrollX).toInt(),  // Min X
                maxScrollX.toInt(),  // Max X
                0,                                      // Min Y
                0
            ) // Max Y
        }
    }

    /**
     * The tracker is created lazily and recycled on up or cancel. Returning true for the down
     * event is what makes the view receive the following move events.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops any running fling and syncs finalX to the position on screen, so the next
                // drag continues from there and does not jump to the old target.
                if (!scroller.isFinished) {
                    scroller.finalX = scrollOffsetX
                    scroller.forceFinished(true)
                }
                downTouchX = event.rawX
                lastTouchX = downTouchX
            }
            MotionEvent.ACTION_MOVE -> {
                currentTouchX = event.rawX
                //滑动的距离
                val distanceX = currentTouchX - lastTouchX
                // Each move is chained onto finalX as a short Scroller animation over its default
                // duration, not applied at once; computeScroll clamps the result.
                scroller.startScroll(
                    scroller.finalX,
                    scroller.finalY,
                    distanceX.toInt(),
                    0
                )
                lastTouchX = currentTouchX
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                startFlingIfNeeded(event)
                if (velocityTracker != null) {
                    velocityTracker!!.recycle()
                    velocityTracker = null
                }
                return false
            }
            else -> {
            }
        }
        return true
    }

    /**
     * The point fill colour follows gender only on API 21 and later; older devices keep the
     * previous colour. Type 0 takes its unit from the converter, types 1 and 2 use "cm", and any
     * other type keeps the previous unit and title.
     */
    private fun applyUnitAndStandard(type: Int, gender: Int, babyStandard: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (gender == 0) {
                pointFillPaint.color = ContextCompat.getColor(context, R.color.color_baby_male)
            } else {
                pointFillPaint.color = ContextCompat.getColor(context, R.color.color_baby_female)
            }
        }
        unitSystem = unitHelper.unitFlag
        dataValues = getPercentileTable(type, gender, babyStandard)
        when (type) {
            0 -> {
                unitText = unitHelper.unitSymbol
                titleText = context.getString(R.string.weight)
                warningLabels[2] = context.getString(R.string.babyAddStr, context.getString(R.string.weight))
            }
            1 -> {
                unitText = "cm"
                titleText = context.getString(R.string.height)
                warningLabels[2] =
                    context.getString(R.string.babyAddStr, context.getString(R.string.height))
            }
            2 -> {
                unitText = "cm"
                titleText = context.getString(R.string.headSize)
                warningLabels[2] =
                    context.getString(R.string.babyAddStr, context.getString(R.string.headSize))
            }
        }
    }

    /**画字*/
    private fun drawAxisLabels(canvas: Canvas?) {
        axisTextPaint.textSize = axisTextSize
        axisTextPaint.color = axisColor
        for (step in 0..gridCount) {
            val tick = tickLabels[step]
            canvas?.drawText(tick.label, tick.pointX, tick.textY, axisTextPaint)
        }
        axisTextPaint.textSize = titleTextSize
        axisTextPaint.color = titleColor
        val padding = topPadding + chartHeight / 2f
        tempPath.reset()
        // The path runs from bottom to top, so drawTextOnPath writes the title rotated a quarter
        // turn, centred on the chart's vertical middle; the -5 vertical offset moves it off the
        // path.
        tempPath.moveTo(unitTextHeight, titleWidth / 2f + padding)
        tempPath.lineTo(unitTextHeight, padding - titleWidth / 2f)
        val title = titleText
        if (title != null && canvas != null) {
            canvas.drawTextOnPath(
                title + "（" + unitText + "）",
                tempPath,
                0f,
                -5f,
                axisTextPaint
            )
        }
    }

    /**画网格线及月份数据 */
    private fun drawMonthLabelsAndGrid(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        for (index in monthLabels.indices) {
            val label = monthLabels[index]
            if (index > visibleStartIndex - 1 || index < visibleEndIndex + 1) {
                if (index == 12 || index == 24) {
                    axisTextPaint.color = if (gender == 0) {
                        maleColor
                    } else {
                        femaleColor
                    }
                    axisTextPaint.textSize = topLabelTextSize
                } else {
                    axisTextPaint.color = axisColor
                    axisTextPaint.textSize = axisTextSize
                }
                canvas.drawText(label.label, label.pointX, label.textY, axisTextPaint)
                canvas.drawLine(
                    label.pointX,
                    tickLabels[tickLabels.size - 1].pointY,
                    label.pointX,
                    viewHeight - topLabelHeight - bottomPadding,
                    gridPaint
                )
            }
        }
        for (tick in tickLabels) {
            canvas.drawLine(
                chartRect.left,
                tick.pointY,
                chartRect.left + gridLineLength,
                tick.pointY,
                gridPaint
            )
        }
    }

    /**画折线和多边形 */
    private fun drawLinePaths(canvas: Canvas?) {
        for (index in linePaths.indices) {
            val path = linePaths[index]
            when (index) {
                0 -> canvas?.drawPath(path, areaPaint)
                1, 4 -> {
                    mainLinePaint.color = lineColorTranslucent
                    mainLinePaint.strokeWidth = thinLineWidth
                    canvas?.drawPath(path, mainLinePaint)
                }
                else -> {
                    mainLinePaint.color = lineColorLight
                    mainLinePaint.strokeWidth = thinLineWidth
                    canvas?.drawPath(path, mainLinePaint)
                }
            }
        }

        //在右侧边缘竖排绘制“建议范围”
        if (visibleEndIndex < maxMonths - 1) {
            tempPath.reset()
            // The canvas is translated by scrollOffsetX, so subtracting it keeps this column at
            // the visible right edge of the chart in content coordinates.
            tempRect.set(
                chartRect.right - suggestionCharWidth - scrollOffsetX - 5f,
                chartRect.top,
                chartRect.right - scrollOffsetX - 5f,
                chartRect.bottom
            )
            tempPath.addRect(tempRect, Path.Direction.CCW)
            //与填充区域求交集
            tempPath.op(linePaths[0], Path.Op.INTERSECT)
            tempPath.computeBounds(tempRect, true)
            axisTextPaint.textSize = suggestionTextSize
            axisTextPaint.color = suggestionColor
            val metrics = axisTextPaint.fontMetricsInt
            // The first two characters go above the band's centre and the last two below it, with
            // 3 px between lines.
            tempRect2.set(
                tempRect.left,
                tempRect.centerY() - suggestionLineHeight,
                tempRect.right,
                tempRect.centerY()
            )
            var textY = (tempRect2.top + tempRect2.bottom - metrics.bottom - metrics.top) / 2f
            canvas?.drawText("议", tempRect2.centerX(), textY, axisTextPaint)
            tempRect2.set(
                tempRect.left,
                tempRect2.top - suggestionLineHeight - 3f,
                tempRect.right,
                tempRect2.top - 3f
            )
            textY = (tempRect2.top + tempRect2.bottom - metrics.bottom - metrics.top) / 2f
            canvas?.drawText("建", tempRect2.centerX(), textY, axisTextPaint)
            tempRect2.set(
                tempRect.left,
                tempRect.centerY(),
                tempRect.right,
                tempRect.centerY() + suggestionLineHeight
            )
            textY = (tempRect2.top + tempRect2.bottom - metrics.bottom - metrics.top) / 2f
            canvas?.drawText("范", tempRect2.centerX(), textY, axisTextPaint)
            tempRect2.set(
                tempRect.left,
                tempRect2.bottom + 3f,
                tempRect.right,
                tempRect2.bottom + 3f + suggestionLineHeight
            )
            textY = (tempRect2.top + tempRect2.bottom - metrics.bottom - metrics.top) / 2f
            canvas?.drawText("围", tempRect2.centerX(), textY, axisTextPaint)
        }
    }

    /**画数据折线及最新数据气泡*/
    private fun drawSelectedBubble(canvas: Canvas?) {
        if (trendPoints.isEmpty()) {
            return
        }
        mainLinePaint.color = normalColor
        mainLinePaint.strokeWidth = mainLineWidth
        canvas?.drawPath(mainPath, mainLinePaint)
        val bubble = selectedPoint
        if (bubble != null && bubble.bubbleRight + scrollOffsetX > 0) {
            if (staticLayout == null) {
                return
            }
            axisTextPaint.textSize = bubbleTextSize
            // The description text takes the colour of the latest record's status; the bubble body
            // uses the gender-coloured point fill.
            axisTextPaint.color = getStatusColor(bubble.status)
            val arrowPath = bubble.path
            if (arrowPath != null) {
                canvas?.drawPath(arrowPath, pointFillPaint)
            }
            canvas?.save()
            //文字坐标
            canvas?.translate(bubble.offsetX, bubble.offsetY)
            staticLayout!!.draw(canvas)
            canvas?.drawText(bubble.bubbleText, bubble.textOffsetX, bubble.textBaselineY, axisTextPaint)
            canvas?.restore()
            canvas?.drawRect(bubble.bounds, pointFillPaint)
        }
    }

    /**
     * Labels are drawn half a label height above each reference curve's end point, centred on its
     * X.
     */
    private fun drawBottomLabels(canvas: Canvas?) {
        if (visibleEndIndex >= maxMonths - 1) {
            axisTextPaint.textSize = bottomLabelTextSize
            for (index in bottomLabels.indices) {
                val label = bottomLabels[index]
                if (index == 0 || index == 3) {
                    axisTextPaint.color = dangerColor
                } else {
                    axisTextPaint.color = warningColor
                }
                canvas?.drawText(
                    percentileLabels[index],
                    label.pointX,
                    label.textY - bottomLabelHeight / 2,
                    axisTextPaint
                )
            }
        }
    }

    private fun drawHeaderLabels(canvas: Canvas?) {
        axisTextPaint.color = axisColor
        axisTextPaint.textSize = leftLabelTextSize
        for (index in headerLabels.indices) {
            val model = headerLabels[index]
            if (index == 0) {
                dotPaint.color = normalColor
            } else if (index == 1) {
                dotPaint.color = lineColorLight
            } else {
                dotPaint.color = lineColorTranslucent
            }
            canvas?.drawText(model.label, model.pointX, model.textY, axisTextPaint)
            canvas?.drawCircle(
                model.circleX,
                model.circleY,
                circleRadius,
                dotPaint
            )
        }
    }

    /**绘制图表*/
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (!linePaths.isEmpty()) {
            drawAxisLabels(canvas)
            visibleStartIndex = (abs(scrollOffsetX) / columnWidth).toInt()
            visibleEndIndex = Math.min(visibleStartIndex + xVisibleNum, maxMonths)
            canvas?.save()
            canvas?.clipRect(chartRect)
            canvas?.translate(scrollOffsetX.toFloat(), 0f)
            drawMonthLabelsAndGrid(canvas)
            drawLinePaths(canvas)
            drawSelectedBubble(canvas)
            drawBottomLabels(canvas)
            canvas?.restore()
        }
    }

    /**
     * Codes 1 and 5 give the alert colour, 2 and 4 the caution colour, and 3 or anything else the
     * OK colour.
     */
    private fun getStatusColor(status: Int): Int {
        return when (status) {
            3 -> okColor
            2, 4 -> cautionColor
            1, 5 -> alertColor
            else -> okColor
        }
    }

    /**
     * 文字坐标
     */
    private fun computeLabelY(yValue: Float, textPaint: TextPaint): Float {
        return if (maxValue <= minValue || maxValue <= 0 || minValue < 0) 0f else if (yValue > maxValue) {
            topPadding / 2f
        } else if (yValue < minValue) {
            (topPadding + chartHeight + bottomPadding + 10).toFloat()
        } else {
            //计算Y轴所占的比例 * 每个刻度的高度
            val posY =
                topPadding + (chartHeight - (yValue - minValue) / (maxValue - minValue) * 1f * chartHeight)
            val metrics = textPaint.fontMetricsInt
            (textHeight / 2f + posY + posY - textHeight / 2f - metrics.bottom - metrics.top) / 2f
        }
    }

    /**
     * 圆点和文字坐标
     */
    private fun computePointCoords(yValue: Float, textPaint: TextPaint? = null): FloatArray {
        val point: Float
        //说明数据超过预设好数据的都放在最上面
        if (yValue > maxValue) {
            point = maxLinePosY
        } else if (yValue < minValue) {
            //说明数据小于预设数据的都放在最下面
            point = minLinePosY
        } else {
            //计算Y轴所占的比例 * 每个刻度的高度
            point =
                topPadding + (chartHeight - (yValue - minValue) / (maxValue - minValue) * 1f * chartHeight)
        }
        if (textPaint == null) {
            return floatArrayOf(-1f, point)
        }
        val metrics = textPaint.fontMetricsInt
        return floatArrayOf(
            (textHeight / 2f + point + point - textHeight / 2f - metrics.bottom - metrics.top) / 2f,
            point
        )
    }

    /**
     * 创建线条
     * */
    private fun buildSmoothPath(pointFList: List<TrendPoint>, startIndex: Int, endIndex: Int): Path {
        val path = Path()
        var currentPoint = PointF(Float.NaN, Float.NaN)
        var lastPoint = PointF(Float.NaN, Float.NaN)
        var beforeLast = PointF(Float.NaN, Float.NaN)
        var nextPoint: PointF
        for (i in startIndex until endIndex) {
            // The NaN checks succeed only on the first pass; after that the three points slide
            // forward at the end of each iteration.
            if (currentPoint.x.isNaN()) {
                currentPoint = PointF(
                    pointFList[i].pointX,
                    pointFList[i].pointY
                )
            }
            if (lastPoint.x.isNaN()) {
                lastPoint = if (i > 0) {
                    PointF(
                        pointFList[i - 1].pointX,
                        pointFList[i - 1].pointY
                    )
                } else
                // treat the first point
                {
                    currentPoint
                }
            }
            if (beforeLast.x.isNaN()) {
                beforeLast = if (i > 1) {
                    PointF(
                        pointFList[i - 2].pointX,
                        pointFList[i - 2].pointY
                    )
                } else
                // treat the first point
                {
                    lastPoint
                }
            }
            nextPoint = if (i < endIndex - 1) {
                PointF(
                    pointFList[i + 1].pointX,
                    pointFList[i + 1].pointY
                )
            } else
            // treat the last point
            {
                currentPoint
            }

            //确定起始线条的路径
            if (i == 0) {
                path.moveTo(currentPoint.x, currentPoint.y)
            } else {
                /**三阶贝塞尔曲线：起点，终点(也称锚点)，两个控制点
                1.第一个控制点的 x 坐标 =lastPoint.x + (currentPoint.x - beforeLast.x) * curveTension
                2.第一个控制点的 y 坐标 = lastPoint.y + (currentPoint.y - beforeLast.y) * curveTension
                3.第二个控制点的 x 坐标 = currentPoint.x - (nextPoint.x - lastPoint.x) * curveTension
                4.第二个控制点的 y 坐标 = currentPoint.y - (nextPoint.y - lastPoint.y) * curveTension
                **/
                path.cubicTo(
                    lastPoint.x + (currentPoint.x - beforeLast.x) * curveTension,
                    lastPoint.y + (currentPoint.y - beforeLast.y) * curveTension,
                    currentPoint.x - (nextPoint.x - lastPoint.x) * curveTension,
                    currentPoint.y - (nextPoint.y - lastPoint.y) * curveTension,
                    currentPoint.x, currentPoint.y
                )
            }
            beforeLast = lastPoint
            lastPoint = currentPoint
            currentPoint = nextPoint
        }
        return path
    }

    /**
     * Gets five Y values: reference curves 1 to 4 at the latest point's X, then the latest point's
     * own Y.
     */
    interface OnLastItemListener {
        fun onLastItemValues(values: ArrayList<Float>)
    }

    /**
     * 表示单个结点坐标的内部类
     */
    inner class TrendPoint {
        var pointX = 0f
        var pointY = 0f
        var textY = 0f
        var value = 0f
        var label = ""
        /**
         * Column or step number; for data points it is the whole-month age.
         */
        var index = 0
        var circleX = 0f
        var circleY = 0f
        /**
         * Bubble outline with its arrow; only the bubble uses it.
         */
        var path: Path? = null
        var textOffsetX = 0f
        var textBaselineY = 0f
        var bubbleText = ""
        var status = 0
        var color = 0
        var extraValue = 0f

        //气泡右边界
        var bubbleRight = 0f
        var offsetX = 0f
        var offsetY = 0f
        var bounds = RectF()
    }
}
