/*
 * Draws a horizontal ruler with one tick per string in a data list and lets the user drag, fling
 * and snap it so that one item sits under the middle of the view. currentOffset is the one shared
 * scroll state: touch moves, the OverScroller fling read in computeScroll and the inner
 * ScaleAnimation all write it, and drawScale reads it to place every tick. When a drag or fling
 * ends, snapToNearestItem rounds the offset to a whole interval, animates there and reports that
 * item to the listener. Positions are measured from selectedIndex, which only setData changes.
 */
package com.sl.module_mother.widget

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
import com.sl.module_mother.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils

class MotherGraduatedScale @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(mContext, attrs, defStyleAttr) {

    /**
     * Replaces the items and makes defaultIndex the item centred when currentOffset is 0.
     * defaultIndex must be a valid index of data, or dataList[defaultIndex] throws. currentOffset
     * is left as it is, and postInvalidate lets this be called off the UI thread.
     */
    fun setData(data: ArrayList<String>, defaultIndex: Int) {
        dataList.clear()
        dataList.addAll(data)
        selectedIndex = defaultIndex
        selectedValue = dataList[defaultIndex]
        postInvalidate()
    }

    private var onItemSelectedListener: OnItemSelectedListener? = null
    private val logTag = "GraduatedScale"
    private val dataList: ArrayList<String> = ArrayList()
    /**
     * Anchor item: at currentOffset 0 it is drawn at the centre, and every tick position and snap
     * target is counted from it.
     */
    private var selectedIndex = 0

    //选择的数值
    private var selectedValue: String? = null
    private val linePaint = Paint()
    private val textPaint = Paint()


    //总的偏移
    private var currentOffset = 0f
    private var viewCache: HashMap<Int, View>? = null

    // 刻度间隔
    private var interval = 0f

    //短线刻度长度
    private var shortLineLength = 0f

    //中线长度
    private var middleLineLength = 0f

    //长线长度
    private var longLineLength = 0f

    //中线间隔
    private var middleLineInterval = 0

    //长线间隔
    private var longLineInterval = 0

    //刻度线距顶部距离
    private var lineMarginTop = 0f

    //标签距离刻度线距离
    private var labelMarginTop = 0f

    //标签文字大小
    private var labelTextSize = 0f

    //刻度线和文字颜色
    private var lineColor = 0
    /**
     * Obtained on the first touch event of a gesture, then recycled and nulled on UP or CANCEL, so
     * each gesture starts with a fresh tracker.
     */
    private var velocityTracker: VelocityTracker? = null
    /**
     * Each fling starts at x 0, so this is reset to 0 and computeScroll adds only the change since
     * the last read to currentOffset.
     */
    private var lastFlingX = 0
    private var minFlingVelocity = 0
    private var maxFlingVelocity = 0
    /**
     * Recomputed by snapToNearestItem: this offset centres item 0, and leftMaxOffset centres the
     * last item.
     */
    private var rightMaxOffset = 0f
    private var leftMaxOffset = 0f


    private var indicatorDrawable: Drawable? = null

    //绘制游标图
    private val bitmapSrcRect = Rect()
    private val bitmapDestRect = Rect()
    private var pendingOffset = 0f
    private val scroller: OverScroller
    private var scrollAnimation: ScaleAnimation? = null

    private var deltaX = 0f
    private var lastTouchX = 0f

    interface OnItemSelectedListener {
        fun onItemSelected(selectedValue: String?)
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        onItemSelectedListener = listener
    }

    fun getmInterval(): Float {
        return interval
    }

    private fun handleFling(event: MotionEvent) {
        // Velocity is in pixels per second (units of 1000 ms), capped at twice the view width.
        velocityTracker!!.computeCurrentVelocity(1000, (width * 2).toFloat())
        val xVelocity = velocityTracker!!.xVelocity
        val yVelocity = velocityTracker?.yVelocity ?: 0f
        LogUtils.d(logTag, "minvelocity :$minFlingVelocity xVelocity :$xVelocity mMaximumVelocity:$maxFlingVelocity")
        // Flings only above the system minimum; x may run from Int.MIN_VALUE to the view width,
        // and y stays at 0 because minY and maxY are 0.
        if (Math.abs(xVelocity) > minFlingVelocity) {
            lastFlingX = 0
            scroller.fling(
                    0,
                    0,
                    xVelocity.toInt(),
                    yVelocity.toInt(),
                    Int.MIN_VALUE,
                    getMaximumScroll(),
                    0,
                    0
            )
        }
    }

    private fun getMaximumScroll(): Int {
        return width
    }

    private fun getMinimumScroll(): Int {
        return interval.toInt()
    }

    /**
     * Tick i is drawn at width/2 + currentOffset - (selectedIndex - i) * interval; e.g. width
     * 1000, selectedIndex 5, interval 20, offset 0 puts tick 3 at 460.
     */
    private fun drawScale(canvas: Canvas) {
        for (i in dataList.indices) {
            var offset = measuredWidth / 2f + currentOffset
            val k = i
            val index = selectedIndex - k
            offset -= index * interval
            //只绘制可视区域显示内容
            if (offset < 0 || offset > measuredWidth) {
                continue
            }
            // Fades with distance from the centre: alpha is 255 at the centre, 76 at either edge,
            // and 165 a quarter width away (scaleX 0.5).
            val scaleX = 1 - Math.abs(offset - measuredWidth / 2f) / (measuredWidth / 2f)
            linePaint.alpha = (76.5f + 178.5f * scaleX).toInt()
            textPaint.alpha = (76.5f + 178.5f * scaleX).toInt()
            val end: Float
            //绘制长线和文字
            if (k % longLineInterval == 0) {
                end = lineMarginTop + longLineLength
                var text = dataList[k]
                //Y轴为文字底部
                val y =
                        end + labelMarginTop + getTextHeight(textPaint) / 2 + textPaint.textSize / 2 - textPaint.fontMetrics.descent
                // Cuts the label at its first ".0": "12.0" becomes "12", and "3.05" becomes "3".
                if (text.contains(".0")) {
                    // 截掉 ".0" 及其后面的部分
                    val index = text.indexOf(".0")
                    text = text.substring(0, index)
                }
                //x轴文字居中
                val x = offset - measureTextWidth(textPaint, text) / 2
                canvas.drawText(text, x, y, textPaint)
            } else if (k % middleLineInterval == 0 && middleLineInterval != 1) {
                //绘制中线
                end = lineMarginTop + middleLineLength
            } else {
                //绘制短线
                end = lineMarginTop + shortLineLength
            }
            canvas.drawLine(offset, lineMarginTop, offset, end, linePaint)
        }
    }

    //绘制游标图
    private fun drawCursor(canvas: Canvas) {
        val bitmap = drawableToBitmap(ContextCompat.getDrawable(mContext, R.drawable.scale_cursor_line))
        bitmapSrcRect[0, 0, bitmap.width] = bitmap.height
        bitmapDestRect[measuredWidth / 2 - bitmap.width / 2, 0, measuredWidth / 2 + bitmap.width / 2] = resources.getDimensionPixelOffset(R.dimen.dp_43)
        canvas.drawBitmap(bitmap, bitmapSrcRect, bitmapDestRect, null)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // getDimension defaults here are raw pixels, not dp. The paints are set up after recycle
        // because they read lineColor and labelTextSize.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.GraduatedScale)
        interval = ta.getDimension(R.styleable.GraduatedScale_interval, 20f)
        shortLineLength = ta.getDimension(R.styleable.GraduatedScale_short_line_length, 20f)
        middleLineLength = ta.getDimension(R.styleable.GraduatedScale_middle_line_length, 40f)
        longLineLength = ta.getDimension(R.styleable.GraduatedScale_long_line_length, 56f)
        middleLineInterval = ta.getInt(R.styleable.GraduatedScale_middle_line_interval, 5)
        longLineInterval = ta.getInt(R.styleable.GraduatedScale_long_line_interval, 10)
        lineMarginTop = ta.getDimension(R.styleable.GraduatedScale_line_margin_top, 25f)
        labelMarginTop = ta.getDimension(R.styleable.GraduatedScale_label_margin_top, 14f)
        labelTextSize = ta.getDimension(R.styleable.GraduatedScale_label_text_size, 20f)
        lineColor = ta.getColor(R.styleable.GraduatedScale_line_color, Color.parseColor("#666666"))
        ta.recycle()
        initLinePaint()
        initTextPaint()
        indicatorDrawable = ContextCompat.getDrawable(context, R.drawable.evaluating_image_record)

        val viewConfiguration = ViewConfiguration.get(context)
        /*
        * 获取允许执行Fling手势动作的最大速度
        * */
        maxFlingVelocity = viewConfiguration.scaledMaximumFlingVelocity
        /*
        *
        * 获取允许执行Fling手势动作的最小速度
        * */
        minFlingVelocity = viewConfiguration.scaledMinimumFlingVelocity
    }

    private fun initTextPaint() {
        textPaint.color = lineColor
        textPaint.textSize = labelTextSize
        textPaint.isAntiAlias = true
    }

    private fun initLinePaint() {
        // Ticks are 1 dp wide regardless of screen density.
        linePaint.strokeWidth = DensityUtils.dp2px(mContext, 1).toFloat()
        linePaint.style = Paint.Style.FILL
        linePaint.color = lineColor
    }

    private fun computeMeasuredHeight(measureHeight: Int): Int {
        val mode = MeasureSpec.getMode(measureHeight)
        val size = MeasureSpec.getSize(measureHeight)
        var height = size
        if (MeasureSpec.EXACTLY != mode) {
            // Without an exact size the height fits one long tick plus its label; with the
            // defaults 56 + 14 + 20 + 25 gives 115 px.
            height = (longLineLength + labelMarginTop + labelTextSize + lineMarginTop).toInt()
            if (MeasureSpec.AT_MOST == mode) {
                height = Math.min(height, size)
            }
        }
        return height
    }

    private fun computeMeasuredWidth(measureWidth: Int): Int {
        val mode = MeasureSpec.getMode(measureWidth)
        val size = MeasureSpec.getSize(measureWidth)
        var width = size
        if (MeasureSpec.EXACTLY != mode) {
            // Fallback width of 1000 px, capped by the parent's size under AT_MOST.
            width = 1000
            if (MeasureSpec.AT_MOST == mode) {
                width = Math.min(width, size)
            }
        }
        return width
    }

    /**
     * distanceIndex counts intervals from selectedIndex rather than a list index: the animation
     * drives currentOffset to distanceIndex * interval, which centres item selectedIndex -
     * distanceIndex. The listener is told at the start, before the animation runs.
     */
    private fun smoothScrollToIndex(distanceIndex: Int, duration: Int) {
        // Stops any running scroll animation so two never drive currentOffset at once.
        if (scrollAnimation != null) {
            clearAnimation()
        }
        scrollAnimation = ScaleAnimation(
                distanceIndex.toFloat() * interval,
                currentOffset
        )
        scrollAnimation!!.duration = duration.toLong()
        scrollAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                LogUtils.d("offsetx", "$currentOffset  rightMaxOffset:$leftMaxOffset")
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        startAnimation(scrollAnimation)
        onItemSelectedListener?.onItemSelected(dataList[selectedIndex - distanceIndex])
    }


    //手指抬起后自动滑动到最近刻度
    private fun snapToNearestItem() {
        // E.g. 11 items, selectedIndex 5, interval 20 gives a range of -100..100; an offset of 47
        // rounds (rint, halves to even) to 2, animates to 40 and reports item 3. Offsets outside
        // the range animate to the nearest end item instead.
        rightMaxOffset = selectedIndex * interval
        leftMaxOffset = -(dataList.size - 1 - selectedIndex) * interval
        if (currentOffset > rightMaxOffset || currentOffset < leftMaxOffset) {
            if (currentOffset > rightMaxOffset) {
                // Offset selectedIndex * interval centres item 0.
                smoothScrollToIndex(selectedIndex, 300)
            } else {
                // Negative distance centres the last item.
                smoothScrollToIndex(selectedIndex - (dataList.size - 1), 300)
            }
        } else {
            //滑动到最近的刻度
            val nearestIndex = Math.rint((currentOffset / interval).toDouble()).toInt()

            LogUtils.d(logTag, "${currentOffset / interval}   $nearestIndex")
            smoothScrollToIndex(nearestIndex, 200)
        }
    }

    override fun computeScroll() {
        // Runs on each frame while the fling started in handleFling is active.
        if (scroller.computeScrollOffset()) {
            currentOffset += (scroller.currX - lastFlingX) * scrollScale
            lastFlingX = scroller.currX
            // Clamped every step so a fling cannot carry the ruler past item 0 or the last item.
            val maxOffset = selectedIndex * interval//最大允许滑动的偏移量
            val minOffset = -(dataList.size - 1 - selectedIndex) * interval//最小可以滑动的偏移量

            if (currentOffset > maxOffset) {
                currentOffset = maxOffset
            }
            if (currentOffset < minOffset) {
                currentOffset = minOffset
            }
            // Once the fling stops, the resting offset is rounded to a tick; until then each frame
            // requests another redraw, which calls this method again.
            if (scroller.isFinished) {
                //滑动到最近的刻度
                snapToNearestItem()
            } else {
                invalidate()
            }
        }
        super.computeScroll()
    }

    private val scrollScale: Float
        private get() = 1f

    /**
     * On DOWN and MOVE, asks every ancestor not to intercept, so a scrolling parent does not take
     * over horizontal drags on the ruler.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val eventX = ev.rawX
        val eventY = ev.rawY
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                //阻止父控件及祖父控件对事件的拦截
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                //阻止父控件及祖父控件对事件的拦截
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Ascent is negative, so this is the full glyph height from ascent to descent.
     */
    fun getTextHeight(paint: Paint): Float {
        val font = paint.fontMetrics
        return font.descent - font.ascent
    }

    fun measureTextWidth(paint: Paint, text: String?): Float {
        return paint.measureText(text)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawScale(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
                computeMeasuredWidth(widthMeasureSpec),
                computeMeasuredHeight(heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        indicatorDrawable?.setBounds(0, 0, w, h)
    }

    /**
     * Returns true for DOWN and MOVE so the view keeps getting the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(event)
        val x = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any snap animation and fling, so the finger takes over from
                // the current offset.
                if (scrollAnimation != null) {
                    clearAnimation()
                }
                scroller.abortAnimation()
            }
            MotionEvent.ACTION_MOVE -> {
                // The ruler moves half as far as the finger; a 40 px drag with interval 20 shifts
                // it by one tick.
                deltaX = 0.5f * (x - lastTouchX)
                currentOffset += deltaX
                val offsetX = currentOffset

                //更新当前选中的item
                if (onItemSelectedListener != null) {
                    // Live item under the centre, clamped to the list so overscrolled drags report
                    // the end items.
                    val nearestIndex = Math.rint((offsetX / interval).toDouble()).toInt()
                    var index = selectedIndex - nearestIndex
                    //限制在数据范围内
                    if (index < 0) {
                        index = 0
                    } else if (index > dataList.size - 1) {
                        index = dataList.size - 1
                    }
                    onItemSelectedListener?.onItemSelected(dataList[index])
                }
                postInvalidate()
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // handleFling must run before the tracker is recycled because it reads its
                // velocity. The return skips the lastTouchX update below.
                handleFling(event)
                velocityTracker?.recycle()
                velocityTracker = null
                snapToNearestItem()
                return false
            }
        }
        // DOWN also reaches this, so the first MOVE delta is measured from the touch-down point.
        lastTouchX = x
        return true
    }

    fun getDrawable(): Drawable? {
        return indicatorDrawable
    }

    fun setDrawable(drawable: Drawable?) {
        indicatorDrawable = drawable
    }

    /**
     * A linear move of currentOffset from startOffset to endOffset, started through
     * View.startAnimation, that redraws the ruler on every frame.
     */
    private inner class ScaleAnimation internal constructor(
            var endOffset: Float,
            var startOffset: Float
    ) : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            super.applyTransformation(interpolatedTime, t)
            currentOffset = startOffset + (endOffset - startOffset) * interpolatedTime
            invalidate()
        }

    }

    companion object {
        /**
         * Throws on a null drawable. It uses the drawable's intrinsic size, which must be positive
         * for Bitmap.createBitmap, and keeps alpha unless the drawable reports itself opaque.
         */
        fun drawableToBitmap(drawable: Drawable?): Bitmap {
            drawable!!

            // 取 drawable 的长宽
            val w = drawable.intrinsicWidth
            val h = drawable.intrinsicHeight

            // 取 drawable 的颜色格式
            val config = if (drawable.opacity != PixelFormat.OPAQUE)
                Bitmap.Config.ARGB_8888
            else
                Bitmap.Config.RGB_565

            // 建立对应 bitmap
            val bitmap = Bitmap.createBitmap(w, h, config)

            // 建立对应 bitmap 的画布
            val canvas = Canvas(bitmap)

            drawable.setBounds(0, 0, w, h)

            // 把 drawable 内容画到画布中
            drawable.draw(canvas)
            return bitmap
        }
    }

    /**
     * Kept after all property declarations because Kotlin runs initializers in text order; placed
     * earlier, the field defaults such as interval = 0f would overwrite the values read from
     * attributes.
     */
    init {
        initAttributes(mContext, attrs)
        scroller = OverScroller(mContext)
    }

    /**
     * Redraws only: the measured height does not depend on these values, so no new layout pass is
     * needed.
     */
    fun updateIntervals(mInterval: Float, longLineInterval: Int, middleLineInterval: Int) {
        this.interval = mInterval
        this.longLineInterval = longLineInterval
        this.middleLineInterval = middleLineInterval
        invalidate()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Caches findViewById results by id. A lookup that finds nothing returns null and is searched
     * again on the next call.
     */
    fun getViewById(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var childView = viewCache!![id]
        if (childView == null) {
            childView = findViewById(id)
            viewCache!![id] = childView
        }

        return childView
    }
}
