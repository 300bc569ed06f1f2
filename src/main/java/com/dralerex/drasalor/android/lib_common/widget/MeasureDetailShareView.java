/*
 * Draws a one-line measurement summary: an optional icon in the left margin, a value with its unit
 * above a description, and a right-aligned bar of segments with one highlighted by a gradient,
 * names above and boundary values below. initPaints fixes paints and sizes once; setData or
 * setSmallTextData store the content and invalidate; onDraw reads the measured size and calls
 * drawValueText, then drawSegmentBar. Both passes share the scratch rectangle bounds, and
 * onMeasure derives the height from the same text metrics.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

/**
 * （1）测量结果中，特定指标的高亮显示
 * （2）特定指标的描述内容，特定指标的单位内容
 * （3）特定指标的进度条
 */
public class MeasureDetailShareView extends View {
    private String valueText = "";
    private String unitText = "";
    private String descText = "";

    private boolean showLineValue = true;

    /**
     * Number of segments drawn; levelNames must hold at least this many entries or drawSegmentBar
     * indexes past its end.
     */
    private int segmentCount = 3;
    /**
     * Index of the segment painted with the gradient; a value outside 0..segmentCount-1 leaves
     * every segment grey.
     */
    private int selectedIndex = 0;

    private String[] levelNames = {"偏低", "正常", "偏高"};
    /**
     * Boundary values, one per gap between neighbouring segments; segments beyond its length get
     * no value.
     */
    private String[] levelValues = {"10","14"};

    private int segmentGap;
    private int labelGap;
    private int lineWidth;
    private int barWidth;
    /**
     * Scratch rectangle reused for each text row and clip box; only its top and bottom feed the
     * baseline maths.
     */
    private RectF bounds;
    private int valueColor;

    private int unselectedLineColor;
    private int lineColorFrom;
    private int lineColorTo;
    private Paint linePaint;
    private TextPaint labelPaint;
    private TextPaint valuePaint;
    private TextPaint unitPaint;
    private TextPaint descPaint;
    private int valueTextHeight;
    private int valueOffset;

    //显示时使用小号的值字体
    private boolean smallValueText;
    private int valueTextSize;
    private int smallValueTextSize;

    private int descTextHeight;
    private int labelTextSize;
    private int largeLabelTextSize;
    /**
     * Height reserved for the boundary-value row; drawSegmentBar sets it to labelTextHeight or
     * zero from showLineValue.
     */
    private int labelOffset;
    private int labelTextHeight;

    private Drawable icon;
    private int iconSize;
    private int viewWidth;
    private int viewHeight;
    private int leftMargin;

    public MeasureDetailShareView(Context context) {
        this(context, null);
    }

    public MeasureDetailShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasureDetailShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setFakeBoldText(true);
        valueTextSize = getResources().getDimensionPixelSize(R.dimen.dp_19);
        smallValueTextSize = getResources().getDimensionPixelSize(R.dimen.dp_15);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setColor(getResources().getColor(R.color.color_FA8677));
        valuePaint.setTextAlign(Paint.Align.CENTER);

        unitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(getResources().getColor(R.color.color_FA8677));
        unitPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_12));
        unitPaint.setTextAlign(Paint.Align.CENTER);

        descPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        descPaint.setColor(getResources().getColor(R.color.color_333333));
        descPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_12));
        descPaint.setTextAlign(Paint.Align.CENTER);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(getResources().getColor(R.color.color_999999));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelTextSize = getResources().getDimensionPixelSize(R.dimen.dp_12);
        largeLabelTextSize = getResources().getDimensionPixelSize(R.dimen.dp_8) + 1;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        lineWidth = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        linePaint.setStrokeWidth(lineWidth);

        unselectedLineColor = getResources().getColor(R.color.color_B5B5B5);
        lineColorFrom = getResources().getColor(R.color.color_FD3E46);
        lineColorTo = getResources().getColor(R.color.color_FE4036);

        segmentGap = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        valueOffset = getResources().getDimensionPixelOffset(R.dimen.dp_19);
        labelGap = getResources().getDimensionPixelOffset(R.dimen.dp_5);

        // Row heights are taken once at the normal value size, so choosing the small size changes
        // the glyphs but not the layout.
        valueTextHeight = (int) (valuePaint.descent() - valuePaint.ascent());
        descTextHeight = (int) (descPaint.descent() - descPaint.ascent());
        labelPaint.setTextSize(labelTextSize);
        // Label height is measured at the normal label size before the paint switches to the large
        // size for the width below.
        labelOffset = labelTextHeight = (int) (labelPaint.descent() - labelPaint.ascent());
        labelPaint.setTextSize(largeLabelTextSize);
        // Fits six segments of a fixed sample label at largeLabelTextSize plus five gaps and one
        // pixel; it ignores segmentCount, so fewer segments just get wider.
        barWidth = (int) (labelPaint.measureText("肥胖三级") * 6 + segmentGap * 5) + 1;

        bounds = new RectF();
        valueColor = getResources().getColor(R.color.color_333333);

        leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_22);
        iconSize = getResources().getDimensionPixelOffset(R.dimen.dp_24);
    }

    /**
     * 正常使用
     **/
    public void setData(Drawable icon, String valueText, String unitText,
                        String descText,
                        int valueTextColor,
                        int labelCount, boolean isShowLineValue,
                        int selectedIndex,
                        int colorFrom, int colorTo,
                        String[] labels,
                        String[] levels
    ) {
        // Keeps the arrays by reference and resets to the normal value size; it only redraws and
        // does not request a new measure.
        this.icon = icon;
        this.valueText = valueText;
        this.unitText = unitText;
        this.descText = descText;
        valueColor = valueTextColor;
        segmentCount = labelCount;
        showLineValue = isShowLineValue;
        this.selectedIndex = selectedIndex;
        lineColorFrom = colorFrom;
        lineColorTo = colorTo;
        levelNames = labels;
        levelValues = levels;
        smallValueText = false;
        invalidate();

    }

    /**
     * 可选择小号的值字体
     **/
    public void setSmallTextData(Drawable icon, String valueText, String unitText,
                        String descText,
                        int valueTextColor,
                        int labelCount, boolean isShowLineValue,
                        int selectedIndex,
                        int colorFrom, int colorTo,
                        String[] labels,
                        String[] levels,
                        boolean isSmallValueText
    ) {
        this.icon = icon;
        this.valueText = valueText;
        this.unitText = unitText;
        this.descText = descText;
        valueColor = valueTextColor;
        segmentCount = labelCount;
        showLineValue = isShowLineValue;
        this.selectedIndex = selectedIndex;
        lineColorFrom = colorFrom;
        lineColorTo = colorTo;
        levelNames = labels;
        levelValues = levels;
        // Same as setData, except that the caller chooses the value text size.
        smallValueText = isSmallValueText;
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        //──────────────icon
        if (icon != null) {
            // The icon is stretched across the whole left margin, from x 0 to leftMargin, with
            // iconSize height centred vertically.
            icon.setBounds(0, viewHeight / 2 - iconSize / 2, leftMargin, viewHeight / 2 + iconSize / 2);
            icon.draw(canvas);
        }

        //──────────────value
        drawValueText(canvas);
        //──────────────segments
        drawSegmentBar(canvas);
    }

    private void drawValueText(Canvas canvas) {
        // Column centre: left margin plus half the width of a fixed sample string in the
        // description paint, independent of the current texts.
        int centerX = (int)(leftMargin + descPaint.measureText("肝脏脂肪风险度")/2);
        //1.split text width
        if (smallValueText) {
            valuePaint.setTextSize(smallValueTextSize);
        } else {
            valuePaint.setTextSize(valueTextSize);
        }
        float valueWidth = valuePaint.measureText(valueText);
        float unitWidth = unitPaint.measureText(unitText);
        //2.split text x
        float valueX = (int)(centerX - (valueWidth + unitWidth) / 2 + valueWidth / 2);
        float unitX = (int)(valueX + valueWidth / 2 + unitWidth / 2);
        //3.split bounds and draw
        bounds.set(leftMargin, viewHeight / 2 - (valueTextHeight + descTextHeight + 0) / 2,
                leftMargin + valueWidth, viewHeight / 2 - (descTextHeight + valueTextHeight + 0) / 2 + valueTextHeight);
        // The value row is the top valueTextHeight of a value-plus-description block centred on
        // viewHeight / 2.
        Paint.FontMetricsInt fontMetricsInt = valuePaint.getFontMetricsInt();
        // Centres text vertically in bounds: with top 0, bottom 40 and metrics top -30, bottom 8,
        // baseline = (40 + 0 - 8 + 30) / 2 = 31.
        int baseLine = (int) (bounds.bottom + bounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;

        valuePaint.setColor(valueColor);

        canvas.drawText(valueText, valueX, baseLine, valuePaint);

        //4.split unit text and draw
        if (!EmptyUtils.isEmpty(unitText)) {
            unitPaint.setColor(valueColor);
            canvas.drawText(unitText, unitX, baseLine, unitPaint);
        }

        // The description fills the bottom descTextHeight of the same block, directly under the
        // value, centred on centerX.
        fontMetricsInt = descPaint.getFontMetricsInt();
        //5.split desc bounds and draw
        bounds.set(leftMargin, viewHeight / 2 + (valueTextHeight + descTextHeight + 0) / 2 - descTextHeight,
                leftMargin + valueWidth, viewHeight / 2 + (valueTextHeight + descTextHeight + 0) / 2);
        baseLine = (int) (bounds.bottom + bounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(descText, centerX, baseLine, descPaint);
    }

    private void drawSegmentBar(Canvas canvas) {

        // The bar block is label row + value row + stroke + two labelGaps, centred on viewHeight /
        // 2; hiding values shrinks and recentres it.
        labelOffset = showLineValue ? labelTextHeight : 0;

        if (segmentCount > 4){
            labelPaint.setTextSize(largeLabelTextSize);
        }else{
            labelPaint.setTextSize(labelTextSize);
        }

        //0.split label bounds
        bounds.set(0, viewHeight / 2 - (labelTextHeight + labelOffset + lineWidth + labelGap * 2) / 2,
                0, viewHeight / 2 - (labelOffset + labelTextHeight + lineWidth + labelGap * 2) / 2 + labelTextHeight);

        // Read after the size is chosen, and reused for the value row below.
        Paint.FontMetricsInt fontMetricsInt = labelPaint.getFontMetricsInt();
        int labelBaseLine = (int) (bounds.bottom + bounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;

        //1.x y of segment
        float barTop = bounds.bottom + lineWidth / 2 + labelGap;
        int lineValueBarLine = 0;

        //2.labels bar
        if (showLineValue) {
            // The value row is the bottom labelOffset of the centred block, below the stroke and
            // the second gap.
            bounds.set(0, viewHeight / 2 + (labelTextHeight + labelOffset + lineWidth + labelGap * 2) / 2 - labelOffset,
                    0, viewHeight / 2 + (labelTextHeight + labelOffset + lineWidth + labelGap * 2) / 2);
            lineValueBarLine = (int) (bounds.bottom + bounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        }
        int barWidth = this.barWidth;

        // Gaps come out before dividing: barWidth 300, 3 segments, gap 4 gives (300 - 8) / 3 ≈
        // 97.3 each.
        float segmentWidth = (barWidth - (segmentCount - 1) * segmentGap) / ((segmentCount) * 1f);
        // Right-aligned, so the bar ends at the view's right edge.
        int offsetLeft = viewWidth - barWidth;

        //2.draw segments
        for (int i = 0; i < segmentCount; i++) {

            // The gradient spans only this segment's x range; other segments clear the shader,
            // because a shader overrides the paint colour.
            if (selectedIndex == i) {
                linePaint.setShader(new LinearGradient(
                        offsetLeft + i * (segmentGap + segmentWidth), barTop,
                        offsetLeft + (i + 1) * segmentWidth + i * segmentGap, barTop,
                        lineColorFrom, lineColorTo, Shader.TileMode.REPEAT));
            } else {
                linePaint.setShader(null);
                linePaint.setColor(unselectedLineColor);
            }

            // Segment i runs from offsetLeft + i * (gap + width) to offsetLeft + (i + 1) * width +
            // i * gap; with the numbers above and offsetLeft 0, segment 1 spans 101.3 to 198.7.
            canvas.drawLine(
                    offsetLeft + i * (segmentGap + segmentWidth), barTop,
                    offsetLeft + (i + 1) * segmentWidth + i * segmentGap, barTop, linePaint);

            StaticLayout myStaticLayout;
            myStaticLayout = new StaticLayout(levelNames[i], labelPaint, (int) segmentWidth, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false);


            float width = labelPaint.measureText(levelNames[i]);
            // A label wider than its segment is drawn as the wrapped layout, clipped to a box
            // ending at barTop so it cannot cover the bar; a narrower one is drawn on one line
            // centred over the segment.
            if (width > segmentWidth) {
                canvas.save();
                float offsetCenter = offsetLeft + i * (segmentGap + segmentWidth) + segmentWidth / 2;
                bounds.set(offsetCenter - myStaticLayout.getWidth() / 2, 0,
                        offsetCenter + myStaticLayout.getWidth() / 2, barTop);
                canvas.clipRect(bounds);

                float translateX = myStaticLayout.getWidth() / 2 + bounds.left;
                canvas.translate(translateX, bounds.top);
                myStaticLayout.draw(canvas);
                // restore drops both the clip and the translation before the next segment.
                canvas.restore();
            } else {
                canvas.drawText(levelNames[i], offsetLeft + i * (segmentGap + segmentWidth) + segmentWidth / 2, labelBaseLine, labelPaint);
            }

            //3.draw level values between segments
            if (showLineValue && levelValues != null && i < levelValues.length) {
                canvas.drawText(levelValues[i], offsetLeft + (i + 1) * segmentWidth + i * segmentGap + segmentGap / 2, lineValueBarLine, labelPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the spec size in any mode. Height is the larger of the value block plus a
        // labelGap and the bar block with both text rows, so the value row is reserved even when
        // values are hidden.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, Math.max(valueTextHeight + descTextHeight + labelGap,
                lineWidth + 2 * labelGap + labelTextHeight * 2));
    }
}
