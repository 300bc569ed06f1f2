/*
 * Draws one week of weight readings as seven gradient-filled bars, with a dashed line and the
 * week's start date on the left, weekday labels underneath and each positive value with its unit
 * above its bar. setData stores the values, padded or cut to seven, and finds the last non-zero
 * day. It then builds a "month.day" label and asks computeBars for the bar rectangles.
 * onSizeChanged reloads dimensions and rebuilds the rectangles for the real size, and onDraw
 * paints from values and barRects, which share indices. The paints and textBounds are shared
 * scratch state, so each drawing step sets its own text size and color before measuring.
 */
package com.dralerex.drasalor.android.module_trend.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.utils.DateUtils;
import com.dralerex.drasalor.android.module_trend.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 体重界面的周表样式
 */
public class WeekTable extends View {
    private static final int DAYS_PER_WEEK = 7;

    private TextPaint textPaint;//绘制文本的paint
    private TextPaint unitPaint;//绘制单位的paint

    private int textColor;
    private int highlightColor;//绘制的文本着重颜色

    private String[] weekLabels;//周表标签

    private int labelHeight;//标签文本的高度，这里的文本指"周一" 这样的文本
    private int labelWidth;//数值文本"300.0"与单位文本"lb"的总宽度
    private int labelPadding;//日期文本与虚线的间距

    private int unitTextHeight;//单位文本的高度，这里的文本指"kg“以及”lb"这样的注明数值单位的10号字文本
    private int valueTextHeight;//体重数值文本的高度，这里的文本指'6.5'这样的文本
    private int valueMargin;//具体的体重数值文本距离柱状块的间距

    private int viewWidth;//view的宽度
    private int viewHeight;//view的高度

    private int emptyStartColor;
    private int emptyEndColor;//空值渐变的开始和结束色

    private int topStartColor;
    private int topEndColor;//最新数值渐变的开始和结束色

    private int normalStartColor;
    private int normalEndColor;//普通数值渐变的开始和结束色

    private Paint paint;//绘制柱状图背景的paint

    private float labelTextSize;//标签文本的大小
    private float valueTextSize;//数值文本的大小
    private float unitTextSize;//数值单位文本的大小

    private int dateTextHeight;//周表时间日期的高度
    private float dateTextSize;//周表时间日期文本的大小

    private String weekStartDate = "";//周表周数周一的日期

    /**
     * Index of the last non-zero value. It picks the highlighted value text, the top gradient and
     * the day offset used for todayLabel.
     */
    private int lastValueIndex = 0;

    private float gapWidth;//柱状图之间以及左右两侧的间隔

    private float bottomMargin;//柱状图底部与周标签之间的间距

    private float spacingOffset;

    /**
     * After setData this holds seven entries, and 0 marks a day with no reading.
     */
    private List<Float> values = new ArrayList<>();//柱状图的数值数组
    /**
     * initDimens sets this from a dimension, but computeBars replaces it with 14.7% of the view
     * height, for example 58 for a height of 400.
     */
    private int chartTopOffset;//柱状图区域顶部预留的高度

    /**
     * Filled by computeBars with one rectangle per entry of values, at the same index; onDraw
     * expects it to be filled this way.
     */
    private List<Rect> barRects = new ArrayList<>();//柱状图的区域框
    /**
     * Scratch rectangle reused for every text box; each drawing step resets it before measuring.
     */
    private Rect textBounds;//文本的边界框
    private String unit = "kg";//当前的数值单位，由接口传递
    private String todayLabel;
    private boolean singleMode;//是否为单一的周表

    public WeekTable(Context context) {
        this(context, null);
    }

    public WeekTable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    /**
     * 绘制每个周表顶部的日期，用于显示当周日期
     *
     * @param canvas
     */
    private void drawDateLabel(Canvas canvas) {
        // Before layout the height is 0, so nothing is drawn.
        if (viewHeight <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        // The paint is shared with the bars, which leave a gradient shader on it, so the shader is
        // cleared for the flat grey line.
        paint.setShader(null);
        float w = getResources().getDimension(R.dimen.dp_1);
        paint.setStrokeWidth(w);
        paint.setColor(getResources().getColor(R.color.color_D2D2D2));
        Path path = new Path();
        path.moveTo(gapWidth, 0);
        // The line runs from the top down to the top of the weekday label band, at the left gap's
        // x position.
        path.lineTo(gapWidth, viewHeight - labelHeight - bottomMargin);
        float measure = getResources().getDimension(R.dimen.dp_5);
        // Dashes and gaps are both dp_5 long, and the pattern starts shifted by dp_5.
        PathEffect effects = new DashPathEffect(new float[]{measure, measure, measure, measure}, measure);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);

        textPaint.setTextSize(dateTextSize);
        int w1 = (int) textPaint.measureText(weekStartDate);
        // The date box starts labelPadding to the right of the dashed line and is as tall as one
        // line of date text.
        textBounds.set((int) (labelPadding + gapWidth), 0, (int) (w1 + labelPadding + gapWidth), dateTextHeight);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centres the text vertically in textBounds: (top + bottom - fm.bottom - fm.top) / 2 puts
        // the middle of the font's box at the box's middle.
        int baseline = (textBounds.bottom + textBounds.top - fontMetricsInt.bottom - fontMetricsInt
                .top) / 2;
        textPaint.setColor(textColor);
        canvas.drawText(weekStartDate, textBounds.centerX(), baseline, textPaint);
    }

    /**
     * 绘制每一条柱状图上体重的值以及单位
     *
     * @param canvas
     * @param index
     * @param rect   对应的柱状图区域框
     */
    private void drawBarValue(Canvas canvas, int index, Rect rect) {
        Float aFloat = values.get(index);
        // Zero and negative values get no text.
        if (aFloat > 0) {
            textPaint.setTextSize(valueTextSize);
            int weight = (int) textPaint.measureText(aFloat + "");
            int unitWitch = (int) unitPaint.measureText(unit);
            // This is half the combined width of number and unit, so the pair is centred on the
            // bar. With a number 40 wide and a unit 16 wide the half is 28: the number box runs
            // from cx-28 to cx+12, and the unit box from cx+12 to cx+28.
            int totalWitch = (weight + unitWitch) / 2;
            textBounds.set(rect.centerX() - totalWitch, rect.top - valueTextHeight - valueMargin, rect
                    .centerX() - totalWitch + weight, rect.top - valueMargin);
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            int baseline = (textBounds.bottom + textBounds.top - fontMetricsInt.bottom -
                    fontMetricsInt.top) / 2;
            // The value at lastValueIndex, and its unit, use the highlight color.
            if (index == lastValueIndex) {
                textPaint.setColor(highlightColor);
                unitPaint.setColor(highlightColor);
            } else {
                textPaint.setColor(textColor);
                unitPaint.setColor(textColor);
            }
            canvas.drawText(aFloat + "", textBounds.centerX(), baseline, textPaint);
            // The unit box starts where the number box ends. The unit reuses the number's
            // baseline, so both share one line.
            textBounds.set(textBounds.right, rect.top - unitTextHeight - valueMargin, textBounds.right +
                            unitWitch, rect.top - valueMargin);
            canvas.drawText(unit + "", textBounds.centerX(), baseline, unitPaint);
        }
    }

    /**
     * 初始化paint
     */
    private void initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        // Center alignment makes each drawText x the horizontal middle of the text, which is why
        // callers pass centerX().
        textPaint.setTextAlign(Paint.Align.CENTER);

        unitPaint = new TextPaint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        textColor = getResources().getColor(R.color.color_999999);
        highlightColor = getResources().getColor(R.color.color_63D798);

        emptyStartColor = getResources().getColor(R.color.color_0079D58E);
        emptyEndColor = getResources().getColor(R.color.color_2047DE69);

        topStartColor = getResources().getColor(R.color.color_47DE69);
        topEndColor = getResources().getColor(R.color.color_79D58E);

        normalStartColor = getResources().getColor(R.color.color_7247DE69);
        normalEndColor = getResources().getColor(R.color.color_7279D58E);

        initDimens();
    }


    /**
     * 计算柱状图的展示范围，根据最大值及最小值进行计算，填充绘制每个柱状图的区域框
     *
     * @param width
     * @param height
     */
    private void computeBars(int width, int height) {
        // Before setData, or before layout, there is nothing to compute, and barRects keeps its
        // old contents.
        if (values == null || values.isEmpty()){
            return;
        }
        if (width == 0 || height == 0) {
            return;
        }
        // The width minus gaps between labels and on both sides, split into DAYS_PER_WEEK bars.
        // With width 720, gap 30 and seven labels: (720 - 180 - 60) / 7 ≈ 68.6.
        float barWidth = (width - (weekLabels.length - 1) * gapWidth - gapWidth * 2) / (float) DAYS_PER_WEEK;

        Float min = Collections.min(values);
        Float max = Collections.max(values);
        // If all values are equal, the scale runs from 0, so each non-zero bar fills the chart
        // height instead of dividing by zero.
        if (max.equals(min)) {
            min = 0f;
        }
        chartTopOffset = (int) (height * 0.147);

        // topValue is the y where the tallest bar may start, under the date line, a value line and
        // the top offset. calHeight is the space from there down to the label band.
        int topValue = dateTextHeight + valueTextHeight + valueMargin + chartTopOffset;
        int calHeight = (int) (height - topValue - bottomMargin - labelHeight);

        // Pixels per unit of value. Padding zeros count toward min, so with values 60, 62 and 0
        // the scale runs from 0 to 62.
        double ratio = calHeight / (max - min) * 1.0f;

        barRects.clear();
        for (int i = 0; i < values.size(); i++) {
            int left = (int) (i * (barWidth + gapWidth) + gapWidth);
            int right = (int) (left + barWidth);
            int top = 0;
            if (values.get(i) != 0) {
                // Bars grow upward from the bottom of the chart. Taking 60 in a range of 0 to 62
                // with calHeight 310 gives top = topValue + 10 - 1.
                top = (int) (topValue + calHeight - (values.get(i) - min) * ratio) - 1;
                LogUtils.d("Top = " + top);
            } else {
                // An empty day still gets a full-height bar, drawn in onDraw with the faint empty
                // gradient.
                top = topValue;
            }

            // Every bar ends at the top of the weekday label band.
            int bottom = (int) (height - labelHeight - bottomMargin);
            Rect rect = new Rect(left, top, right, bottom);
            barRects.add(rect);
        }
    }


    /**
     * 初始化尺寸
     */
    private void initDimens() {
        labelTextSize = getResources().getDimension(R.dimen.sp_12);
        labelPadding = (int) getResources().getDimension(R.dimen.dp_4);
        dateTextSize = getResources().getDimension(R.dimen.sp_10);
        valueTextSize = getResources().getDimension(R.dimen.sp_13);
        unitTextSize = getResources().getDimension(R.dimen.sp_10);

        bottomMargin = getResources().getDimension(R.dimen.dp_10);
        valueMargin = (int) getResources().getDimension(R.dimen.dp_8);
        chartTopOffset = (int) getResources().getDimension(R.dimen.dp_34);
        gapWidth = getResources().getDimension(R.dimen.dp_11);

        // textPaint's size is switched several times here to measure each kind of text, so later
        // code must set the size it needs.
        textPaint.setTextSize(valueTextSize);
        int w = (int) textPaint.measureText("300.0");
        unitPaint.setTextSize(unitTextSize);
        int w1 = (int) unitPaint.measureText("lb");
        labelWidth = w + w1;

        textPaint.setTextSize(labelTextSize);
        // Line height is descent minus ascent; the +1 below rounds the cast upward for the other
        // text heights.
        labelHeight = (int) (textPaint.descent() - textPaint.ascent());

        textPaint.setTextSize(dateTextSize);
        dateTextHeight = (int) (textPaint.descent() - textPaint.ascent()) + 1;

        textPaint.setTextSize(valueTextSize);
        valueTextHeight = (int) (textPaint.descent() - textPaint.ascent()) + 1;

        unitPaint.setColor(textColor);
        unitTextHeight = (int) (unitPaint.descent() - unitPaint.ascent()) + 1;

        // computeBars and onDraw index this array for each of the seven values, so it needs at
        // least seven entries.
        weekLabels = getResources().getStringArray(R.array.week);

        textBounds = new Rect();
    }

    /**
     * 设置数据
     *
     * @param mValues
     * @param weekStartDate
     * @param lable
     */
    public void setData(List<Float> mValues, String weekStartDate, String lable, boolean isSingle) {
        this.unit = lable;
        this.weekStartDate = weekStartDate;
        this.singleMode = isSingle;
        // With null input the unit, date and mode are still stored, but the old values and bars
        // are left as they are.
        if (mValues == null) {
            return;
        }
        values.clear();
        // Fewer than seven readings are padded with zeros, for example [60.2, 61] becomes [60.2,
        // 61, 0, 0, 0, 0, 0] and lastValueIndex becomes 1.
        if (mValues.size() > 0) {
            if (mValues.size() >= DAYS_PER_WEEK) {
                // values then becomes a copy of the caller's first seven readings.
                values = new ArrayList<>(mValues.subList(0, DAYS_PER_WEEK));
            } else {
                values.addAll(mValues);
                for (int i = mValues.size(); i < DAYS_PER_WEEK; i++) {
                    values.add(0f);
                }
            }
        } else {
            for (int i = mValues.size(); i < DAYS_PER_WEEK; i++) {
                values.add(0f);
            }
        }

        // Scans every entry so the index ends on the last non-zero one.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) != 0) {
                lastValueIndex = i;
            }
        }

        // The label is today's date moved forward by lastValueIndex days.
        Date dateAfter = DateUtils.addDays(new Date(), lastValueIndex);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateAfter);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Month and day are not zero-padded, so month 11, day 4 gives "11.4"; onDraw compares this
        // string with weekStartDate.
        todayLabel = month + "." + day;
        // Bar rects are recomputed for the current size, then the view redraws.
        computeBars(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values == null) {
            return;
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
        drawDateLabel(canvas);

        textPaint.setTextSize(labelTextSize);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // The weekday labels are vertically centred in the band from the bottom margin down to the
        // view's bottom.
        textBounds.set(0, (int) (viewHeight - labelHeight - bottomMargin), viewWidth, viewHeight);
        int baseline = (textBounds.bottom + textBounds.top - fontMetricsInt.bottom - fontMetricsInt
                .top) / 2;

        textPaint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < values.size(); i++) {
            Rect rect = barRects.get(i);
            int cx = rect.centerX();
            // A weekday label is highlighted only for the last positive value, and only when
            // todayLabel matches weekStartDate exactly.
            if (i == lastValueIndex && values.get(i) > 0 && todayLabel.equals(weekStartDate)) {
                textPaint.setColor(highlightColor);
            } else {
                textPaint.setColor(textColor);
            }
             canvas.drawText(weekLabels[i], cx, baseline, textPaint);
            LinearGradient linearGradient;

            // Zero days use the empty gradient, the last value the top gradient, and all others
            // the normal gradient. Each spans the full view height, so bars of different heights
            // show different parts of it.
            if (values.get(i) == 0) {
                linearGradient = new LinearGradient(0, 0, 0, viewHeight, new int[]{emptyStartColor,
                        emptyEndColor}, null, Shader.TileMode.REPEAT);
                paint.setShader(linearGradient);
            } else {
                if (lastValueIndex == i) {
                    linearGradient = new LinearGradient(0, 0, 0, viewHeight, new int[]{topStartColor,
                            topEndColor}, null, Shader.TileMode.REPEAT);
                    paint.setShader(linearGradient);
                } else {
                    linearGradient = new LinearGradient(0, 0, 0, viewHeight, new int[]{normalStartColor,
                            normalEndColor}, null, Shader.TileMode.REPEAT);
                    paint.setShader(linearGradient);
                }

            }
            // The bar is drawn before its value text, so the text is never painted over.
            canvas.drawRect(rect, paint);
            drawBarValue(canvas, i, rect);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dimensions are reloaded and the rectangles rebuilt for the new size; setData called
        // before layout skips computeBars, so this is where the bars are first laid out.
        initDimens();
        computeBars(w, h);
    }
}
