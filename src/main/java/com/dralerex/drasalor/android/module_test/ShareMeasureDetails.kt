/*
 * Renders a measurement card: an image centred in the padded content area over a square background
 * drawable, with four white callout lines. Each line ends in a dot on the image and leads to a
 * value with a label string below it, for body age, score, body type and BMR. setMeasureData loads
 * the image and the four strings, and onSizeChanged records the padded content width and the
 * height limit. Both apply the same height clamp, so the image fits whichever of the two runs
 * first. onDraw draws nothing until an image with a positive size has been set, then places each
 * callout at fixed fractions of the image bounds.
 */
package com.dralerex.drasalor.android.module_test

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt

class ShareMeasureDetails @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private var imageDrawable: Drawable? = null
    private var imageWidth = 0
    private var imageHeight = 0
    private var maxHeight = 0
    private var contentWidth = 0
    private var ratio = 0f
    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val valuePaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var lineLength = 80f
    private var age: String = "--"
    private var score: String = "--"
    /**
     * Read only in onDraw after its early return, which passes only once setMeasureData has set a
     * positive image size; that same call assigns this field.
     */
    private lateinit var bodyType: String
    private var bmr: String = "--"
    private var defaultWidth = 200f
    private val contentBounds = Rect()
    private val physiqueBounds = RectF()
    private var valueColor = 0
    private var valueTextSize = 0f
    private var labelTextSize = 0f
    private var labelColor = 0
    private var dotRadius = 0f
    private var valueTextHeight = 0f
    private var labelTextHeight = 0f
    private var offset = 0
    /**
     * Background drawn behind the image; it may be null, so every call on it is null-safe.
     */
    private val topBackground =
        ContextCompat.getDrawable(context, R.drawable.measure_share_top_bg)

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.ShareMeasureDetails)
        valueColor = typeArray.getColor(
            R.styleable.ShareMeasureDetails_sm_value_tv_color,
            Color.parseColor("#1cffc2")
        )
        valueTextSize = typeArray.getDimension(
            R.styleable.ShareMeasureDetails_sm_value_tv_size,
            resources.getDimension(R.dimen.sp_17)
        )
        labelTextSize = typeArray.getDimension(
            R.styleable.ShareMeasureDetails_sm_des_tv_size,
            resources.getDimension(R.dimen.sp_12)
        )
        labelColor = typeArray.getColor(
            R.styleable.ShareMeasureDetails_sm_des_tv_color,
            Color.parseColor("#1cffc2")
        )
        typeArray.recycle()
        linePaint.color = Color.WHITE
        linePaint.strokeWidth = 1f
        dotRadius = resources.getDimension(R.dimen.dp_2)

        valuePaint.textSize = valueTextSize
        valuePaint.textAlign = Paint.Align.CENTER
        valuePaint.color = valueColor

        labelPaint.textSize = labelTextSize
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.color = labelColor

        // Full line heights from ascent to descent, fixed at construction; onDraw places each
        // label's baseline half a value height plus half a label height below the value's
        // baseline.
        valueTextHeight = valuePaint.descent() - valuePaint.ascent()
        labelTextHeight = labelPaint.descent() - labelPaint.ascent()
        lineLength = resources.getDimension(R.dimen.dp_80)
        backgroundPaint.color = Color.parseColor("#182754")
        offset = resources.getDimensionPixelOffset(R.dimen.dp_30)
    }


    /**
     * Draws a filled white dot, then strokes the same circle with a 2 * radius wide translucent
     * ring that reaches out to twice the radius. It restores the white colour and 1 px width
     * afterwards because the callers' next drawLine uses this same paint.
     */
    private fun drawDot(canvas: Canvas, cx: Float, cy: Float) {
        linePaint.style = Paint.Style.FILL
        linePaint.color = Color.WHITE
        canvas.drawCircle(cx, cy, dotRadius, linePaint)
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = dotRadius * 2
        linePaint.color = ContextCompat.getColor(context, R.color.white_64)
        canvas.drawCircle(cx, cy, dotRadius, linePaint)
        linePaint.color = Color.WHITE
        linePaint.strokeWidth = 1f
    }

    /**
     * Loads the drawable for the given resource id and stores the four display strings. The image
     * starts at its intrinsic size and is clamped once a layout height is known: with maxHeight
     * 300 and a 400 x 600 image, the scale is 0.5, giving 200 x 300. The call does not invalidate,
     * so the new values appear on the next draw.
     */
    fun setMeasureData(
        img: Int,
        age: String,
        bodyType: String,
        score: String,
        bmr: String
    ) {
        imageDrawable =
            ContextCompat.getDrawable(context, img)
        imageWidth = imageDrawable!!.intrinsicWidth
        imageHeight = imageDrawable!!.intrinsicHeight
        if (1 <= maxHeight && imageHeight > maxHeight) {
            // Scale the width by the same factor as the clamped height
            val scale = maxHeight / imageHeight.toFloat()
            imageHeight = maxHeight
            imageWidth = (imageWidth * scale).toInt()

        }
        this.age = age
        this.bodyType = bodyType
        this.score = score
        this.bmr = bmr
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skips drawing until setMeasureData has supplied an image with a positive size, which
        // also ensures that bodyType has been initialised.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return
        }
        // The background is a square with side imageHeight, centred on the whole measured view
        // with padding ignored.
        topBackground?.setBounds(
            (measuredWidth / 2F - imageHeight / 2F).toInt(),
            (measuredHeight / 2F - imageHeight / 2F).toInt(),
            (measuredWidth / 2F + imageHeight / 2F).toInt(),
            (measuredHeight / 2F + imageHeight / 2F).toInt()
        )
        topBackground?.draw(canvas)
        // Horizontal centring is within the content area, paddingLeft plus contentWidth. Vertical
        // centring uses the full measured height.
        contentBounds.set(
            (paddingLeft + contentWidth / 2F - imageWidth / 2F).roundToInt(),
            (measuredHeight / 2F - imageHeight / 2F).toInt(),
            (paddingLeft + contentWidth / 2F + imageWidth / 2F).toInt(),
            (measuredHeight / 2F + imageHeight / 2F).toInt()
        )
        imageDrawable?.bounds = contentBounds
        imageDrawable?.draw(canvas)


        // First callout (body age): the dot sits at 22.5% of the image width from its left and 26%
        // of its height from its top, and the line runs lineLength to the left of it.
        var lineStartX = contentBounds.left + contentBounds.width() * 0.225f
        var lineStartY = contentBounds.top + contentBounds.height() * 0.26f
        canvas.drawLine(
            lineStartX - lineLength, lineStartY,
            lineStartX, lineStartY,
            linePaint
        )
        drawDot(canvas, lineStartX, lineStartY)
        var x: Float
        var y: Float
        // With centred text, x is the text's midpoint, so its right edge lands 1.1 line lengths
        // left of the dot; with lineLength 80 that is 88 px, 8 px beyond the line's left end.
        x = lineStartX - lineLength * 1.1f - valuePaint.measureText(age) / 2
        y = lineStartY
        canvas.drawText(age, x, y, valuePaint)
        canvas.drawText(
            resources.getString(R.string.bodyAge),
            x,
            y + valueTextHeight / 2 + labelTextHeight / 2,
            labelPaint
        )

        // Second callout (score): the dot sits 15/74 of the image width in from the right and
        // 60/245 of its height down from the top, with the line running to the right.
        var lineEndX = contentBounds.right - contentBounds.width() * 15 / 74F
        lineStartX = lineEndX
        lineStartY = contentBounds.top + contentBounds.height() * 60 / 245F
        lineEndX = lineStartX + lineLength
        canvas.drawLine(
            lineStartX, lineStartY,
            lineEndX, lineStartY,
            linePaint
        )
        drawDot(canvas, lineStartX, lineStartY)
        // Adding half the measured width to the centre puts the text's left edge 1.1 line lengths
        // right of the dot, just past the line's end.
        x = lineStartX + (lineLength * 1.1f) + valuePaint.measureText(score) / 2
        y = lineStartY
        canvas.drawText(score, x, y, valuePaint)
        canvas.drawText(
            resources.getString(R.string.score),
            x,
            y + valueTextHeight / 2 + labelTextHeight / 2,
            labelPaint
        )

        // Third callout (body type): the dot sits 28/74 of the width in from the left and 78/245
        // of the height up from the bottom. lineEndX here marks where the value text's right edge
        // goes, 1.1 line lengths left of the dot, rather than the end of the drawn line.
        lineStartX = contentBounds.left + contentBounds.width() * 28 / 74F
        lineStartY = contentBounds.bottom - contentBounds.height() * 78 / 245F
        lineEndX = lineStartX - lineLength * 1.1f
        canvas.drawLine(
            lineStartX - lineLength, lineStartY,
            lineStartX, lineStartY,
            linePaint
        )
        drawDot(canvas, lineStartX, lineStartY)
        x = lineEndX - valuePaint.measureText(bodyType) / 2
        y = lineStartY
        // Text wider than the space left of the line is wrapped with a StaticLayout
        if (valuePaint.measureText(bodyType) > lineEndX) {
            // save and restore undo the translation below, so the last callout is drawn in
            // untranslated coordinates.
            canvas.save()
            // The available width is the space from the view's left edge to lineEndX, floored at 0
            // so the StaticLayout never gets a negative width.
            val width = lineEndX.toInt()
            val staticLayout = StaticLayout(
                bodyType, valuePaint, if (width < 0) 0 else width, Layout.Alignment.ALIGN_NORMAL,
                1.0F, 0.0F, false)
            physiqueBounds.set(lineLength * 1.1f,
                y - staticLayout.height / 2f,
                lineLength * 1.1f + staticLayout.width,
                y + staticLayout.height / 2f)
            // The origin moves so that the layout's top sits half its height above the line's y,
            // centring the wrapped block vertically on the line; the label is drawn 1.3 label
            // heights below the block's bottom.
            canvas.translate(physiqueBounds.width() / 2, physiqueBounds.top)
            canvas.drawText(resources.getString(R.string.physique), 0f,
                staticLayout.height + labelTextHeight * 1.3f, labelPaint)
            staticLayout.draw(canvas)
            canvas.restore()
        } else {
            canvas.drawText(bodyType, x, y, valuePaint)
            canvas.drawText(
                resources.getString(R.string.physique),
                x,
                y + valueTextHeight / 2 + labelTextHeight / 2,
                labelPaint
            )
        }


        // Fourth callout (BMR): the dot sits 25/74 of the width in from the right and 62/245 of
        // the height up from the bottom. The line is 0.8 line lengths long and the text's left
        // edge starts 0.9 line lengths right of the dot, just past the line's end.
        lineStartX = contentBounds.right - contentBounds.width() * 25 / 74F
        lineStartY = contentBounds.bottom - contentBounds.height() * 62 / 245F
        lineEndX = lineStartX + lineLength * 0.8f
        canvas.drawLine(
            lineStartX, lineStartY,
            lineEndX, lineStartY,
            linePaint
        )
        drawDot(canvas, lineStartX, lineStartY)
        // The unit suffix is added only to a real value; the "--" placeholder is shown as it is.
        val bmrText = if ("--" != bmr) "${bmr}kcal" else bmr
        x = lineStartX + (lineLength * 0.9f) + valuePaint.measureText(bmrText) / 2
        y = lineStartY
        canvas.drawText(bmrText, x, y, valuePaint)
        canvas.drawText(
            resources.getString(R.string.bmr),
            x,
            y + valueTextHeight / 2 + labelTextHeight / 2,
            labelPaint
        )
    }

    /**
     * Records the padded content width used to centre the image and the padded height used as the
     * image height limit, then clamps an image that is already loaded. The 1 <= maxHeight guard
     * skips clamping when padding leaves no height. The clamp only ever shrinks the stored size,
     * so a later, larger view size does not restore the image's original size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        contentWidth = w - paddingLeft - paddingRight
        maxHeight = h - paddingBottom - paddingTop
        if (1 <= maxHeight && imageHeight > maxHeight) {
            // Scale the width by the same factor as the clamped height
            val scale = maxHeight / imageHeight.toFloat()
            imageHeight = maxHeight
            imageWidth = (imageWidth * scale).toInt()
        }
    }

}
