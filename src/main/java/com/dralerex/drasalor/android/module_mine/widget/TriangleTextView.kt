/*
 * Draws a label shaped like a speech bubble: a stroked rounded rectangle with a small stroked
 * triangle pointing out of its left edge, and a text string centred inside the rectangle. The
 * colour, text size, triangle size and text come from styled attributes read once in the
 * constructor, and the two paints are configured there and reused on every draw. setValue replaces
 * the text and triggers a redraw.
 */
package com.dralerex.drasalor.android.module_mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.dralerex.drasalor.android.module_mine.R
import kotlin.jvm.JvmOverloads

class TriangleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val boundsRect = RectF()
    private val trianglePath = Path()

    private var textColor = 0
    private var textSize = 0f
    /**
     * Selects the branch in onDraw that draws the shape; the attribute default of 2 is the only
     * value that draws anything.
     */
    private var orientation = 0
    private var triangleWidth = 0f
    private var triangleHeight = 0f
    /**
     * Text shown inside the rectangle; an absent attribute yields an empty string, so drawText
     * never receives null.
     */
    private var value = ""
    private var margin = 0f

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.TriangleTextView)
        textColor = array.getColor(
            R.styleable.TriangleTextView_tt_tv_color,
            Color.parseColor("#5f5f5f")
        )
        textSize = array.getDimension(
            R.styleable.TriangleTextView_tt_tv_size,
            resources.getDimension(R.dimen.sp_12)
        )
        orientation = array.getInt(
            R.styleable.TriangleTextView_tt_orientation,
            2
        )
        triangleWidth = array.getDimension(
            R.styleable.TriangleTextView_tt_triangle_width,
            resources.getDimension(R.dimen.dp_4)
        )
        triangleHeight = array.getDimension(
            R.styleable.TriangleTextView_tt_triangle_height,
            resources.getDimension(R.dimen.dp_8)
        )
        value = array.getString(R.styleable.TriangleTextView_tt_tv_value) ?: ""
        // The typed array is recycled as soon as every attribute has been copied into a field; the
        // paints are then configured from those copies.
        array.recycle()
        textPaint.textSize = textSize
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.CENTER
        // The outline shares the text colour and is stroked, so both the triangle and the
        // rectangle are drawn as outlines only.
        strokePaint.color = textColor
        strokePaint.style = Paint.Style.STROKE
        margin = resources.getDimension(R.dimen.dp_3)
    }

    /**
     * Centres the font's full top-to-bottom box vertically in rect: with rect from 0 to 40, fm.top
     * -30 and fm.bottom 8, the baseline is (40 + 0 - 8 + 30) / 2 = 31, so the glyphs span 1 to 39.
     */
    private fun textBaseline(rect: RectF, paint: Paint): Float {
        val fm = paint.fontMetricsInt
        return ((rect.bottom + rect.top - fm.bottom - fm.top) / 2)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.YELLOW)
        // Only orientation 2 (triangle on the left edge) is drawn
        when (orientation) {
            2 -> {
                // The rectangle starts at triangleWidth, leaving the strip from x = 0 to its left
                // edge for the triangle.
                boundsRect.set(
                    triangleWidth,
                    0F,
                    measuredWidth.toFloat(),
                    measuredHeight.toFloat()
                )
                trianglePath.reset()
                // The apex sits on the view's left edge at mid-height and the base lies on the
                // rectangle's left edge; with height 40, triangleWidth 4 and triangleHeight 8 the
                // points are (0,20), (4,24) and (4,16).
                trianglePath.moveTo(0F, measuredHeight / 2f)
                trianglePath.lineTo(
                    triangleWidth,
                    measuredHeight / 2f + triangleHeight / 2
                )
                trianglePath.lineTo(
                    triangleWidth,
                    measuredHeight / 2f - triangleHeight / 2
                )
                trianglePath.close()
                // The transfer mode is cleared first because the rectangle draw below leaves XOR
                // set on this shared paint, and it would otherwise apply to the triangle on the
                // next frame.
                strokePaint.xfermode = null
                canvas.drawPath(trianglePath, strokePaint)
                strokePaint.xfermode =
                    PorterDuffXfermode(PorterDuff.Mode.XOR)
                canvas.drawRoundRect(boundsRect, 10f, 10f, strokePaint)
                canvas.drawText(
                    value,
                    boundsRect.centerX(),
                    textBaseline(boundsRect, textPaint),
                    textPaint
                )
            }
        }
    }

    /**
     * Stores the new text and invalidates so that onDraw runs again with it.
     */
    fun setValue(value: String) {
        this.value = value
        invalidate()
    }
}
