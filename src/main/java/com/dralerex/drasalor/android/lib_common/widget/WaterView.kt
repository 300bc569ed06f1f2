/*
 * Draws rings that grow outward from the view's centre and fade as they go, redrawing about every
 * 75 ms. Each ring's radius and alpha sit at the same index in two parallel lists. onDraw paints
 * every ring, then widens and fades it, starts a new ring once the newest one passes 75 px, and
 * drops the oldest near the edge. onSizeChanged sets the centre and the fade step. init seeds one
 * ring and prepares the stroke paint.
 */
package com.dralerex.drasalor.android.lib_common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.dralerex.drasalor.android.lib_common.R

import kotlin.jvm.JvmOverloads

class WaterView : FrameLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    val CIRCLE_DEFAULT_COLOR = Color.parseColor("#E59DA4")
    val CENTER_CIRCLE_SIZE = 75
    var centerXPoint = 0f
    var centerYPoint = 0f
    /**
     * Index i of circleList and circleAlphaList describe the same ring, so any add or remove must
     * change both lists.
     */
    var circleList: MutableList<Int> = ArrayList()
    var circleAlphaList: MutableList<Int> = ArrayList()
    var circleAlphaReduceStep = 0
    val DIFFUSE_DISTANCE = 8
    lateinit var circlePaint: Paint

    fun addCircle() {
        circleList.add(0)
        circleAlphaList.add(255)
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val s = circleList.size
        for (i in 0 until s) {
            circlePaint.alpha = circleAlphaList.get(i)
            canvas.drawCircle(
                centerXPoint,
                centerYPoint, circleList.get(i).toFloat(), circlePaint
            )
            circleList[i] += DIFFUSE_DISTANCE
            // Alpha is clamped at 0 so that the subtraction never produces a negative value.
            circleAlphaList[i] =
                if (circleAlphaList.get(i) - circleAlphaReduceStep <= 0) 0 else circleAlphaList.get(
                    i
                ) - circleAlphaReduceStep
        }
        // Radii grow 8 per frame from 0, so a new ring starts when the newest one reaches 80,
        // giving rings about 80 px apart.
        if (circleList.isEmpty() || circleList.get(circleList.size - 1) > CENTER_CIRCLE_SIZE) {
            addCircle()
        }
        // The list is never empty here because the check above adds a ring when none exist; with a
        // width of 400, a ring is removed once its radius reaches 300.
        if (circleList.get(0) >= measuredWidth - 100) {
            circleList.removeAt(0)
            circleAlphaList.removeAt(0)
        }
        // Schedules the next frame, which keeps the animation running continuously.
        postInvalidateDelayed(75)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 圆心位置
        centerXPoint = (w / 2).toFloat()
        centerYPoint = (h / 2).toFloat()
        // With a 400×300 view, 300/8 = 37, 255/37 = 6, and 6×2 = 12, so a ring fades out in about
        // 22 frames. max(1, …) avoids dividing by zero in views smaller than 8 px.
        circleAlphaReduceStep =
            (255 / Math.max(1, Math.min(w, h) / DIFFUSE_DISTANCE)) * 2
    }

    init {
        addCircle()
        // FrameLayout skips onDraw by default, so this call is needed for the rings to appear.
        setWillNotDraw(false)
        circlePaint = Paint()
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeWidth = resources.getDimension(R.dimen.dp_1)
        circlePaint.color = CIRCLE_DEFAULT_COLOR
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedViewById(viewId: Int): View? {
        viewCache = viewCache ?: HashMap()

        var result = viewCache?.get(viewId)
        if (result == null) {
            result = findViewById(viewId)
            viewCache!![viewId] = result
        }
        return result
    }
}
