/*
 * Draws a vertical ruler of text items that scrolls so one item sits at the view's vertical
 * center, and lets the user drag or fling to choose that item. Touches go through a
 * GestureDetectorCompat whose listener moves the shared scrollOffset or starts an OverScroller
 * fling. computeScroll and onTouchEvent then snap the offset to a whole item. onDraw reads the
 * offset to draw the item labels and ticks, then the center pointer with the selected value, the
 * label and an optional energy bubble. initAttributes must run before initPaints, because the
 * paints copy colors and sizes read from XML.
 */
package com.gardelia.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import com.gardelia.R
import com.tencent.mars.xlog.LogUtils
import kotlin.math.abs
import kotlin.math.roundToInt

class RulerViewKt : View {
    /**
     * 辅助类
     */
    companion object RulerHelper {

        /**
         * Multiplies by the display density and rounds to the nearest pixel, so 4dp at density
         * 2.75 gives 11px.
         */
        fun dpToPx(context: Context, dp: Float): Int {
            return (dp * context.resources.displayMetrics.density).roundToInt()
        }
        /**
         * 测量文字宽高
         */
        fun measureTextBounds(paint: Paint, text: String): FloatArray {
            // Returns [advance width, glyph bounds height]; an empty or null-like empty text gives
            // [0, 0] without touching the paint.
            if (TextUtils.isEmpty(text)) return floatArrayOf(0f, 0f)
            val width: Float = paint.measureText(text, 0, text.length)
            val bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            return floatArrayOf(width, bounds.height().toFloat())
        }
        /**
         * sp to px
         */
        fun spToPx(context: Context, sp: Float): Int {
            // Adding 0.5 before truncating rounds positive sizes to the nearest pixel.
            return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics) + 0.5f).toInt()
        }
    }
    //间隔
    private var startOffset = 0
    private var labelGap = 0
    /**
     * labelX is recomputed in updateLabelX and cursorX in onSizeChanged from labelX.
     */
    private var labelX = 0
    private var cursorX = 0

    private val gestureListener = RulerGestureListener()

    private lateinit var scroller: OverScroller

    private var maxFlingVelocity = 0
    private var minFlingVelocity = 0
    private var touchSlop = 0

    /**
     * scrollMode is set by the first dominant-vertical onScroll of a gesture; flingMode copies it
     * when a fling starts and stays set until computeScroll sees the scroller finish.
     */
    private var scrollMode = ScrollMode.NONE
    private var flingMode = ScrollMode.NONE
    /**
     * Only y is used. It stays between measuredHeight - contentHeight and 0, and -y / itemHeight
     * is the selected index.
     */
    private val scrollOffset = PointF()
    private lateinit var gestureDetector: GestureDetectorCompat

    //光标文字宽度
    private var cursorTextWidth = 0f
    //指示器区域文字宽度
    private var scaleTextWidth = 0f

    //一半的可见区域
    private var halfVisibleCount: Int = 0

    //可见的Item数
    private var visibleItem = 0
    //刻度画笔
    private lateinit var scalePaint: Paint
    private lateinit var scalePointerPaint: Paint
    private lateinit var scalePointerTextPaint: Paint
    private lateinit var scalePointerCenterTextPaint: Paint
    private lateinit var cursorPaint: Paint
    private lateinit var cursorTextPaint: Paint
    private lateinit var cursorLabelPaint: Paint
    private lateinit var rectPaint: Paint

    private lateinit var energyPaint: TextPaint
    /**
     * Starts from the dp_10 dimension and is lowered to at most 2 * itemWidth inside drawScale, so
     * drawCursor, which runs after it, sees the clamped value.
     */
    private var pointerLength = 0

    //是否展示热量提示
    private var showEnergy = false

    private var rectWidth = 0
    private var cursorDrawableSize = 0
    private lateinit var cursorDrawable: Drawable
    //热量提示图
    private lateinit var energyDrawable: Drawable
    //热量提示框左右留白
    private var energyPaddingX = 0
    //热量提示Text高度
    private var energyTextHeight = 0f

    //指示器中心提示 字体大小
    private var pointerTextSize = 0f
    private var centerTextSize = 0f

    //内容总高度
    private var contentHeight = 0f

    // xml set
    private var cursorColor: Int = 0 //光标颜色
    private var scaleHalfWidth = 0 //指示器左侧起始位置 由右向左
    private var scaleAreaWidth = 0 //指示器总宽度
    private var labelColor: Int = 0 //标签颜色
    private var labelSize: Float = 0f //标签文字大小
    private var scalePointerColor: Int = 0 //指示器颜色
    private var scaleColor: Int = 0 //刻度颜色
    private var itemHeight = 0 //刻度间距
    private var tickHalfHeight = 0f //短刻度一半高度
    private var pointerHalfHeight = 0f //指示器一半高度
    private var itemWidth:Float = 0f

    private val tag = RulerHelper.toString()
    private var label: String = "目标时长"
    /**
     * Default data is 61 labels, "00:00:00" through "00:60:00".
     */
    private var items: List<*> = TimeLabels.createTimeLabels(0, 60)
    /**
     * Indexed by the selected item; energy tips appear only for the first 20 indices.
     */
    private val energyLabels = arrayOf(
        "约1个曲奇饼干",
        "约1片土司",
        "约1罐可乐",
        "约1个甜甜圈",
        "约1杯奶茶",
        "约1个炸鸡腿",
        "约1份爆米花",
        "约1块奶油蛋糕",
        "约1块月饼",
        "约1块鸡排",
        "约1份薯片",
        "约100g巧克力",
        "约3个甜甜圈",
        "约2份爆米花",
        "约3杯奶茶",
        "约1个汉堡",
        "约2块奶油蛋糕",
        "约2块月饼",
        "约3个炸鸡腿",
        "约2块鸡排")
    /**
     * Each constructor reads attributes first and then builds the paints from them.
     */
    constructor(context: Context) : super(context) {
        initAttributes(context, null, 0, 0)
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs, 0, 0)
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs, defStyleAttr, 0)
        initPaints()
    }

    /**
     * 更新itemWidth
     */
    private fun updateItemWidth() {
        // Width left after the text columns, the square, the cursor drawable and the scale area,
        // split into 11 parts; e.g. 1080 - 100 - 200 - 60 - 60 - 300 = 360 gives itemWidth about
        // 32.7.
        val width = width - scaleTextWidth - cursorTextWidth-rectWidth-cursorDrawableSize - scaleAreaWidth
        itemWidth = width / 11f
        LogUtils.d(tag,"可用宽度"+width)
    }

    /**
     * 限制Y轴滚动范围
     */
    private fun clampScrollY() {
        // Keeps y in [measuredHeight - contentHeight, 0]; with 61 items of height 50,
        // contentHeight = h + 3000, so y is held between -3000 (last item) and 0 (first item).
        if (scrollOffset.y > 0) {
            scrollOffset.y = 0f
        }
        if (scrollOffset.y < measuredHeight - contentHeight) {
            scrollOffset.y = measuredHeight - contentHeight
        }
    }

    /**
     * 绘制光标
     */
    private fun drawCursor(canvas: Canvas) {
        // 绘制指示器 left 为指示器 注意的目标数字距离 目标数字的位置
        val left = if (pointerLength * 2f > itemWidth*4) {
            // The horizontal gap is min(2 * pointerLength, 4 * itemWidth), measured from the right
            // edge of the left square.
            rectWidth + itemWidth * 4f
        } else {
            pointerLength * 2f+ rectWidth
        }
        val centerY = measuredHeight / 2f
        val scaleArea = RectF().apply {
            right = width.toFloat()
            this.left = (width - scaleAreaWidth).toFloat()
            // The pointer bar spans the whole scale area at the right edge, 2 * pointerHalfHeight
            // tall and centered vertically.
            top = centerY.toInt() - pointerHalfHeight
            bottom = centerY.toInt() + pointerHalfHeight
        }
        canvas.drawRect(scaleArea, scalePointerPaint)

        val selectedItem = items[getSelectedItem()].toString()
        val textSize = RulerHelper.measureTextBounds(cursorTextPaint, selectedItem)
        var labelSize = RulerHelper.measureTextBounds(cursorLabelPaint, label)
        // The baseline is half the text height below center, so the digits sit roughly centered on
        // the pointer line; the label goes one text height plus two label heights lower.
        canvas.drawText(selectedItem,left,centerY+textSize[1]/2,cursorTextPaint)
        canvas.drawText(label,left, centerY + textSize[1] + labelSize[1] * 2,cursorLabelPaint)
        //绘制提示矩形
        val rectArea = RectF().apply {
            top = centerY - rectWidth / 2f
            bottom = centerY + rectWidth / 2f
            right = rectWidth.toFloat()
            this.left = 0f
        }
        canvas.drawRect(rectArea, rectPaint)
        //竖线右侧偏移x轴距离
        canvas.save()
        if (pointerLength*2f>itemWidth*4){
            // Places the cursor drawable just left of the scale text column, using the same min(2
            // * pointerLength, 4 * itemWidth) gap as the text, and centers it vertically.
            canvas.translate(width - scaleAreaWidth-scaleTextWidth - itemWidth*4f - cursorDrawableSize,centerY - cursorDrawableSize / 2f)
        }else{
            canvas.translate(width - scaleAreaWidth-scaleTextWidth - pointerLength*2f - cursorDrawableSize,centerY - cursorDrawableSize / 2f)
        }
        cursorDrawable.draw(canvas)
        canvas.restore()
        //绘制提示
        if (showEnergy && getSelectedItem()<energyLabels.size){
            //绘制 热量提示框
            val energyText=energyLabels[getSelectedItem()]
            val energyTextWidth=energyPaint.measureText(energyText)
            // The bubble is as wide as the text plus energyPaddingX on each side and
            // energyTextHeight tall, and is drawn above the selected value starting at the same x.
            energyDrawable.bounds=Rect(0,0,(energyTextWidth+energyPaddingX*2).roundToInt(),energyTextHeight.roundToInt())
            canvas.save()
            canvas.translate(left,centerY - textSize[1]-energyTextHeight)
            energyDrawable.draw(canvas)
            //绘制 热量提示文案
            val fontMetrics = energyPaint.fontMetricsInt
            // Averaging the bounds and removing the font's top and bottom centers the glyphs
            // vertically; x is the bubble's center because energyPaint is center-aligned.
            val baseline = (energyDrawable.bounds.bottom+ energyDrawable.bounds.top-fontMetrics.bottom -fontMetrics.top) / 2f
            canvas.drawText(energyText, energyDrawable.bounds.centerX().toFloat(), baseline,energyPaint)
            canvas.restore()
        }

    }
    /**
     * 绘制刻度
     */
    private fun drawScale(canvas: Canvas) {
        val count = items.size - 1
        for (i in 0..count) {
            // 绘制短刻度
            var top = i * (itemHeight) + startOffset+ scrollOffset.y.toInt()
            top += itemHeight / 2

            // 绘制文字
            val label = items[i].toString()
            // Keeps the label gap no wider than two item widths.
            if (pointerLength.toFloat()>itemWidth*2){
                pointerLength = (itemWidth*2).roundToInt()
            }

            // The selected label uses the larger center paint, and its tick is hidden by zero
            // alpha, so only the pointer bar shows at the center.
            if (abs(getSelectedItem() - i)==0){
                // 绘制文字
                label.let {
                    val bounds = RulerHelper.measureTextBounds(scalePointerCenterTextPaint, it)
                    // Right-aligns the label so it ends pointerLength left of the full scale area.
                    val x: Float = width - scaleHalfWidth *2 - bounds[0] -pointerLength
                    val y = top.toFloat() + bounds[1] / 2
                    canvas.drawText(it, x, y, scalePointerCenterTextPaint)
                    scalePaint.alpha = 0
                }
            }else{
                // Fades linearly with distance from the selection; with halfVisibleCount 6, one
                // item away gets (6 - 1) * 255 / 6 = 212 and six items away gets 0.
                scalePaint.alpha =
                    ((halfVisibleCount - abs(getSelectedItem() - i)) * 255f / halfVisibleCount).toInt()
                scalePointerTextPaint.alpha =
                    ((halfVisibleCount - abs(getSelectedItem() - i)) * 255f / halfVisibleCount).toInt()
                //放大指示器文字颜色
                // 绘制文字
                label.let {
                    val bounds = RulerHelper.measureTextBounds(scalePointerTextPaint, it)
                    val x: Float = width - scaleHalfWidth *2 - bounds[0] -pointerLength
                    val y = top.toFloat() + bounds[1] / 2
                    canvas.drawText(it, x, y, scalePointerTextPaint)
                }
            }
            // A tick fills the right half of the scale area, scaleHalfWidth wide and 2 *
            // tickHalfHeight tall, on the item's center line.
            val scaleArea = RectF().apply {
                right = width.toFloat()
                left = width - scaleHalfWidth.toFloat()
                this.top = top.toFloat() - tickHalfHeight
                this.bottom = top.toFloat() + tickHalfHeight
            }
            canvas.drawRect(scaleArea, scalePaint)
        }
    }
    /**
     * scroller停止时 不需要停止再滑动
     */
    private fun isFlingSlow(): Boolean {
        // currVelocity is a magnitude, so this is true once the fling's speed falls to the system
        // minimum fling velocity.
        return scroller.currVelocity <= minFlingVelocity
    }
    /**
     * 初始化画笔
     */
    private fun initPaints() {
        // Needs scaleColor, scalePointerColor, cursorColor, labelColor and labelSize already set
        // by initAttributes.
        scroller = OverScroller(context)
        gestureDetector = GestureDetectorCompat(context, gestureListener)

        maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
        minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        pointerTextSize = context.resources.getDimension(R.dimen.sp_19)
        centerTextSize = context.resources.getDimension(R.dimen.sp_21)

        //scale paint
        scalePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = scaleColor
            style = Paint.Style.FILL
        }
        //指示器 paint
        scalePointerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = scalePointerColor
            style = Paint.Style.FILL
        }
        //指示器 文字 paint
        scalePointerTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = scaleColor
            style = Paint.Style.FILL
            this.setTextSize(pointerTextSize)
        }
        //指示器 文字 paint
        scalePointerCenterTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = scalePointerColor
            style = Paint.Style.FILL
            this.setTextSize(centerTextSize)
        }
        //cursor paint
        val typeface = Typeface.createFromAsset(context.assets, "fonts/impact.ttf")
        // The value, scale and center paints share the font loaded from assets/fonts/impact.ttf.
        scalePointerTextPaint.typeface = typeface
        scalePointerCenterTextPaint.typeface = typeface

        cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = cursorColor
            style = Paint.Style.FILL
        }
        //cursor 文字 paint
        cursorTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.FILL
            this.setTextSize(RulerHelper.spToPx(context,36.0f).toFloat())
        }
        cursorTextPaint.typeface = typeface
        //光标标签 paint
        cursorLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = labelColor
            style = Paint.Style.FILL
            this.setTextSize(labelSize)
        }
        //热量提示 paint
        energyPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color =Color.WHITE
            this.setTextSize(RulerHelper.spToPx(context,14.0f).toFloat())
            this.typeface=Typeface.DEFAULT_BOLD
            this.textAlign=Paint.Align.CENTER
        }
        energyPaint.apply {
            // The bubble height is the energy font's line height plus the dp_10 dimension, and the
            // horizontal padding is dp_12.
            energyTextHeight=   (this.descent() - this.ascent())+ resources.getDimensionPixelOffset(R.dimen.dp_10)
            energyPaddingX=resources.getDimensionPixelOffset(R.dimen.dp_12)
        }
        //光标
        cursorDrawable=ContextCompat.getDrawable(context, R.drawable.sport_target_img_choice)!!
        //热量提示
        energyDrawable=ContextCompat.getDrawable(this.context,R.drawable.bg_enery_target_run)!!

        //计算文字宽度
        scaleTextWidth=scalePointerCenterTextPaint.measureText("00:30:00")
        // Both column widths start from a sample in the default time-label format; setItems
        // replaces them with the widest real item.
        cursorTextWidth=cursorTextPaint.measureText("00:30:00")
        rectWidth = resources.getDimensionPixelOffset(R.dimen.dp_20)
        // The cursor drawable is a square the same size as the left square, sized once here.
        cursorDrawableSize = rectWidth
        cursorDrawable.bounds=Rect(0,0,cursorDrawableSize,cursorDrawableSize)

        rectPaint= Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color=ContextCompat.getColor(this@RulerViewKt.context,R.color.colorAccent)
            style = Paint.Style.FILL
        }
        // Read after the text sizes; drawScale may lower it later.
        pointerLength=resources.getDimensionPixelOffset(R.dimen.dp_10)
    }
    private fun updateLabelX() {
        val size = RulerHelper.measureTextBounds(cursorLabelPaint, label)
        // Centers the label plus labelGap within the width left of the scale area; e.g. (1080 -
        // 300 + 88 + 120) / 2 = 494.
        labelX = (measuredWidth - scaleAreaWidth + labelGap + size[0].toInt()) / 2
    }

    /**
     * 初始化布局属性
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Ticks are 4dp tall and the pointer bar 7dp tall; only half heights are stored because
        // both are drawn around a center line.
        tickHalfHeight = RulerHelper.dpToPx(context, 4f) / 2f
        pointerHalfHeight = RulerHelper.dpToPx(context, 7f) / 2f
        // XML 属性默认值
        scaleHalfWidth = 150
        // The scale area is always twice scaleHalfWidth, here and when the scaleWidth attribute is
        // read.
        scaleAreaWidth = (scaleHalfWidth * 2f).toInt()
        itemHeight = 50
        cursorColor = Color.RED
        scaleColor = Color.GRAY
        scalePointerColor = Color.GRAY

        val array = context.theme.obtainStyledAttributes(
            attrs, R.styleable.VerticalRulerViewa,
            defStyleAttr, defStyleRes)
        val count = array.indexCount
        for (i in 0 until count) {
            val index = array.getIndex(i)
            if (index == R.styleable.VerticalRulerViewa_scaleWidth) { // 刻度区域的宽度
                scaleHalfWidth = array.getDimensionPixelOffset(index, 0)
                scaleAreaWidth = (scaleHalfWidth * 2f).toInt() // 指示器区域的宽度
            } else if (index == R.styleable.VerticalRulerViewa_scaleHeight) { // 刻度高度
                itemHeight = array.getDimensionPixelOffset(index, 0)
            } else if (index == R.styleable.VerticalRulerViewa_cursorColor) { // 光标的颜色
                cursorColor = array.getColor(index, cursorColor)
            } else if (index == R.styleable.VerticalRulerViewa_scaleColor) { // 刻度颜色
                scaleColor = array.getColor(index, scaleColor)
            } else if (index == R.styleable.VerticalRulerViewa_scalePointerColor) { // 指示器颜色
                scalePointerColor = array.getColor(index, scalePointerColor)
            } else if (index == R.styleable.VerticalRulerViewa_labelColor) { // 标签颜色
                // Falls back to the pointer color when the attribute has no color value.
                labelColor = array.getColor(index, scalePointerColor)
            } else if (index == R.styleable.VerticalRulerViewa_labelSize) { // 标签字体大小
                labelSize = array.getDimension(index, 0f)
            } else if (index == R.styleable.VerticalRulerViewa_visibleItem) { // 可见个数
                // -1 marks an unreadable value; any other value, including the field's initial 0,
                // lets onMeasure replace the height.
                visibleItem = array.getInteger(index, -1)
            }
        }
        labelGap = RulerHelper.dpToPx(context, 32f)
        array.recycle()
    }

    /**
     * 同步滚动偏移
     */
    private fun syncScrollOffset() {
        // Advances the scroller, then snaps y to the nearest whole item, so a release or a slow
        // fling always ends on an item.
        scroller.computeScrollOffset()

        val itemSpace = itemHeight
        // E.g. y = -124 with itemHeight 50 selects item 2, so y becomes -100.
        val finalOffsetY = -getSelectedItem() * itemSpace
        scrollOffset.y = finalOffsetY.toFloat()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    private inner class RulerGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Returning true keeps the detector sending the rest of the gesture; each new touch
            // starts with no scroll direction.
            scrollMode = ScrollMode.NONE
            return true
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Stops any running fling before starting a new one; a fling only starts if this
            // gesture already scrolled vertically.
            scroller.forceFinished(true)
            flingMode = scrollMode
            if (flingMode == ScrollMode.VERTICAL) {
                // Only the top is bounded (max y 0); the bottom is held by clampScrollY each frame
                // in computeScroll.
                scroller.fling(scrollOffset.x.toInt(), scrollOffset.y.toInt(),
                    0, velocityY.toInt(),
                    Int.MIN_VALUE, Int.MAX_VALUE, Int.MIN_VALUE, 0)
            }
            ViewCompat.postInvalidateOnAnimation(this@RulerViewKt)
            return true
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // A drag interrupts an ongoing fling.
            scroller.forceFinished(true)

            if (ScrollMode.NONE == scrollMode) {
                val absX = abs(distanceX)
                val absY = abs(distanceY)
                // The direction is fixed once per gesture, on the first move where vertical motion
                // is larger than horizontal.
                if (absX < absY) {
                    scrollMode = ScrollMode.VERTICAL
                }
            }

            if (scrollMode == ScrollMode.VERTICAL) {
                // distanceY is positive when the finger moves up, so subtracting it moves the
                // content with the finger.
                scrollOffset.y = scrollOffset.y - distanceY
                clampScrollY()
                ViewCompat.postInvalidateOnAnimation(this@RulerViewKt)
            }
            return true
        }
    }
    override fun computeScroll() {
        super.computeScroll()
        // A finished fling is snapped once, and clearing flingMode keeps later frames from
        // snapping again.
        if (scroller.isFinished) { // fling结束了
            if (flingMode != ScrollMode.NONE) {
                flingMode = ScrollMode.NONE
                syncScrollOffset()
            }
        } else if (flingMode != ScrollMode.NONE && isFlingSlow()) {
            // Snaps every frame while the scroller still runs but has slowed down, until the
            // finished branch clears flingMode.
            syncScrollOffset()
        } else if (!this.scroller.computeScrollOffset()) {
            // Reached when computeScrollOffset reports the scroller has just ended; it restarts
            // the scroller at a chosen offset with zero duration.
            var finalOffsetY = 0f
            if (scrollOffset.y > 0) { // overscroll to top
                finalOffsetY = 0f
            } else if (scrollOffset.y < height - measuredHeight) { // overscroll to bottom
                finalOffsetY = measuredHeight - contentHeight
            } else { // map item
                finalOffsetY = scrollOffset.y
            }
            scroller.startScroll(0, finalOffsetY.toInt(), 0, 0, 0)
        } else { // 正在滚动中 刷新页面
            // During a fling, copies the scroller's y into the offset and clamps it, so overshoot
            // past the last item is held at the bottom.
            scrollOffset.y = scroller.currY.toFloat()
            clampScrollY()
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    fun getItems(): List<*> {
        return items
    }

    /**
     * 获取选中item  selected item must be the centered item
     */
    fun getSelectedItem(): Int {
        // Rounds to the nearest item and clamps to [0, size - 1]; e.g. y = -124, itemHeight 50
        // gives 2, and an empty list gives 0.
        var selectedItem = -(scrollOffset.y / itemHeight).roundToInt()
        if (selectedItem >= items.size) {
            selectedItem = items.size - 1
        }
        if (selectedItem < 0) {
            selectedItem = 0
        }
        return selectedItem
    }

    fun getTAG(): String = tag

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no items there is nothing to select or draw.
        if (items.isEmpty()) return

        // Scale first: it clamps pointerLength, which drawCursor uses.
        drawScale(canvas)
        drawCursor(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height fits visibleItem rows of itemHeight + 1 pixels; e.g. 11 rows of 50 gives 561
        // px.
        if (visibleItem != -1) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            val height = (itemHeight + 1) * visibleItem
            setMeasuredDimension(width, height)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // compute offset to center the first item
        startOffset = measuredHeight / 2 - (itemHeight) / 2
        // The same content height as in setItems, but computed from the measured height, so it is
        // correct once layout has run.
        contentHeight = measuredHeight + (items.size - 1f) * (itemHeight)
        updateLabelX()
        cursorX = labelX + scaleHalfWidth -scaleAreaWidth
        // halfVisibleCount is the number of items above the center plus one; e.g. h 561 and
        // itemHeight 50 give startOffset 255 and a count of 6.
        updateItemWidth()
        //一半的可见刻度 这里取整+1
        halfVisibleCount = startOffset/itemHeight+1
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // handle gesture
        val consume = gestureDetector.onTouchEvent(event)
        // handle fling scroll
        if (event.action == MotionEvent.ACTION_UP && flingMode == ScrollMode.NONE) {
            // The detector has already handled this ACTION_UP, so a fling started in onFling sets
            // flingMode and skips this snap; a plain vertical drag is snapped here.
            if (scrollMode == ScrollMode.VERTICAL) {
                syncScrollOffset()
            }
            scrollMode = ScrollMode.NONE
        }
        return consume
    }

    /**
     * 设置刻度数据
     */
    fun setItems(items: List<*>) {
        this.items = items
        showEnergy=false
        // Uses the current height, which is 0 before layout; onSizeChanged recomputes it
        // afterwards.
        contentHeight =
            (height + (this.items.size - 1) * (itemHeight)).toFloat()
        var maxTextWidth=0f
        var sacleMaxTextWidth=0f
        // Column widths become the widest item in each paint, so long labels widen the text
        // columns and shrink itemWidth.
        for (item in items){
            val w=cursorTextPaint.measureText(item.toString())
            val rw=scalePointerCenterTextPaint.measureText(item.toString())
            if (w>maxTextWidth){
                maxTextWidth=w
            }
            if (rw>sacleMaxTextWidth){
                sacleMaxTextWidth=rw
            }
        }
        cursorTextWidth=maxTextWidth
        scaleTextWidth=sacleMaxTextWidth
        updateItemWidth()
        // Posted so the reset to the first item runs after any pending layout or touch handling.
        post {
            scrollOffset.x = 0f
            scrollOffset.y = 0f
            invalidate()
        }
    }

    /**
     * 设置标签
     */
    fun setLabel(label: String) {
        this.label = label
        updateLabelX()
        invalidate()
    }

    /**
     * 设置选中人item
     */
    fun setSelectedItem(index: Int) {
        post {
            // Out-of-range indices are clamped: with 61 items, index 100 gives y -5000, clamped to
            // -3000, which selects item 60.
            scrollOffset.y = -(index * (itemHeight)).toFloat()
            clampScrollY()
            ViewCompat.postInvalidateOnAnimation(this)
            syncScrollOffset()
        }
    }
    /**
     * 设置刻度数据 并控制是否显示热量提示
     */
    fun setItemsWithEnergy(items: List<*>,showEnergy:Boolean){
        this.items = items
        // Same as setItems, except the caller decides whether energy bubbles are shown.
        this.showEnergy=showEnergy
        contentHeight =
            (height + (this.items.size - 1) * (itemHeight)).toFloat()
        var maxTextWidth=0f
        var sacleMaxTextWidth=0f
        for (item in items){
            val w=cursorTextPaint.measureText(item.toString())
            val rw=scalePointerCenterTextPaint.measureText(item.toString())
            if (w>maxTextWidth){
                maxTextWidth=w
            }
            if (rw>sacleMaxTextWidth){
                sacleMaxTextWidth=rw
            }
        }
        cursorTextWidth=maxTextWidth
        scaleTextWidth=sacleMaxTextWidth
        updateItemWidth()
        post {
            scrollOffset.x = 0f
            scrollOffset.y = 0f
            invalidate()
        }
    }
    /**
     * 用于判断 scrollMode
     */
    private enum class ScrollMode {
        /**
         * VERTICAL is the only scrolling direction; horizontal drags stay NONE and never move the
         * ruler.
         */
        NONE,
        VERTICAL
    }
    /**
     * 时间标签工厂
     */
    class TimeLabels{
        companion object TimeLabelFactory{
            /**
             * 构建时间标签
             */
            fun createTimeLabels(min:Int,max:Int):List<*> {
                // Builds one label per value from min to max inclusive, in "00:MM:00" form, with
                // values below 10 zero-padded.
                val labels=ArrayList<String>()
                for (index in min..max){
                    // E.g. 5 gives "00:05:00" and 60 gives "00:60:00"; values of 100 or more keep
                    // all of their digits.
                    labels.add("00:${if (index<10)"0$index" else "$index"}:00")
                }
                return labels
            }
        }
    }
}
