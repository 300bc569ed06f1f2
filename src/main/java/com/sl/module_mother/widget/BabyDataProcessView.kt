/*
 * Draws a horizontal percentile scale of five icons, with a two-line range label under each and an
 * optional marker and title showing where a value falls. Paints, drawables and label layouts are
 * prepared in init blocks at construction. onMeasure sizes the five segments from the view width
 * and sets every icon's bounds, and onDraw places everything from those measured fields. setRange
 * turns four cut-offs plus a value into the marker's x position, which onDraw uses only when it is
 * not negative.
 */
package com.sl.module_mother.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils

class BabyDataProcessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    /**
     * Y of the shared bottom edge of all scale icons; onMeasure sets it equal to centerIconHeight.
     */
    private var baseY: Float = 0f
    private var viewWidth: Float = 0f
    private var contentHeight: Float = 0f
    private var sideIconWidth: Float = 0f
    private var centerIconWidth: Float = 0f
    private var centerWidth: Float = 0f
    private var sideIconHeight: Float = 0f
    private var innerIconHeight: Float = 0f
    private var centerIconHeight: Float = 0f
    private val path: Path = Path()
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val rangeTitle: String = "当前宝宝所属范围"
    /**
     * Horizontal spacing between adjacent segments; onMeasure subtracts four of these from the
     * width.
     */
    private var gap = resources.getDimension(R.dimen.dp_3)
    private val labelMargin = resources.getDimension(R.dimen.dp_5)
    private val labelTextSize = resources.getDimension(R.dimen.sp_11)
    private val labelColor = ContextCompat.getColor(context, R.color.color_4A4A4A)
    private var labelWidth = 0f
    private var labelHeight = 0f
    /**
     * Vertical space between the marker icon and the title above it, read from R.dimen.dp_0.
     */
    private var labelOffset = 0f

    /**
     * This block must configure textPaint before the later init block measures rangeLabels, since
     * Kotlin runs property initializers and init blocks in source order. descent - ascent gives
     * the full line height because ascent is negative.
     */
    init {
        textPaint.apply {
            textSize = labelTextSize
            textAlign = Paint.Align.CENTER
            color = labelColor
            labelWidth = measureText(rangeTitle)
            fontMetrics.apply {
                labelHeight = this.descent - this.ascent
            }
        }
        labelOffset = resources.getDimension(R.dimen.dp_0)
        strokePaint.apply {
            color = ContextCompat.getColor(context, R.color.color_FDE0E4)
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.dp_2)
        }
    }

    private val percentile1Icon = ContextCompat.getDrawable(
        context,
        R.drawable.trend_infant_image_percentile1
    )
    private val percentile2Icon = ContextCompat.getDrawable(
        context,
        R.drawable.trend_infant_image_percentile2
    )
    private val percentile3Icon = ContextCompat.getDrawable(
        context,
        R.drawable.trend_infant_image_percentile3
    )
    private val percentile4Icon = ContextCompat.getDrawable(
        context,
        R.drawable.trend_infant_image_percentile4
    )
    private val percentile5Icon = ContextCompat.getDrawable(
        context,
        R.drawable.trend_infant_image_percentile5
    )

    private val currentIcon = ContextCompat.getDrawable(
        context,
        R.drawable.trend_infant_image_percentile_current
    )
    private var currentIconWidth = 0
    private var currentIconHeight = 0

    init {
        // The marker keeps its drawable's aspect ratio: with an intrinsic size of 10x40 and a
        // width of 4 px, the height becomes 40 * 4 / 10 = 16.
        currentIconWidth = resources.getDimensionPixelOffset(R.dimen.dp_1_5)
        currentIcon?.let {
            currentIconHeight =
                (it.intrinsicHeight * currentIconWidth * 1.0f / it.intrinsicWidth).toInt()
            it.setBounds(
                0,
                0,
                currentIconWidth,
                currentIconHeight
            )
        }
    }

    /**
     * Each label has two lines split by a newline: the percentile band, then its description.
     */
    private val rangeLabels = arrayListOf<String>(
        "<3%\n异常",
        "3%-15%\n中等偏下",
        "15%-85%\n中等",
        "85%-97%\n中等偏上",
        ">97%\n异常"
    )
    private val rangeLayouts: ArrayList<StaticLayout>

    private var labelLayoutHeight = 0

    /**
     * The icon width fields are still 0f at this point, since only onMeasure assigns them, so each
     * max resolves to the label's own measured width.
     */
    init {
        val wr1 = textPaint.measureText(rangeLabels[0])
        val mr1 = Math.max(wr1, sideIconWidth)
        val wr2 = textPaint.measureText(rangeLabels[1])
        val mr2 = Math.max(wr2, centerIconWidth)
        val wr3 = textPaint.measureText(rangeLabels[2])
        val mr3 = Math.max(wr3, centerWidth)
        val wr4 = textPaint.measureText(rangeLabels[3])
        val mr4 = Math.max(wr4, centerIconWidth)
        val wr5 = textPaint.measureText(rangeLabels[4])
        val mr5 = Math.max(wr5, sideIconWidth)
        rangeLayouts =
            arrayListOf<StaticLayout>(
                buildLayout(rangeLabels[0], mr1),
                buildLayout(rangeLabels[1], mr2),
                buildLayout(rangeLabels[2], mr3),
                buildLayout(rangeLabels[3], mr4),
                buildLayout(rangeLabels[4], mr5)
            )
        // All rows are placed using the height of the first layout.
        labelLayoutHeight = rangeLayouts[0].height
    }

    /**
     * Marker x in view pixels; -1 means no valid range was set, and onDraw skips both the marker
     * and the title.
     */
    private var currentValueX: Float = -1f

    // Maps the current value (range[4]) to an x position across the five percentile segments.
    private fun computePosition(range: ArrayList<Float>): Float {
        // Expects range in order: the 3rd, 15th, 85th and 97th percentile cut-offs, then the
        // current value.
        val p3 = range[0]
        val p15 = range[1]
        val p85 = range[2]
        val p97 = range[3]
        val p = range[4]
        // pl1 lies a quarter of the way from p3 to p15, and pl2 a quarter of the way back from p97
        // toward p85. These quarter spans are the value ranges mapped onto the two side segments.
        val pl1 = (p15 - p3) / 4f + p3
        val pl2 = p97 - (p97 - p85) / 4f
        // Each branch clamps its ratio to 0..1 and scales it by one segment's width, then adds the
        // widths and gaps of every segment to its left, so the result never leaves that segment.
        return if (p > p3) {
            var ratioLow = (p - (p3 - (pl1 - p3))) / (pl1 - p3)
            if (ratioLow < 0) ratioLow = 0f else if (ratioLow > 1) ratioLow = 1f
            ratioLow * sideIconWidth
        } else if (p > p15) {
            var ratio15 = (p - p3) / (p15 - p3)
            if (ratio15 < 0) ratio15 = 0f else if (ratio15 > 1) ratio15 = 1f
            sideIconWidth + gap + centerIconWidth * ratio15
        } else if (p > p85) {
            var ratio85 = (p - p15) / (p85 - p15)
            if (ratio85 < 0) ratio85 = 0f else if (ratio85 > 1) ratio85 = 1f
            sideIconWidth + gap + centerIconWidth + gap + centerWidth * ratio85
        } else if (p > p97) {
            var ratio97 = (p - p85) / (p97 - p85)
            if (ratio97 < 0) ratio97 = 0f else if (ratio97 > 1) ratio97 = 1f
            sideIconWidth + gap + centerIconWidth + gap + centerWidth + gap + centerIconWidth * ratio97
        } else {
            var ratioHigh = (p - p97) / (p97 - pl2)
            if (ratioHigh < 0) ratioHigh = 0f else if (ratioHigh > 1) ratioHigh = 1f
            sideIconWidth + gap + centerIconWidth + gap + centerWidth + gap + centerIconWidth + gap + sideIconWidth * ratioHigh
        }
    }

    /**
     * Wraps the label at the given width and at its newline. API 23 and up use
     * StaticLayout.Builder; older versions use the deprecated constructor with spacing multiplier
     * 1 and no extra spacing.
     */
    private fun buildLayout(label: String, width: Float): StaticLayout {
        var layout: StaticLayout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val builder: StaticLayout.Builder =
                StaticLayout.Builder.obtain(label, 0, label.length, textPaint, width.toInt())
            layout = builder.build()
        } else {
            @Suppress("DEPRECATION")
            layout = StaticLayout(
                label, textPaint, width.toInt(),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false
            )
        }
        return layout
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            // Each save/restore pair undoes its translate, so every following translate is
            // measured from the view's top-left corner. Each icon is moved up by its own height so
            // its bottom sits on baseY.
            save()
            // The five widths and four gaps add up to viewWidth, so this x equals sideIconWidth +
            // gap + centerIconWidth + gap.
            translate(viewWidth / 2 - centerWidth / 2, baseY - centerIconHeight)
            percentile3Icon?.draw(this)
            restore()
            save()
            translate(0f, baseY - sideIconHeight)
            percentile1Icon?.draw(this)
            restore()

            save()
            translate(sideIconWidth + gap, baseY - innerIconHeight)
            percentile2Icon?.draw(this)
            restore()

            save()
            translate(viewWidth / 2f + centerWidth / 2f + gap, baseY - innerIconHeight)
            percentile4Icon?.draw(this)
            restore()

            save()
            translate(viewWidth - sideIconWidth, baseY - sideIconHeight)
            percentile5Icon?.draw(this)
            restore()

            save()
            // Label rows start labelMargin below baseY, and each is translated to the horizontal
            // centre of its segment.
            translate(sideIconWidth / 2f, contentHeight - labelLayoutHeight)
            rangeLayouts[0].draw(this)
            restore()

            save()
            translate(sideIconWidth + gap + centerIconWidth / 2f, contentHeight - labelLayoutHeight)
            rangeLayouts[1].draw(this)
            restore()

            save()
            translate(viewWidth / 2f, contentHeight - labelLayoutHeight)
            rangeLayouts[2].draw(this)
            restore()

            save()
            translate(
                viewWidth / 2f + centerWidth / 2f + gap + centerIconWidth / 2f,
                contentHeight - labelLayoutHeight
            )
            rangeLayouts[3].draw(this)
            restore()

            save()
            translate(viewWidth - sideIconWidth / 2f, contentHeight - labelLayoutHeight)
            rangeLayouts[4].draw(this)
            restore()


            // The marker is centred on currentValueX, and its bottom rests on baseY, the same line
            // as the scale icons.
            if (currentValueX >= 0) {
                save()
                translate(
                    currentValueX - currentIconWidth / 2f,
                    baseY - currentIconHeight
                )
                currentIcon?.draw(this)
                restore()
                // textPaint centres text on the given x, so near either edge the title is shifted
                // inward by half its width to start or end at the marker instead of running past
                // the view.
                if (currentValueX - labelWidth / 2 <= 0) {
                    // 当前值位于左边
                    drawText(
                        rangeTitle,
                        currentValueX + labelWidth / 2,
                        baseY - currentIconHeight - labelOffset - labelHeight / 2,
                        textPaint
                    )
                } else if (currentValueX + labelWidth / 2 >= viewWidth) {
                    // 当前值位于右边
                    drawText(
                        rangeTitle,
                        currentValueX - labelWidth / 2,
                        baseY - currentIconHeight - labelOffset - labelHeight / 2,
                        textPaint
                    )
                } else {
                    // 当前值位于中间
                    drawText(
                        rangeTitle,
                        currentValueX,
                        baseY - currentIconHeight - labelOffset - labelHeight / 2,
                        textPaint
                    )
                }
            }
        }
    }

    /**
     * Width comes only from the width spec's size, and the height is computed here rather than
     * taken from heightMeasureSpec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        // The remaining width is split 40:46:147:46:40, which sums to 319, so the segments plus
        // four gaps fill the view. For a viewWidth of 1000 and a gap of 9, mWidth is 964,
        // centerWidth is about 444.2, centerIconWidth about 139.0 and sideIconWidth about 120.9.
        val mWidth = viewWidth - (gap * 4)

        centerWidth = (mWidth * 147) / 319
        percentile3Icon?.let {
            centerIconHeight = it.intrinsicHeight * centerWidth * 1.0f / it.intrinsicWidth
            it.setBounds(
                0, 0,
                centerWidth.toInt(),
                centerIconHeight.toInt()
            )
        }
        contentHeight = centerIconHeight + labelLayoutHeight + labelMargin

        centerIconWidth = (mWidth * 46) / 319f
        sideIconWidth = (mWidth * 40) / 319f
        percentile1Icon?.let {
            sideIconHeight = it.intrinsicHeight * sideIconWidth * 1.0f / it.intrinsicWidth
            it.setBounds(
                0, 0,
                sideIconWidth.toInt(),
                sideIconHeight.toInt()
            )
            // Icons 5 and 4 reuse the bounds of icons 1 and 2, so each is drawn the same size as
            // its mirror.
            percentile5Icon?.setBounds(
                0, 0,
                sideIconWidth.toInt(),
                sideIconHeight.toInt()
            )
        }
        percentile2Icon?.let {
            innerIconHeight = it.intrinsicHeight * centerIconWidth * 1.0f / it.intrinsicWidth
            it.setBounds(
                0, 0,
                centerIconWidth.toInt(),
                innerIconHeight.toInt()
            )
            percentile4Icon?.setBounds(
                0, 0,
                centerIconWidth.toInt(),
                innerIconHeight.toInt()
            )
        }
        // This reduces to centerIconHeight, so every icon bottom aligns with the bottom of the
        // center icon.
        baseY = contentHeight - labelLayoutHeight - labelMargin
        setMeasuredDimension(viewWidth.toInt(), contentHeight.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Needs exactly five values; anything else hides the marker. The position is computed once
     * from the current segment widths, so a call made before the first measure maps onto zero
     * widths and is not recomputed when the view is measured later.
     */
    fun setRange(range: ArrayList<Float>) {
        if (!EmptyUtils.isEmpty(range) && range.size == 5) {
            currentValueX = computePosition(range)
        } else {
            currentValueX = -1f
        }
        invalidate()
    }
}
