/*
 * Draws a horizontal ruler with one tick per string in items and lets the user drag or fling it to
 * pick a value. Item selectedIndex sits at the centre when offset is 0, and every tick is shifted
 * by offset, so scrolling only ever changes offset. Drags add to offset in onTouchEvent, a fling
 * feeds it through OverScroller and computeScroll, and OffsetAnimation moves it to its resting
 * place. snapToNearest then clamps the result to the first or last item, or rounds it to a whole
 * interval, and reports the chosen string to OnItemSelectedListener.
 */
package com.sl.module_weight.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.OverScroller
import androidx.core.content.ContextCompat
import com.sl.module_weight.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils
import kotlin.math.abs
import kotlin.math.min

class GraduatedScale @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(mContext, attrs, defStyleAttr) {

    /**
     * Drawable源文件矩形框
     */
    private val sourceRect: Rect = Rect()

    /**
     * Drawable目标矩形框
     */
    private val destRect: Rect = Rect()

    companion object {
        // Renders the drawable at its intrinsic size, using ARGB_8888 unless it reports itself
        // opaque and RGB_565 otherwise. A null drawable throws at the !!, and a drawable with no
        // intrinsic size (-1) makes createBitmap throw.
        fun toBitmap(drawable: Drawable?): Bitmap {
            val bitmap = Bitmap.createBitmap(
                drawable!!.intrinsicWidth, drawable.intrinsicHeight, if (drawable.opacity != PixelFormat.OPAQUE)
                    Bitmap.Config.ARGB_8888
                else
                    Bitmap.Config.RGB_565
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            drawable.draw(canvas)
            return bitmap
        }
    }

    private val linePaint = Paint()
    private val textPaint = Paint()

    /**
     * Lower bound for offset, recomputed on each snapToNearest call; at this value the last item
     * is centred.
     */
    private var rightMaxOffset = 0f
    /**
     * Upper bound for offset, recomputed together with rightMaxOffset; at this value item 0 is
     * centred.
     */
    private var maxOffset = 0f

    private var offsetAnimation: OffsetAnimation? = null
    private var backgroundDrawable: Drawable? = null
    /**
     * Index of the item centred at offset 0; scrolling never changes it.
     */
    private var selectedIndex = 0
    private var selectedValue: String? = null
    private var onItemSelectedListener: OnItemSelectedListener? = null

    fun getDrawable(): Drawable? {
        return backgroundDrawable
    }

    fun setDrawable(drawable: Drawable?) {
        this.backgroundDrawable = drawable
    }


    fun getmInterval(): Float {
        return interval
    }

    private val logTag = "GraduatedScale"
    //相邻两条线之间的间隔
    private var interval = 0f
    //默认的短线长度
    private var shortLineLength = 0f
    private var middleLineLength = 0f
    private var longLineLength = 0f
    //中等线间隔的刻度
    private var middleLineInterval = 0
    //长星线间隔刻度
    private var longLineInterval = 0

    /**
     * GraduatedScale的marginTop
     */
    private var lineMarginTop = 0f

    /**
     * 刻度值的marginTop
     */
    private var labelMarginTop = 0f

    /**
     * 刻度值的size
     */
    private var labelTextSize = 0f

    /**
     * 刻度的颜色
     */
    private var lineColor = 0

    /**
     * Horizontal shift in pixels applied to every tick. With interval 20 and selectedIndex 10, an
     * offset of 40 centres item 8 and an offset of -40 centres item 12.
     */
    private var offset = 0f


    private var oldOffset = 0f

    private var scrollStep: Float = 0f

    /**
     * Stored at the end of onTouchEvent, including on ACTION_DOWN, so each move adds only the
     * distance since the previous event.
     */
    private var lastTouchX: Float = 0f

    private val scroller: OverScroller
    private var velocityTracker: VelocityTracker? = null
    /**
     * Scroller x already added to offset; computeScroll adds only the difference from it.
     */
    private var lastFlingX: Int = 0
    private var minFlingVelocity: Int = 0
    private var maximumFlingVelocity: Int = 0

    private val items = ArrayList<String>()
    /**
     * Measures velocity in pixels per second, capped at twice the view width; maximumFlingVelocity
     * is only logged.
     */
    private fun handleFling(event: MotionEvent) {
        velocityTracker!!.computeCurrentVelocity(1000, width * 2f)
        val xVelocity: Float = velocityTracker!!.xVelocity

        LogUtils.d(logTag,"minvelocity :$minFlingVelocity xVelocity :$xVelocity mMaximumVelocity:$maximumFlingVelocity")
        // Fling only when the velocity exceeds the minimum fling velocity
        if (abs(xVelocity) > minFlingVelocity) {

            // The fling starts from 0, so finalX is the fling distance itself. computeScroll adds
            // each frame's change in currX to offset.
            lastFlingX = 0
            // The fling may travel left without limit but right at most the view width, and
            // computeScroll clamps offset anyway. minY and maxY are both 0, so the y velocity
            // moves nothing.
            scroller.fling(0,0,xVelocity.toInt(),velocityTracker?.yVelocity?.toInt()?:0,Int.MIN_VALUE, getMaximumScroll(),0,0)
        }
    }

    private fun drawScale(canvas: Canvas) {
        for (index in items.indices) {
            /**
             * 计算X轴绘制位置
             */
            val computePosition = selectedIndex - index
            // Example: width 1000, interval 20, selectedIndex 10 and offset 0 put item 10 at 500
            // and item 12 at 540. Only ticks inside the view are drawn.
            val startX = measuredWidth / 2f - computePosition * interval + offset

            if (startX >= 0 && startX <= measuredWidth) {
                //距离屏幕中间的位置越近越不透明
                val alpha = (1f - abs(startX - measuredWidth / 2f) / (measuredWidth / 2f))
                    .times(178.5f).plus(76.5f).toInt()
                linePaint.alpha = alpha
                textPaint.alpha = alpha
                // Both modulo checks divide by the intervals, so longLineInterval and
                // middleLineInterval must not be 0, or the Int remainder throws
                // ArithmeticException.
                val endY = if (index % longLineInterval == 0) {//画长刻度线
                    val endY = lineMarginTop + longLineLength
                    var text = items[index]
                    // Places the baseline labelMarginTop below the long line, plus half the text
                    // height and half the text size, minus the descent.
                    val y = endY + labelMarginTop + getTextHeight(textPaint) / 2 +
                            textPaint.textSize / 2 -
                            textPaint.fontMetrics.descent
                    //去掉后面的.0
                    if (text.contains(".0")) {
                        // Cuts at the first ".0", so "60.0" becomes "60" and "10.05" becomes "10".
                        text = text.substring(0, text.indexOf(".0"))
                    }
                    val x = startX - measureTextWidth(textPaint, text) / 2

                    canvas.drawText(text, x, y, textPaint)
                    endY
                } else {
                    // With middleLineInterval 1, every non-long index would match, so that value
                    // means no middle lines.
                    if (index % middleLineInterval == 0 && middleLineInterval != 1) {//画中线
                        val endY = lineMarginTop + middleLineLength

                        endY
                    } else {//画短线
                        val endY = lineMarginTop + shortLineLength

                        endY
                    }
                }
                canvas.drawLine(startX, lineMarginTop, startX, endY, linePaint)
            }
        }
    }

    private fun drawCursor(canvas: Canvas) {
        val cursor = toBitmap(ContextCompat.getDrawable(mContext, R.drawable.scale_cursor_line))
        sourceRect.set(0, 0, cursor.width, cursor.height)
        destRect.set(
            measuredWidth /2 - cursor.width /2,
            0,
            measuredWidth /2 + cursor.width /2,
            resources.getDimensionPixelOffset(R.dimen.dp_43)
        )
        canvas.drawBitmap(cursor, sourceRect,destRect,null)
    }

    private fun getMaximumScroll(): Int {
        return width
    }

    private fun getMinimumScroll(): Int {
        return interval.toInt()
    }

    /**
     * The attribute defaults are raw pixel values. The attributes must be read before the paints
     * are built, because the paints take lineColor and labelTextSize from them.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.GraduatedScale).apply {
            interval = getDimension(R.styleable.GraduatedScale_interval, 20f)
            shortLineLength = getDimension(R.styleable.GraduatedScale_short_line_length, 20f)
            middleLineLength = getDimension(R.styleable.GraduatedScale_middle_line_length, 40f)
            longLineLength = getDimension(R.styleable.GraduatedScale_long_line_length, 56f)
            middleLineInterval = getInt(R.styleable.GraduatedScale_middle_line_interval, 5)
            longLineInterval = getInt(R.styleable.GraduatedScale_long_line_interval, 10)
            lineMarginTop = getDimension(R.styleable.GraduatedScale_line_margin_top, 25f)
            labelMarginTop = getDimension(R.styleable.GraduatedScale_label_margin_top, 14f)
            labelTextSize = getDimension(R.styleable.GraduatedScale_label_text_size, 20f)
            lineColor = getColor(R.styleable.GraduatedScale_line_color, Color.parseColor("#666666"))
            recycle()
        }
        initLinePaint()
        initTextPaint()
        backgroundDrawable = ContextCompat.getDrawable(context,R.drawable.actionbar_translucent)
        //config for fling
        val viewConfig = ViewConfiguration.get(context)
        maximumFlingVelocity = viewConfig.scaledMaximumFlingVelocity
        minFlingVelocity = viewConfig.scaledMinimumFlingVelocity
    }

    private fun initTextPaint() {
        textPaint.color = lineColor
        textPaint.textSize = labelTextSize
        textPaint.isAntiAlias = true
    }

    private fun initLinePaint() {
        linePaint.strokeWidth = DensityUtils.dp2px(mContext, 1).toFloat()
        linePaint.style = Paint.Style.FILL
        linePaint.color = lineColor
    }

    private fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)
        if (MeasureSpec.EXACTLY != specMode) {
            // With the default attributes this is 56 + 14 + 20 + 25 = 115 pixels; AT_MOST caps it
            // at the given size.
            val desiredSize = (longLineLength + labelMarginTop + labelTextSize + lineMarginTop).toInt()
            specSize = if (MeasureSpec.AT_MOST == specMode) {
                min(desiredSize, specSize)
            } else {
                desiredSize
            }
        }
        return specSize
    }

    private fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)
        if (MeasureSpec.EXACTLY != specMode) {
            specSize = if (MeasureSpec.AT_MOST == specMode) {
                min(1000, specSize)
            } else {
                1000
            }
        }
        return specSize
    }

    private fun getScrollFactor(): Float {
        return 1f
    }

    /**
     * newOffset counts whole intervals. offset animates from its current value to newOffset *
     * interval, and the listener receives items[selectedIndex - newOffset] at once, before the
     * animation ends.
     */
    private fun animateTo(newOffset: Int, duration: Int) {
        if (offsetAnimation != null) {
            clearAnimation()
        }
        offsetAnimation = OffsetAnimation(newOffset * interval, offset)
        offsetAnimation!!.duration = duration.toLong()
        offsetAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                LogUtils.d("offsetx", "$offset  rightMaxOffset:$rightMaxOffset")
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        startAnimation(offsetAnimation)
        onItemSelectedListener?.onItemSelected(items[selectedIndex - newOffset])
    }

    /**
     * 吸附到最近的刻度
     */
    private fun snapToNearest() {
        // Example: with 21 items, selectedIndex 10 and interval 20, the bounds are -200 and 200.
        // An offset of 47 rounds 2.35 to 2 and animates to 40, reporting item 8. An offset of 250
        // animates to 200 (item 0), and -260 animates to -200 (item 20).
        maxOffset = selectedIndex * interval
        rightMaxOffset = -(items.size - 1 - selectedIndex) * interval
        if (offset >= rightMaxOffset && offset <= maxOffset) {
            val targetOffset = offset / interval
            // rint rounds halves to the even integer, so 2.5 intervals snaps to 2 and 3.5 snaps to
            // 4.
            val nearestOffset = Math.rint(targetOffset.toDouble()).toInt()
            LogUtils.d(logTag,"${offset / interval }   $nearestOffset")
            animateTo(nearestOffset, 200)
        } else if (offset > maxOffset) {
            animateTo(selectedIndex, 300)
        } else {
            animateTo(selectedIndex - (items.size - 1), 300)
        }
    }

    /**
     * Animates offset rather than a view transform; note that the constructor takes the end value
     * first.
     */
    private inner class OffsetAnimation : Animation {
        var startOffset: Float = 0.toFloat()
        var endOffset: Float = 0.toFloat()

        constructor(endOffset: Float, startOffset: Float) {
            this.endOffset = endOffset
            this.startOffset = startOffset
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            super.applyTransformation(interpolatedTime, t)
            offset = startOffset + (endOffset - startOffset) * interpolatedTime
            invalidate()
        }
    }

    /**
     * While a fling runs, each frame adds the scroller's step to offset and clamps it to the item
     * range; once the scroller finishes, snapToNearest rounds the result.
     */
    override fun computeScroll() {
        if(scroller.computeScrollOffset()){

            // Adds the per-frame step of the fling.
            val diff = (scroller.currX - lastFlingX).toFloat()
            lastFlingX = scroller.currX
            offset += diff * getScrollFactor()

            // These locals shadow the fields: here rightMaxOffset is the upper bound, the value
            // that maxOffset gets in snapToNearest.
            val rightMaxOffset = selectedIndex * interval
            val leftMaxOffset = -(items.size - 1 - selectedIndex) * interval


            if (offset > rightMaxOffset) {
                offset = rightMaxOffset
            }

            if (offset < leftMaxOffset) {
                offset = leftMaxOffset
            }
            if (scroller.isFinished) {
                snapToNearest()
            } else {
                invalidate()
            }


        }

        super.computeScroll()
    }

    fun measureTextWidth(paint: Paint, str: String?): Float {
        return paint.measureText(str)
    }

    fun getTextHeight(paint: Paint): Float {
        val fm = paint.fontMetrics
        return fm.descent - fm.ascent
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawScale(canvas)
    }

    /**
     * 设置GraduatedScale的宽高
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = measureWidth(widthMeasureSpec)
        val height = measureHeight(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    /**
     * 设置背景宽高
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        backgroundDrawable?.setBounds(0, 0, w, h)
    }

    /**
     * Asks the parent not to intercept on each down and move, so a scrolling container does not
     * take over a horizontal drag.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.rawX
        val y = ev.rawY
        when(ev.action){
            MotionEvent.ACTION_DOWN ->{parent.requestDisallowInterceptTouchEvent(true)}
            MotionEvent.ACTION_MOVE ->{parent.requestDisallowInterceptTouchEvent(true)}
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 绑定滑动事件
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // A single tracker lives from a gesture's first event until ACTION_UP or ACTION_CANCEL
        // recycles it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }

        velocityTracker!!.addMovement(event)
        val x = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops both a running snap animation and a fling, leaving offset
                // where it was.
                if (offsetAnimation != null) {
                    clearAnimation()
                }
                scroller.abortAnimation()
            }

            MotionEvent.ACTION_MOVE -> {
                // The ruler moves at half the finger's speed: a 40-pixel drag shifts offset by 20.
                // offset is not clamped while dragging; snapping brings it back into range.
                scrollStep = (x - lastTouchX) * 0.5f
                offset += scrollStep

                onItemSelectedListener?.let {
                   // Reports the centred item, clamped to the ends: with selectedIndex 10, offset
                   // 47 and interval 20, the index is 10 - 2 = 8.
                   val index= selectedIndex - Math.rint((offset / interval).toDouble()).toInt()
                    it.onItemSelected(if (index <0) items[0] else if (index > items.size -1) items[items.size -1]
                    else items[index])
                }
                postInvalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The fling reads the tracker before it is recycled. snapToNearest then starts at
                // once, and computeScroll snaps again when the fling ends. Returning false skips
                // the lastTouchX update.
                handleFling(event)
                velocityTracker?.recycle()
                velocityTracker = null
                snapToNearest()
                return false
            }
        }
        lastTouchX = x
        return true
    }

    /**
     * defaultIndex must lie within data, or the lookup throws. offset is kept, so an offset left
     * from earlier data still shifts the new ruler.
     */
    fun setData(data: ArrayList<String>, defaultIndex: Int) {
        items.clear()
        items.addAll(data)
        this.selectedIndex = defaultIndex
        selectedValue = data[defaultIndex]
        postInvalidate()
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        onItemSelectedListener = listener
    }

    interface OnItemSelectedListener {
        fun onItemSelected(selectedValue: String?)
    }

    /**
     * Only redraws; the measured height does not change. Both intervals must be non-zero, as
     * drawScale requires.
     */
    fun setIntervals(mInterval: Float, longLineInterval: Int, middleLineInterval: Int) {
        this.interval = mInterval
        this.longLineInterval = longLineInterval
        this.middleLineInterval = middleLineInterval
        invalidate()
    }

    /**
     * This block follows every property initializer, so the defaults declared above run first and
     * initAttributes then overwrites them. Placed earlier, those initializers would reset the
     * attribute values.
     */
    init {
        initAttributes(mContext, attrs)
        scroller = OverScroller(mContext)
    }
}
