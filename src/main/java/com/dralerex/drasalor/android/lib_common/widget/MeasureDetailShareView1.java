/*
 * Draws a one-row measurement card with three parts: an optional icon at the left edge, a bold
 * value with an optional unit above a description, and a segmented range bar on the right with
 * labels above it and optional boundary values below it. The constructor reads colours and sizes
 * from styled attributes, then initPaints builds the paints and caches the text heights, bar
 * height and bar width. onMeasure uses those cached heights to size the view. setData or
 * setDataWithSmallText swap in new content and invalidate. onDraw then calls drawValueTexts and
 * drawLineBar, which share the single RectF as scratch space and centre everything on half the
 * view height.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

public class MeasureDetailShareView1 extends View {
    private Drawable icon;
    private String value = "";
    private String valueUnit = "";
    private String valueDesc = "";
    private int descColor;
    private int valueColor;
    private boolean showLineValue = true;
    /**
     * Number of bar segments; lineTypes must hold at least this many labels or drawLineBar indexes
     * past its end.
     */
    private int lineCount = 3;
    /**
     * Index of the segment filled with lineSelectColor; a value outside 0 to lineCount-1
     * highlights no segment.
     */
    private int selectedItem = 0;
    private int lineColor;
    private int lineSelectColor;
    private int lineTextColor;
    private int lineColorFrom;
    private int lineColorTo;
    private float valueTextSize;

    private String[] lineTypes = new String[]{"偏低", "正常", "偏高"};

    /**
     * Entry i is drawn under the boundary at the right end of segment i, so it normally holds one
     * entry fewer than lineCount; segments without an entry show no value.
     */
    private String[] lineValues = new String[]{"10", "14"};

    private int iconSize;
    private float descTextSize;
    private float lineTextSize;
    private TextPaint valuePaint;
    private TextPaint unitPaint;
    private TextPaint descPaint;
    private Paint linePaint;
    private int valueOffset;
    private int viewWidth, viewHeight;
    /**
     * Pixel heights (descent minus ascent), measured once in initPaints at the default text sizes.
     */
    private int valueTextHeight, descTextHeight, lineTextHeight, lineValueHeight;
    private float cornerRadius;
    private int barHeight, barWidth;
    private int itemSpacing;
    private int textOffset;
    private TextPaint linePaintText;
    /**
     * Label size used instead of lineTextSize when there are more than four segments.
     */
    private int smallLineTextSize;
    private RectF rect;
    private int verticalPadding;
    private boolean smallValueText;
    private int smallValueTextSize;

    public MeasureDetailShareView1(Context context) {
        this(context, null);
    }

    public MeasureDetailShareView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasureDetailShareView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each getter falls back to the given default when the attribute is not set in XML or
        // style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MeasureDetailShareView);
        descColor = typedArray.getColor(R.styleable.MeasureDetailShareView_sl_des_tv_color, Color.parseColor("#22e0a0"));
        valueTextSize = typedArray.getDimension(R.styleable.MeasureDetailShareView_sl_value_tv_size, getResources().getDimensionPixelSize(R.dimen.dp_19));
        descTextSize = typedArray.getDimension(R.styleable.MeasureDetailShareView_sl_des_tv_size, getResources().getDimension(R.dimen.dp_12));
        lineColor = typedArray.getColor(R.styleable.MeasureDetailShareView_sl_line_color, Color.parseColor("#008080"));
        lineSelectColor = typedArray.getColor(R.styleable.MeasureDetailShareView_sl_line_select_color, Color.parseColor("#22e0a0"));
        lineTextColor = typedArray.getColor(R.styleable.MeasureDetailShareView_sl_line_tv_color, Color.parseColor("#008080"));
        lineTextSize = typedArray.getDimension(R.styleable.MeasureDetailShareView_sl_line_tv_size, getResources().getDimension(R.dimen.dp_12));
        // initPaints reads the sizes and colours set above, so it must run after them.
        typedArray.recycle();
        initPaints(context);
    }

    /**
     * Stacks three rows centred on viewHeight/2: the label row, the bar with verticalPadding above
     * and below, and the optional value row. Total height is lineTextHeight + lineValueHeight +
     * barHeight + 2*verticalPadding.
     */
    private void drawLineBar(Canvas canvas) {
        // Collapsing the value row to zero recentres the labels and the bar when values are
        // hidden.
        if (!showLineValue) {
            lineValueHeight = 0;
        } else {
            lineValueHeight = lineTextHeight;
        }
        // Only the label paint changes size; row heights still use lineTextHeight measured at the
        // default size.
        if (lineCount > 4) {
            linePaintText.setTextSize(smallLineTextSize);
        } else {
            linePaintText.setTextSize(lineTextSize);
        }
        // Only the top and bottom of this rect matter. Example: viewHeight 100, label and value
        // rows 16, barHeight 9, padding 5 give a stack of 51, so the label row spans 25 to 41.
        rect.set(0, viewHeight / 2 - (lineTextHeight + lineValueHeight + barHeight + 2 * verticalPadding) / 2,
                0, viewHeight / 2 - (lineValueHeight + lineTextHeight + barHeight + 2 * verticalPadding) / 2 + lineTextHeight);
        Paint.FontMetricsInt fmi = linePaintText.getFontMetricsInt();
        // Places the baseline so the font's top-to-bottom box is centred vertically in the row.
        int textY = (int) (rect.bottom + rect.top - fmi.bottom - fmi.top) / 2;
        // Centre line of the bar. Continuing the example: 9/2=4, then 4+41+5 = 50, which is the
        // view centre.
        float barY = barHeight / 2 + rect.bottom + verticalPadding;
        int valueTextY = 0;
        if (showLineValue) {
            // The value row occupies the bottom lineValueHeight of the stack, 59 to 75 in the
            // example.
            rect.set(0, viewHeight / 2 + (lineTextHeight + lineValueHeight + barHeight + 2 * verticalPadding) / 2 - lineValueHeight,
                    0, viewHeight / 2 + (lineTextHeight + lineValueHeight + barHeight + 2 * verticalPadding) / 2);
            valueTextY = (int) (rect.bottom + rect.top - fmi.bottom - fmi.top) / 2;
        }
        // Bar width minus the gaps, split evenly. With itemSpacing 0, a 300 px bar with 3 segments
        // gives 100 px each.
        float itemWidth = (((float) barWidth - (lineCount - 1) * itemSpacing) / (lineCount * 1.0f));
        // The bar is right-aligned to the view's right edge.
        int barLeft = viewWidth - barWidth;
        // Style and colour are reset here because the arc branches below leave linePaint in STROKE
        // mode with another colour.
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        // Full-length track; a radius of half the bar height makes its ends semicircles.
        rect.set(barLeft, barY - cornerRadius, barLeft + barWidth, barY + cornerRadius);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, linePaint);
        for (int i = 0; i < lineCount; i++) {
            // Segment i spans from barLeft + i*(itemWidth+itemSpacing) for itemWidth pixels.
            float lineStart = barLeft + i * itemWidth + i * itemSpacing;
            float lineEnd = barLeft + (i + 1) * itemWidth + i * itemSpacing;
            if (selectedItem == i) {
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(lineSelectColor);
                rect.set(lineStart, barY - cornerRadius, lineEnd, barY + cornerRadius);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, linePaint);
            } else if (i > 0 && i < lineCount - 1 && (i != selectedItem + 1)) {
                rect.set(lineStart - cornerRadius, barY - cornerRadius, lineStart + cornerRadius, barY + cornerRadius);
                linePaint.setColor(Color.parseColor("#081c4a"));
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(2);
                canvas.drawArc(rect, 90.0f, 180.0f, false, linePaint);
            } else if (i == (lineCount - 1) && i != (selectedItem + 1)) {
                rect.set(lineStart - cornerRadius, barY - cornerRadius, lineStart + cornerRadius, barY + cornerRadius);
                linePaint.setColor(Color.parseColor("#081c4a"));
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(2);
                canvas.drawArc(rect, 270.0f, 180.0f, false, linePaint);
            }
            // The wrapped layout is only drawn when the label does not fit in one line of
            // itemWidth.
            StaticLayout staticLayout = new StaticLayout(lineTypes[i], linePaintText, (int) itemWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
            if (linePaintText.measureText(lineTypes[i]) > itemWidth) {
                canvas.save();
                // Clips to the segment's width from the view top down to the bar centre, so
                // wrapped lines cannot spill past it.
                rect.set(lineStart + itemWidth / 2 - staticLayout.getWidth() / 2, 0, lineStart + itemWidth / 2 + staticLayout.getWidth() / 2, barY);
                canvas.clipRect(rect);
                // The paint is CENTER-aligned, so each layout line is centred on the layout's left
                // x. Shifting by half the layout width moves the lines onto the segment centre.
                canvas.translate(staticLayout.getWidth() / 2 + rect.left, rect.top);
                staticLayout.draw(canvas);
                canvas.restore();
            } else {
                canvas.drawText(lineTypes[i], lineStart + itemWidth / 2, textY, linePaintText);
            }
            if (showLineValue) {
                // A null or shorter lineValues simply leaves the later boundaries unlabelled.
                if (lineValues != null && i < lineValues.length) {
                    // Centred on the gap between segment i and i+1.
                    canvas.drawText(
                            lineValues[i],
                            lineEnd + itemSpacing / 2,
                            valueTextY,
                            linePaintText);
                }
            }
        }
    }

    /**
     * Draws the value plus unit on one line and the description below it, as a two-row block
     * centred on viewHeight/2. Horizontally it centres on a fixed column that starts at
     * valueOffset and is as wide as a fixed sample label in descPaint.
     */
    private void drawValueTexts(Canvas canvas) {
        int left = valueOffset;
        // The column centre is independent of the value's length, so cards with different values
        // stay aligned.
        int centerX = (int) (left + descPaint.measureText("肝脏脂肪风险度") / 2);
        if (smallValueText) {
            valuePaint.setTextSize(smallValueTextSize);
        } else {
            valuePaint.setTextSize(valueTextSize);
        }
        float valueWidth = valuePaint.measureText(value);
        float subTextWidth = unitPaint.measureText(valueUnit);
        // Value and unit form one run centred on centerX; the paints are CENTER-aligned, so these
        // are the centres of each part. Example: centerX 60, value 40 wide, unit 20 wide gives
        // valueStart 50 (span 30 to 70) and subTextStart 80 (span 70 to 90).
        int valueStart = (int) (centerX - (valueWidth + subTextWidth) / 2 + valueWidth / 2);
        int subTextStart = (int) (valueStart + valueWidth / 2 + subTextWidth / 2);
        rect.set(left, (viewHeight / 2 - (valueTextHeight + descTextHeight + 0) / 2), left + valueWidth, (viewHeight / 2) - (descTextHeight + valueTextHeight + 0) / 2 + valueTextHeight);
        Paint.FontMetricsInt fmi = valuePaint.getFontMetricsInt();
        // valueTextHeight was measured at the default size, so the small value size is still
        // centred in the same row.
        int textY = (int) (rect.bottom + rect.top - fmi.bottom - fmi.top) / 2;
        canvas.drawText(value, valueStart, textY, valuePaint);
        // The unit is skipped when EmptyUtils reports it empty.
        if (!EmptyUtils.isEmpty(valueUnit)) {
            canvas.drawText(valueUnit, subTextStart, textY, unitPaint);
        }
        Paint.FontMetricsInt descFmi = descPaint.getFontMetricsInt();
        rect.set(left, viewHeight / 2 + (valueTextHeight + descTextHeight + 0) / 2 - descTextHeight,
                left + valueWidth, viewHeight / 2 + (valueTextHeight + descTextHeight + 0) / 2);
        int detailedY = (int) (rect.bottom + rect.top - descFmi.bottom - descFmi.top) / 2;
        canvas.drawText(valueDesc, centerX, detailedY, descPaint);
    }

    /**
     * Every text paint is CENTER-aligned, so x values passed to drawText are centres. This method
     * also caches the resource dimensions and the heights that onMeasure and the draw methods rely
     * on.
     */
    private void initPaints(Context context) {
        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setFakeBoldText(true);
        smallValueTextSize = getResources().getDimensionPixelSize(R.dimen.dp_15);
        valuePaint.setTextSize(valueTextSize);
        // Value, unit and description all take descColor.
        valuePaint.setColor(descColor);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        unitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(descColor);
        unitPaint.setTextSize(descTextSize);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        descPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        descPaint.setColor(descColor);
        descPaint.setTextSize(descTextSize);
        descPaint.setTextAlign(Paint.Align.CENTER);

        linePaintText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        linePaintText.setColor(lineTextColor);
        linePaintText.setTextAlign(Paint.Align.CENTER);
        // The small label size is the dp_8 pixel size plus one pixel.
        smallLineTextSize = getResources().getDimensionPixelSize(R.dimen.dp_8) + 1;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        barHeight = getResources().getDimensionPixelOffset(R.dimen.dp_9);
        cornerRadius = barHeight / 2.0f;
        linePaint.setColor(lineColor);
        lineColorFrom = getResources().getColor(R.color.color_FD3E46);
        lineColorTo = getResources().getColor(R.color.color_FE4036);
        itemSpacing = 0;
        textOffset = getResources().getDimensionPixelOffset(R.dimen.dp_19);
        verticalPadding = getResources().getDimensionPixelOffset(R.dimen.dp_5);

        valueTextHeight = (int) (valuePaint.descent() - valuePaint.ascent());
        descTextHeight = (int) (descPaint.descent() - descPaint.ascent());
        // lineTextHeight is taken at lineTextSize; the paint is then left at the small size for
        // the width measurement that follows.
        linePaintText.setTextSize(lineTextSize);
        lineTextHeight = (int) (linePaintText.descent() - linePaintText.ascent());
        lineValueHeight = lineTextHeight;
        linePaintText.setTextSize(smallLineTextSize);
        // Room for six segments of a fixed sample label at the small size, plus five gaps and one
        // pixel. The width does not depend on lineCount or on the view width.
        barWidth = (int) (linePaintText.measureText("肥胖三级") * 6 + itemSpacing * 5) + 1;

        rect = new RectF();
        valueColor = getResources().getColor(R.color.color_333333);
        valueOffset = getResources().getDimensionPixelOffset(R.dimen.dp_17);
        iconSize = getResources().getDimensionPixelOffset(R.dimen.dp_17);
    }

    /**
     * Array references are stored as given, so later edits to them show on the next draw.
     * smallValueText is reset to false. invalidate suffices because onMeasure uses only values
     * cached in initPaints.
     */
    public void setData(Drawable icon, String value, String valueUnit,
                        String valueDes, int valueColor, int lineSize,
                        boolean showLineValue, int selectItem, int lineColorFrom,
                        int mLineColorTo, String[] types, String[] typeValues) {
        this.icon = icon;
        this.value = value;
        this.valueUnit = valueUnit;
        this.valueDesc = valueDes;
        this.valueColor = valueColor;
        this.lineCount = lineSize;
        this.showLineValue = showLineValue;
        this.selectedItem = selectItem;
        this.lineColorFrom = lineColorFrom;
        this.lineColorTo = mLineColorTo;
        this.lineTypes = types;
        this.lineValues = typeValues;
        this.smallValueText = false;
        invalidate();
    }

    /**
     * Same as setData, except the caller chooses whether the value uses the smaller dp_15 size.
     */
    public void setDataWithSmallText(Drawable icon, String value, String valueUnit,
                        String valueDes, int valueColor, int lineSize,
                        boolean showLineValue, int selectItem, int lineColorFrom,
                        int mLineColorTo, String[] types, String[] typeValues, boolean smallValueText) {
        this.icon = icon;
        this.value = value;
        this.valueUnit = valueUnit;
        this.valueDesc = valueDes;
        this.valueColor = valueColor;
        this.lineCount = lineSize;
        this.showLineValue = showLineValue;
        this.selectedItem = selectItem;
        this.lineColorFrom = lineColorFrom;
        this.lineColorTo = mLineColorTo;
        this.lineTypes = types;
        this.lineValues = typeValues;
        this.smallValueText = smallValueText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is re-read on every draw, so drawing follows the latest layout.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        if (icon != null) {
            // The icon is scaled into a box from x 0 to valueOffset, iconSize tall and centred
            // vertically; both are dp_17, so the box is square.
            icon.setBounds(0, viewHeight / 2 - iconSize / 2, valueOffset, viewHeight / 2 + iconSize / 2);
            icon.draw(canvas);
        }
        drawValueTexts(canvas);
        drawLineBar(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec as-is.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the taller of the two blocks. It ignores heightMeasureSpec and showLineValue.
        // Example: 25+16+5 = 46 against 16*2+10+9 = 51 gives 51.
        int basicHeight = valueTextHeight + descTextHeight + verticalPadding;
        int lineValueHeight = lineTextHeight * 2 + 2 * verticalPadding + barHeight;
        setMeasuredDimension(width,
                Math.max(basicHeight, lineValueHeight));
    }
}
