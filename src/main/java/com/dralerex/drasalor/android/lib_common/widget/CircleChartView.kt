/*
 * Draws a ring chart of PieData slices in a fixed square, with a white sweep that uncovers the
 * chart, tap or code selection of a slice, and a label or total text in the hole. setPieDataList
 * stores per-slice sweep angles and starts the sweep animation. onDraw paints the slices from
 * twelve o'clock, a wider highlight ring, a shrinking white cover and the hole. Touches go from
 * onTouchEvent to handleTouch, which maps the point to a slice with hitTestIndex, toggles
 * selectedIndex and the items' isSelected flags, starts the scale animation and calls the
 * listener. selectedIndex, showTotalText and sweepAngles are shared by these paths and by onDraw.
 */
package com.dralerex.drasalor.android.lib_common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.dralerex.drasalor.android.lib_common.bean.PieData
import com.dralerex.drasalor.android.lib_common.baseKt.dpToPx
import kotlin.properties.Delegates

/**
 * Measures itself as a fixed square of 2*(92+22) = 228dp whatever the parent offers, so every
 * rectangle below uses absolute dp offsets from the view's top-left.
 */
class CircleChartView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    /**
     * handleTouch changes the selection only while this is set; setItemSelected works without it.
     */
    private var specialTypeListener: OnSpecialTypeClickListener? = null

    /**
     * 圆环外半径
     */
    private val outerRadius = dpToPx(this.context, 92f)

    /**
     * 圆环内半径
     */
    private val innerRadius = dpToPx(this.context, 67f)

    /**
     * 选中item的半径
     */
    private val highlightRadius = dpToPx(this.context, 102f)
    /**
     * Offset of the chart's bounding square from the view's top-left edge.
     */
    private val padding = dpToPx(this.context, 22f)
    /**
     * Held by reference, and this view writes isSelected on its items, so callers see the
     * selection flags change.
     */
    private var pieDataList: List<PieData> = ArrayList()
    /**
     * Canvas angles grow clockwise from three o'clock, so -90 starts the first slice at twelve
     * o'clock.
     */
    private val startAngle = -90
    private val backgroundRect = RectF()
    private val selectedRect = RectF()
    /**
     * Degrees per slice, 360 times its share of the total; values 1 and 3 give 90 and 270.
     */
    private var sweepAngles: FloatArray? = null
    /**
     * One pixel larger than backgroundRect on each side; its center anchors the label and total
     * text.
     */
    private val pieRect = RectF()
    /**
     * Covers the highlight ring plus a pixel, so the white cover arc can hide both rings.
     */
    private val sweepRect = RectF()
    /**
     * Runs from 0 to 1 during startSweepAnimation; the white cover spans 360*(1-progress) degrees.
     */
    private var sweepProgress = 0f
    private var scaleProgress = 0f
    /**
     * Set once by initSelectedRect during init; reading them earlier throws, and
     * startScaleAnimation scales selectedRect around this point.
     */
    private var centerX by Delegates.notNull<Float>()
    private var centerY by Delegates.notNull<Float>()

    private lateinit var piePaint: Paint
    private lateinit var textPaint: TextPaint
    private var totalText: String = ""
    /**
     * When onDraw finds this true it clears it and starts the sweep animation.
     */
    private var needsSweepAnimation = false
    /**
     * Read at the end of onDraw; drawLabel clears it, and deselection or a tap outside the ring
     * sets it.
     */
    private var showTotalText = true

    /**
     * 选中项位置
     */
    private var selectedIndex = -1

    /**
     * 处理用户触摸事件，根据触摸位置判断点击到的数据项。
     * 参数：
     *   - event: 触摸事件对象，包含触摸位置、动作等信息。
     * 处理逻辑：
     *   1. 若数据列表为空，直接返回。
     *   2. 通过hitTestIndex(event)判断点击到的索引，若索引为1000，返回。
     *   3. 若存在回调对象且索引有效，切换选中状态：
     *      - 若点击的是已选中项，取消选中并显示总值；否则选中该项。
     *   4. 遍历数据列表，更新每项的选中状态。
     *   5. 获取选中项类型，启动缩放动画。
     *   6. 通知外部选中项变化。
     */
    private fun handleTouch(event: MotionEvent) {
        if (pieDataList.isEmpty()) {
            return
        }
        val newIndex = hitTestIndex(event)
        // 1000 means all values are zero or no slice matched. A tap outside the ring gives -1, and
        // -1 clears the selection in both branches.
        if (specialTypeListener != null && newIndex != 1000) {
            //说明点击在已经选中的项目上了
            if (selectedIndex == newIndex) {
                showTotalText = true
                selectedIndex = -1 // 取消选中
            } else {
                selectedIndex = newIndex // 选中新项
            }

            for (i in pieDataList.indices) {
                pieDataList[i].isSelected = i == selectedIndex
            }
            // Deselection reports index -1 with an empty type.
            val type = if (selectedIndex != -1) pieDataList[selectedIndex].type else ""
            startScaleAnimation()

            specialTypeListener?.onItemSelected(selectedIndex, type)
        }
    }

    private fun drawLabel(data: PieData, canvas: Canvas) {
        // onDraw checks showTotalText only after the labels, so drawing a label also suppresses
        // the total in that frame.
        showTotalText = false
        // 辅助计算textPaint
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.textAlign = Paint.Align.CENTER
        val fontMetrics = textPaint.getFontMetrics()
        // Font metrics top is negative and bottom positive, so subtracting half of each moves the
        // baseline to center the glyphs on pieRect's center.
        val baseline = (pieRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2).toInt()

        textPaint.setTextSize(dpToPx(context, 14f))
        textPaint.setColor(Color.parseColor("#4A4A4A"))
        textPaint.setFakeBoldText(true)
        // Prints the raw value as an integer followed by %, and skips it when it truncates to 0.
        if (data.value.toInt() != 0) {
            canvas.drawText(
                data.value.toInt().toString() + "%", pieRect.centerX(),
                baseline - dpToPx(context, 45f), textPaint
            )
        }

        canvas.drawText(data.intensity, pieRect.centerX(), baseline - dpToPx(context, 28f), textPaint)

        textPaint.setTextSize(dpToPx(context, 10f))
        textPaint.setColor(Color.parseColor(data.color))
        // One specific pale slice color is replaced by a darker one for the type text only.
        if ("#F5F3B8" == data.color) {
            textPaint.setColor(Color.parseColor("#D8D01E"))
        }
        canvas.drawText(
            data.type, pieRect.centerX(), baseline + dpToPx(context, 40f),
            textPaint
        )

        textPaint.textAlign = Paint.Align.CENTER
        textPaint.setFakeBoldText(false)
        textPaint.setTextSize(dpToPx(context, 10f))
        textPaint.setColor(Color.parseColor("#999999"))
        // Wraps the description to pieRect's width minus 80dp, about 104dp.
        val staticLayout = StaticLayout(
            data.description,
            textPaint,
            (pieRect.width() - dpToPx(context, 80f)).toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            1.2f,
            0f,
            false
        )
        // save/restore keeps the translation from shifting the drawing that follows in onDraw.
        canvas.save()
        canvas.translate(
            pieRect.centerX(), pieRect.centerY() - dpToPx(context, 14f)
        )
        staticLayout.draw(canvas)
        canvas.restore()
    }

    init {
        initPaints()
    }

    // 初始化画笔等核心工具
    private fun initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        piePaint = Paint()
        piePaint.isAntiAlias = true
        piePaint.style = Paint.Style.FILL

        textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL

        // initSelectedRect must run here because it sets centerX and centerY, which
        // startScaleAnimation reads.
        initBackgroundRect()
        initSelectedRect()
        initPieRects()
    }

    // 初始化背景矩形（固定不变）
    private fun initBackgroundRect() {
        // A square from 22dp to 206dp that holds the circle of outerRadius.
        backgroundRect.left = padding
        backgroundRect.top = padding
        backgroundRect.right = padding + 2 * outerRadius
        backgroundRect.bottom = padding + 2 * outerRadius
    }

    // 初始化饼图相关矩形
    private fun initPieRects() {
        // 饼图矩形
        pieRect.left = padding - 1
        pieRect.top = padding - 1
        pieRect.right = padding + 2 * outerRadius + 1
        pieRect.bottom = padding + 2 * outerRadius + 1

        // 扫图矩形
        sweepRect.left = pieRect.centerX() - highlightRadius - 1
        sweepRect.top = pieRect.centerY() - highlightRadius - 1
        sweepRect.right = pieRect.centerX() + highlightRadius + 1
        sweepRect.bottom = pieRect.centerY() + highlightRadius + 1
    }

    // 初始化选中矩形（核心布局逻辑）
    private fun initSelectedRect() {
        // Radius 102dp shifted 10dp up and left, so its center is 22+102-10 = 114dp, the same as
        // padding+outerRadius, and both rings share one center.
        selectedRect.left = padding - dpToPx(context, 10f)
        selectedRect.top = padding - dpToPx(context, 10f)
        selectedRect.right = padding + 2 * highlightRadius - dpToPx(context, 10f)
        selectedRect.bottom = padding + 2 * highlightRadius - dpToPx(context, 10f)

        centerX = selectedRect.centerX()
        centerY = selectedRect.centerY()
    }

    // 点击命中判定
    private fun hitTestIndex(event: MotionEvent): Int {
        val x = event.x
        val y = event.y

        // 获取圆心坐标
        val centerX = padding + outerRadius
        val centerY = padding + outerRadius

        // 计算点到圆心的距离（平方）
        val distance = Math.pow((x - centerX).toDouble(), 2.0) + Math.pow((y - centerY).toDouble(), 2.0)

        // 判断点是否在圆环内
        if (distance > Math.pow(highlightRadius.toDouble(), 2.0) || distance < Math.pow(innerRadius.toDouble(), 2.0)) {
            showTotalText = true
            return -1 // 不在圆环内
        }
        // With a zero total every share is 0, so no slice can be picked.
        if (sumValues(pieDataList) == 0f) {
            return 1000
        }

        // 计算点击点的角度（0-2π弧度，从正上方顺时针）
        var angle: Double
        // Turns the point into a clockwise angle from twelve o'clock in radians. A point level
        // with the center on the right gives atan(dx/0) = π/2, which is three o'clock.
        if (event.x > centerX) {
            angle = if (event.y > centerY) {
                (Math.atan(((y - centerY) / (x - centerX)).toString().toDouble()) + Math.PI / 2)
            } else {
                Math.atan(((x - centerX) / (centerY - y)).toString().toDouble())
            }
        } else {
            angle = if (event.y > centerY) {
                (Math.atan(((centerX - x) / (y - centerY)).toString().toDouble()) + Math.PI)
            } else {
                2 * Math.PI - Math.atan(((centerX - x) / (centerY - y)).toString().toDouble())
            }
        }

        // 遍历找到对应的数据项
        var endAngle = 0f
        // endAngle is the running share; the last slice is forced to 1 so rounding leaves no gap.
        // With values 1 and 3, slice 0 ends at 0.25, and a tap at six o'clock (π, so 0.5) returns
        // 1.
        for (i in pieDataList.indices) {
            // 累计到当前项结束处的比例，最后一项补足为1
            endAngle = if (i < pieDataList.size - 1) {
                endAngle + getPercent(i)
            } else {
                1f
            }

            // 判断点击点是否在当前扇形区域内
            if (angle / (2 * Math.PI) <= endAngle) {
                return i  // 返回命中的数据项索引
            }
        }
        return 1000 // 未找到命中项
    }

    /**
     * 获取指定索引的百分比
     */
    fun getPercent(index: Int): Float {
        // Index must be within pieDataList; a zero total yields 0 rather than dividing by zero.
        val total = sumValues(pieDataList)
        if (total == 0f) {
            return 0f
        }
        val value = pieDataList[index].value
        return value / total
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no data it draws a grey disc, the white cover and the hole, and the total text is
        // always shown.
        if (pieDataList.isEmpty()) {
            // 绘制背景扇形
            piePaint.color = Color.parseColor("#F4F4F4")
            canvas.drawArc(backgroundRect, 0f, 360f, true, piePaint)

            if (needsSweepAnimation) {
                needsSweepAnimation = false
                startSweepAnimation()
            }

            piePaint.setColor(Color.parseColor("#ffffff"));
            // A negative sweep draws counterclockwise from twelve o'clock; at progress 0.25 it
            // covers 270 degrees, leaving the first quarter clockwise visible.
            canvas.drawArc(pieRect, -90f, -360 * (1 - sweepProgress), true, piePaint);

            piePaint.color = Color.parseColor("#ffffff")
            canvas.drawCircle(outerRadius + padding, outerRadius + padding, innerRadius, piePaint)
        } else {
            var currentAngle = startAngle.toFloat()
            var startScaleAngle = startAngle.toFloat()

            // Fills the angles from the current shares if setPieDataList never created the array.
            if (sweepAngles == null) {
                sweepAngles = FloatArray(pieDataList.size)
                for (i in pieDataList.indices) {
                    sweepAngles!![i] = 360 * getPercent(i)
                }
            }
            if (sweepAngles!!.isEmpty()) {
                for (i in pieDataList.indices) {
                    sweepAngles!![i] = 360 * getPercent(i)
                }
            }
            // 绘制扇形
            for (i in pieDataList.indices) {
                val sweepAngle = 360 * getPercent(i)

                //扇形角度不为0时才绘制
                if (sweepAngles!![i] != 0f) {
                    piePaint.color = Color.parseColor(pieDataList[i].color)
                    canvas.drawArc(
                        backgroundRect, currentAngle, sweepAngles!![i],
                        true, piePaint
                    )
                }
                currentAngle += sweepAngle
            }

            if (needsSweepAnimation) {
                needsSweepAnimation = false
                startSweepAnimation()
            }

            // Punches the hole before the highlight pass; that pass fills it again, so the hole is
            // drawn once more after the cover.
            piePaint.color = Color.parseColor("#ffffff")
            canvas.drawCircle(outerRadius + padding, outerRadius + padding, innerRadius, piePaint)

            // Second ring on selectedRect: the selected slice keeps its own color and the others
            // use on_select_color.
            for (i in pieDataList.indices) {
                val sweepAngle = 360 * getPercent(i)

                if (pieDataList[i].isSelected) {
                    selectedIndex = i
                    piePaint.color = Color.parseColor(pieDataList[i].color)
                } else {
                    piePaint.color = Color.parseColor(pieDataList[i].on_select_color)
                }
                if (sweepAngles!![i] != 0f) {
                    canvas.drawArc(selectedRect, startScaleAngle, sweepAngles!![i], true, piePaint)
                }
                startScaleAngle += sweepAngle
            }

            // Same shrinking white cover as the empty case, over both rings.
            piePaint.setColor(Color.parseColor("#ffffff"));
            canvas.drawArc(sweepRect, -90f, -360 * (1 - sweepProgress), true, piePaint);

            piePaint.color = Color.parseColor("#ffffff")
            canvas.drawCircle(outerRadius + padding, outerRadius + padding, innerRadius, piePaint)

            // Only items flagged isSelected get a label, which also clears showTotalText.
            for (i in pieDataList.indices) {
                if (pieDataList[i].isSelected) {
                    drawLabel(pieDataList[i], canvas)
                }
            }
        }

        // 无数据时总是显示总值文字
        if (pieDataList.isEmpty() || showTotalText) {
            piePaint.isAntiAlias = true
            piePaint.style = Paint.Style.FILL
            piePaint.textAlign = Paint.Align.CENTER

            piePaint.textSize = dpToPx(context, 14f)
            piePaint.color = Color.parseColor("#4A4A4A")
            piePaint.isFakeBoldText = true
            val fontMetrics = piePaint.fontMetrics
            val baseline = (pieRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2).toInt()
            canvas.drawText(totalText, pieRect.centerX(), baseline.toFloat(), piePaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = (2 * (outerRadius + padding)).toInt() // 宽度为直径加上两侧padding
        val height = (2 * (outerRadius + padding)).toInt() // 高度为直径加上两侧padding
        setMeasuredDimension(width, height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN selects, and the result is View's default handling.
        if (event.action == MotionEvent.ACTION_DOWN) {
            handleTouch(event)
        }
        return super.onTouchEvent(event)
    }

    /**
     * 获取多个数据的总值。
     * 参数：
     *   - mPieDataList: 数据项列表，包含需要获取值的数据对象。
     * 返回值：
     *   - 所有数据项值的总和。
     */
    fun sumValues(mPieDataList: List<PieData>?): Float {
        // A null or empty list sums to 0.
        var total = 0f
        if (!mPieDataList.isNullOrEmpty()) {
            for (i in mPieDataList.indices) {
                total += mPieDataList[i].value
            }
        }
        return total
    }

    /**
     * Index must be -1 or within the list; passing the current selection toggles it off, as a tap
     * does.
     */
    fun setItemSelected(index: Int) {
        if (pieDataList.isEmpty()) {
            return
        }
        var newIndex = index
        if (selectedIndex == newIndex) {
            showTotalText = true
            newIndex = -1 // 取消选中
        }

        selectedIndex = newIndex
        for (i in pieDataList.indices) {
            pieDataList[i].isSelected = i == selectedIndex
        }
        val type = if (selectedIndex != -1) pieDataList[selectedIndex].type else ""
        startScaleAnimation()

        // Without a listener the selection still changes, but nobody is notified.
        specialTypeListener?.onItemSelected(selectedIndex, type)
    }

    fun setOnSpecialTypeClickListener(listener: OnSpecialTypeClickListener) {
        this.specialTypeListener = listener
    }

    // 添加setter方法来处理数据更新
    fun setPieDataList(pieDataList: List<PieData>) {
        // Resets selectedIndex but leaves each item's isSelected flag as it is, and onDraw
        // rebuilds selectedIndex from those flags. An empty list returns before any angles are
        // changed or any animation starts.
        this.pieDataList = pieDataList
        selectedIndex = -1
        showTotalText = true
        if (pieDataList.isEmpty()) {
            return
        }
        // Reuses the array when the size is unchanged and only rewrites the angles.
        if (sweepAngles == null || sweepAngles!!.size != this.pieDataList.size) {
            sweepAngles = FloatArray(this.pieDataList.size)
        }
        for (i in pieDataList.indices) {
            sweepAngles!![i] = 360 * getPercent(i)
        }
        startSweepAnimation()
    }

    /**
     * Does not invalidate; the text shows on the next draw.
     */
    fun setTotalText(totalText: String) {
        this.totalText = totalText
    }

    // 扫图动画
    fun startSweepAnimation() {
        // Each call makes a new 500ms animator that invalidates on every frame.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.setInterpolator(AccelerateDecelerateInterpolator())
        animator.addUpdateListener { animation ->
            sweepProgress = animation.animatedValue as Float
            invalidate()
        }
        animator.setDuration(500)
        animator.start()
    }

    // 缩放动画
    fun startScaleAnimation() {
        // 0.902*102dp is about 92dp, which is the outer radius, so the highlight ring grows from
        // the slice edge to 102dp around the 114dp center. At the end, left = 114-102 = 12dp,
        // which matches the value from initSelectedRect.
        val animator = ValueAnimator.ofFloat(0.902f, 1f)
        animator.setInterpolator(AccelerateDecelerateInterpolator())
        animator.addUpdateListener { animation ->
            scaleProgress = animation.animatedValue as Float

            selectedRect.left = centerX - highlightRadius * scaleProgress
            selectedRect.top = centerY - highlightRadius * scaleProgress
            selectedRect.right = centerX + highlightRadius * scaleProgress
            selectedRect.bottom = centerY + highlightRadius * scaleProgress
            invalidate()
        }
        animator.setDuration(500)
        animator.start()
    }

    /**
     * Called with the new index, or -1 and an empty type on deselection.
     */
    interface OnSpecialTypeClickListener {
        fun onItemSelected(index: Int, type: String)
    }
}
