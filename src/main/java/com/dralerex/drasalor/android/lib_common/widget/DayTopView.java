/*
 * Draws a value bubble above a baseline, and only when the stored value is positive. The bubble is
 * a gradient capsule with a downward arrow, centred horizontally and holding the rounded value
 * plus a unit (the converter's symbol or "%"). A top-right caption names the same unit, a vertical
 * line runs from the bubble down to a reserved bottom band, and a light line spans the bottom
 * edge. The constructor resolves sizes, colours, paints and text heights once. updateValue stores
 * the value and unit mode and then invalidates, and onDraw reads that state.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;

import java.math.BigDecimal;

/**
 * 根据数值绘制带单位的气泡、右上角单位提示和底部线条的View
 */
public class DayTopView extends View {
    /**
     * Shared by the bubble fill, which carries a gradient shader, and by the two stroke lines;
     * onDraw clears the shader before drawing the lines.
     */
    private Paint paint;
    //画单位的
    private TextPaint unitPaint;
    //绘画数值的
    private TextPaint valuePaint;
    //画提示语的
    private TextPaint captionPaint;
    private String unitLabel;

    private RectF rect;
    private Path trianglePath;
    /**
     * All sizes are pixels taken from dimension resources. The four inline initialisers run before
     * the constructor body, so they are ready for the measurements made there.
     */
    private int bottomHeight, bubblePadding, verticalPadding, rightMargin, unitTop, arrowSize, unitTextSize, textGap, cornerRadius,
            primaryColor, secondaryColor, lineColor, topMargin = (int) getResources().getDimension(R.dimen.dp_11), valueTextSize =
            (int) getResources().getDimension(R.dimen.sp_16), valueTextHeight, unitTextHeight,
            lineWidth = (int) getResources().getDimension(R.dimen.dp_1);
    /**
     * The constructor sets captionWidth and captionText, but onDraw rebuilds both for the current
     * unit mode before each use.
     */
    private float captionWidth;
    private int captionHeight;
    private String captionText;

    /**
     * 对应的值
     */
    private double value;
    //是否显示单位
    private boolean showUnit;

    public void setValue(double value) {
        updateValue(value, true);
    }

    /**
     * The value is narrowed to float and then rounded HALF_UP to one decimal, so rounding works on
     * the float's exact binary value: 3.46 becomes 3.5, but 2.35 (stored as 2.3499999…) becomes
     * 2.3.
     */
    public void updateValue(double value, boolean showUnit) {
        BigDecimal bigDecimal = new BigDecimal(new Float(value).floatValue());
        this.value = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        this.showUnit = showUnit;
        invalidate();
    }

    public DayTopView(Context context) {
        this(context, null);
    }

    public DayTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int captionTextSize = (int) getResources().getDimension(R.dimen.sp_12);
        int labelPadding = (int) getResources().getDimension(R.dimen.dp_9);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(captionTextSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Caption-sized text height plus padding above and below gives the height of the band at
        // the bottom where the vertical line stops.
        bottomHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 1) + labelPadding * 2;
        bubblePadding = (int) getResources().getDimension(R.dimen.dp_10);
        verticalPadding = (int) getResources().getDimension(R.dimen.dp_5);
        rightMargin = (int) getResources().getDimension(R.dimen.dp_19);
        unitTop = (int) getResources().getDimension(R.dimen.dp_12);
        arrowSize = (int) getResources().getDimension(R.dimen.dp_9);
        unitTextSize = (int) getResources().getDimension(R.dimen.sp_10);
        textGap = (int) getResources().getDimension(R.dimen.dp_5);
        cornerRadius = (int) getResources().getDimension(R.dimen.dp_5);
        primaryColor = getResources().getColor(R.color.color_63D798);
        secondaryColor = getResources().getColor(R.color.color_58DBAE);
        lineColor = getResources().getColor(R.color.color_EEEEEE);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setFakeBoldText(true);
        //计算出字的高度
        Paint.FontMetrics fontMetrics1 = valuePaint.getFontMetrics();
        // One pixel is added above the rounded-up ascent-to-descent span; this height sets the
        // bubble's height with verticalPadding on each side.
        valueTextHeight = (int) (Math.ceil(fontMetrics1.descent - fontMetrics1.ascent) + 1);

        unitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setTextSize(unitTextSize);
        unitPaint.setColor(Color.WHITE);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        captionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        captionPaint.setTextSize(getResources().getDimension(R.dimen.sp_12));
        captionPaint.setColor(getResources().getColor(R.color.color_63D798));
        captionPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fontMetrics2 = unitPaint.getFontMetrics();
        unitTextHeight = (int) (Math.ceil(fontMetrics2.descent - fontMetrics2.ascent) + 1);
        rect = new RectF();
        trianglePath = new Path();

        // The unit symbol is read once, so a later change in the converter is not shown until a
        // new view is made.
        unitLabel = UnitConverter.getInstance(context).getUnitSymbol();

        captionText = getResources().getString(R.string.unit) + "：" + unitLabel;
        captionWidth = captionPaint.measureText(captionText);

        Paint.FontMetrics fontMetrics3 = captionPaint.getFontMetrics();
        captionHeight = (int) (Math.ceil(fontMetrics3.descent - fontMetrics3.ascent) + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or negative values draw nothing at all, not even the caption or the lines.
        if (value <= 0) {
            return;
        }
        //1.绘画根据内容动态宽度的胶囊和一个向下的三角形
        int width = getWidth();
        int height = getHeight();
        float valueWidth = valuePaint.measureText(String.valueOf(value));
        float unitWidth;
        if (showUnit) {
            unitWidth = unitPaint.measureText(unitLabel);
        } else {
            unitWidth = unitPaint.measureText("%");
        }
        // Content width is the value text, a gap and the unit text. The bubble adds bubblePadding
        // on each side around the centre, e.g. width 300, v1 60, padding 10 gives left 110 and
        // right 190.
        float v1 = valueWidth + unitWidth + textGap;
        rect.set(width / 2 - v1 / 2 - bubblePadding, topMargin, width / 2 + v1 / 2 + bubblePadding, topMargin + verticalPadding * 2 + valueTextHeight);
        paint.setStyle(Paint.Style.FILL);
        // The gradient runs diagonally across the bubble, and the arrow is filled with the same
        // shader so the two join seamlessly.
        LinearGradient lg = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, primaryColor, secondaryColor, Shader.TileMode.REPEAT);
        paint.setShader(lg);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        trianglePath.reset();
        // The arrow's base lies on the bubble's bottom edge, and its tip sits arrowSize/2 below
        // it. Integer division drops half a pixel for odd sizes.
        trianglePath.moveTo(rect.centerX() - arrowSize / 2, topMargin + rect.height());
        trianglePath.lineTo(rect.centerX(), topMargin + rect.height() + arrowSize / 2);
        trianglePath.lineTo(rect.centerX() + arrowSize / 2, topMargin + rect.height());
        trianglePath.close();
        canvas.drawPath(trianglePath, paint);

        //2.绘画数值和单位
        rect.set(width / 2 - v1 / 2, topMargin, width / 2 + v1 / 2, topMargin + verticalPadding * 2 + valueTextHeight);
        Paint.FontMetricsInt fontMetricsInt = valuePaint.getFontMetricsInt();
        // Places the baseline so the font's top-to-bottom extent is centred vertically in rect.
        int baseline = (int) (rect.bottom + rect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        String text = String.valueOf(value);
        // The value is centred over the left valueWidth of the content, and the unit is centred
        // over the right unitWidth, leaving textGap between them.
        canvas.drawText(text, rect.centerX() - v1 / 2 + valueWidth / 2, baseline, valuePaint);
        if (showUnit) {
            canvas.drawText(unitLabel, rect.centerX() + v1 / 2 - unitWidth / 2, baseline, unitPaint);
        } else {
            canvas.drawText("%", rect.centerX() + v1 / 2 - unitWidth / 2, baseline, unitPaint);
        }

        //绘画右上角外部的单位提示
        captionText = getResources().getString(R.string.unit) + "：";
        if (showUnit) {
            captionText += unitLabel;
        } else {
            captionText += "%";
        }
        captionWidth = captionPaint.measureText(captionText);
        // Centres the caption so it ends rightMargin from the right edge; unitTop plus half the
        // caption height is used as the baseline.
        canvas.drawText(captionText, getWidth() - rightMargin - captionWidth / 2, unitTop + captionHeight / 2, captionPaint);

        //3.绘画底部的竖线和横线
        paint.setShader(null);
        paint.setColor(primaryColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        // Starts at the bubble's bottom edge, where the arrow also starts, so the line passes
        // through the arrow.
        canvas.drawLine(width / 2,
                rect.bottom,
                width / 2,
                height - bottomHeight - 1,
                paint);

        paint.setColor(lineColor);
        // Offset by lineWidth from the bottom so the stroke, centred on this y, stays inside the
        // view.
        canvas.drawLine(0, height - lineWidth, width, height - lineWidth, paint);
    }

}
