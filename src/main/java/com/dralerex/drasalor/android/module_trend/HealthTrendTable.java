/*
 * Draws a chart of a list of doubles as a smoothed curve over a gradient-filled area, with a
 * horizontal axis line, start and end date labels, and ringed circles with one-decimal values at
 * the first and last points. setTrendData stores the values and calls buildPath. buildPath scales
 * the values into the plot box, fills linePath and areaPath with cubic segments, and records the
 * first and last point coordinates. onSizeChanged recomputes the vertical layout from the new
 * height and rebuilds the paths. onDraw reads only these shared fields, so correct output needs
 * both a size and data before buildPath runs. isWeight selects between two colour schemes.
 */
package com.dralerex.drasalor.android.module_trend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.List;

public class HealthTrendTable extends View
{
    private UnitConverter appHelper;
    /**
     * The caller's list is kept by reference; buildPath and the draw methods read it on every
     * call, plotting the indexes from startIndex up to the end.
     */
    private List<Double> trendValues;

    private int viewWidth; //自定义view的宽度
    private int viewHeight; //自定义view的高度
    private int horizontalPadding; //水平方向上的内边距
    private int verticalPadding; //垂直方向上的内边距
    private int plotStartX; //绘制内容的起始x坐标
    private int plotTopY; //绘制内容的起始y坐标，也是绘制坐标系的起始y坐标
    private int plotBottomY; //绘制内容终止y坐标，也是绘制坐标系的终止y坐标
    private int startIndex; //当前要显示数据的起点（默认为0）
    private int pendingIndex;

    private float plotHeight; //绘制内容的高度，也是绘制坐标系的高度
    /**
     * Set in onSizeChanged to 20% of the free vertical space, while plotHeight takes the other
     * 80%, so the lowest value sits this far above the filled area's base.
     */
    private float bottomInset; //区域图底部和最低数据点的间距
    /**
     * With 0 each control point lands on a segment end, which gives straight segments; larger
     * values bend the curve further toward the neighbouring points.
     */
    private float smoothFactor = 0.2f; //平滑处理因子，让曲线看起来更顺滑
    private float firstPointX, lastPointX; //折线第1个点和最后一个点的x坐标
    private float firstPointY, lastPointY; //折线第1个点和最后一个点的y坐标

    private Paint linePaint; //折线画笔
    private Paint circlePaint; //数据点画笔
    private Paint fillPaint; //区域填充画笔
    private TextPaint valueTextPaint; //数值文本画笔
    private TextPaint dateTextPaint; //X轴文本画笔

    private Path linePath; //折线绘制路径
    private Path areaPath; //区域图绘制路径

    private PathMeasure pathMeasure; //区域图路径测量
    private RectF textBounds; //文本绘制空间

    private int strokeWidth; //折线宽度
    /**
     * A value of 0 means "recompute". onSizeChanged resets it because the baseline depends on
     * viewHeight.
     */
    private int textBaseline; //文本绘制基线
    private int axisLineWidth; //坐标系（x轴）高度
    private int pointRadius; //每隔数据点半径
    private int valueTextHeight; //数值文本高度
    private int dateTextHeight; //X轴文本高度
    private int labelGap; //点和数值文本之间的间距
    private boolean isWeight; //曲线类型
    private String startDate; //开始时间
    private String endDate; //结束时间

    public HealthTrendTable(Context context) {
        this(context, null);
    }

    public HealthTrendTable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initPaints runs before any size is known, so it sets only the values that do not depend on
     * width or height.
     */
    public HealthTrendTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        appHelper = UnitConverter.getInstance(context);
    }

    private void drawTrendCurve(Canvas canvas){
        // Nothing is drawn unless at least one value lies at or after startIndex.
        if(trendValues.size() - startIndex > 0){
            //绘制渐变区域
            if(isWeight){
                // The fill gradient runs vertically from y=0 down to the base of the area, which
                // is plotBottomY + bottomInset.
                fillPaint.setShader(new LinearGradient(0, 0, 0, plotBottomY + bottomInset, Color.parseColor("#4D00E358"), Color.parseColor("#0F4DD887"), Shader.TileMode.REPEAT));
            }else{
                fillPaint.setShader(new LinearGradient(0, 0, 0, plotBottomY + bottomInset, Color.parseColor("#FFFFDD87"), Color.parseColor("#00FFDD87"), Shader.TileMode.REPEAT));
            }
            canvas.drawPath(areaPath, fillPaint);

            //绘制折线
            if(isWeight){
                // The line gradient runs from the first plotted point to the last. onDraw clears
                // this shader and changes the stroke width for the axis, so both are set again on
                // every draw.
                linePaint.setShader(new LinearGradient(firstPointX, firstPointY, lastPointX, lastPointY, Color.parseColor("#00db92"),Color.parseColor("#00dfad"),Shader.TileMode.REPEAT));
            }else{
                linePaint.setShader(new LinearGradient(firstPointX, firstPointY, lastPointX, lastPointY, Color.parseColor("#ffc71f"),Color.parseColor("#eab63f"),Shader.TileMode.REPEAT));
            }
            linePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(linePath, linePaint);
        }
    }

    private void drawDateLabels(Canvas canvas){
        //绘制时间文本
        Paint.FontMetricsInt fm = dateTextPaint.getFontMetricsInt();
        String startDate = formatDate(this.startDate);
        String endDate = formatDate(this.endDate);
        // With centre alignment, drawing at this rect's centerX makes the start date begin exactly
        // at firstPointX.
        textBounds.set(firstPointX, viewHeight - dateTextHeight, firstPointX + dateTextPaint.measureText(startDate), viewHeight);
        // A zero baseline means "not yet computed". It is computed once per size and reused for
        // both dates.
        if (textBaseline == 0) {
            // This centres the font box vertically in the rect. For example, top 100, bottom 130,
            // fm.top -28 and fm.bottom 7 give (230 - 7 + 28) / 2 = 125.5, truncated to 125.
            textBaseline = (int) ((textBounds.bottom + textBounds.top - fm.bottom - fm.top) / 2);
        }
        canvas.drawText(startDate, textBounds.centerX(), textBaseline, dateTextPaint);
        if(trendValues.size() > 1){
            // Shifting left by half the width makes the centred end date finish exactly at
            // lastPointX.
            canvas.drawText(endDate, lastPointX - dateTextPaint.measureText(endDate) / 2, textBaseline, dateTextPaint);
        }
    }

    private void drawDataPoints(Canvas canvas){
        //绘制首尾数据点
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.WHITE);
        canvas.drawCircle(firstPointX, firstPointY, pointRadius, circlePaint);
        canvas.drawCircle(lastPointX, lastPointY, pointRadius, circlePaint);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.parseColor(isWeight ? "#FF40EA8A" : "#FFFFDD89"));
        circlePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_2));
        canvas.drawCircle(firstPointX, firstPointY, pointRadius, circlePaint);
        canvas.drawCircle(lastPointX, lastPointY, pointRadius, circlePaint);
        //绘制首个数据点的数值文本
        drawValueLabel(canvas, String.format("%.1f", getValue(startIndex)), firstPointX, firstPointY);
        if(trendValues.size() > 1){
            //绘制最后一个数据点的数值文本
            drawValueLabel(canvas, String.format("%.1f", getValue(trendValues.size() - 1)), lastPointX, lastPointY);
        }
    }

    private void drawValueLabel(Canvas canvas, String label, float x, float y){
        //在数据点上方绘制数值文本
        float textWidth = valueTextPaint.measureText(label);
        // The label box is valueTextHeight tall and ends pointRadius + labelGap above the point.
        // For y=200, radius 9, gap 4 and height 30, the box spans 157 to 187.
        textBounds.set(x - textWidth / 2, y - pointRadius - labelGap - valueTextHeight, x + textWidth / 2, y - pointRadius - labelGap);
        Paint.FontMetricsInt fm = valueTextPaint.getFontMetricsInt();
        int valueTextBaseline = (int) ((textBounds.bottom + textBounds.top - fm.bottom - fm.top) / 2);
        canvas.drawText(label, textBounds.centerX(), valueTextBaseline, valueTextPaint);
    }

    /**
     * Drops the first five characters. A null date throws NullPointerException, and a string
     * shorter than five throws StringIndexOutOfBoundsException.
     */
    private String formatDate(String date) {
        return date.substring(5, date.length());
    }

    private double getValue(int index){
        return trendValues.get(index);
    }

    private void initPaints() {
        //折线画笔初始化
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokeWidth = getResources().getDimensionPixelOffset(R.dimen.dp_3);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getResources().getColor(R.color.colorAccent));

        //文字画笔初始化
        valueTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setColor(getResources().getColor(R.color.color_999999));
        valueTextPaint.setTextSize(getResources().getDimension(R.dimen.sp_12));
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so descent - ascent is the full line height used to reserve room for
        // labels.
        valueTextHeight = (int) (valueTextPaint.descent() - valueTextPaint.ascent());

        //文字画笔初始化
        dateTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dateTextPaint.setTextAlign(Paint.Align.CENTER);
        dateTextPaint.setColor(getResources().getColor(R.color.color_999999));
        dateTextPaint.setTextSize(getResources().getDimension(R.dimen.sp_12));
        dateTextHeight = (int) (dateTextPaint.descent() - dateTextPaint.ascent());

        //圆点画笔初始化
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPath = new Path();
        linePath = new Path();
        textBounds = new RectF();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        verticalPadding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        axisLineWidth = getResources().getDimensionPixelOffset(R.dimen.dp_1);
        pointRadius = getResources().getDimensionPixelOffset(R.dimen.dp_4_5);
        labelGap = getResources().getDimensionPixelOffset(R.dimen.dp_2);

        // Leaves room above the highest point for its circle, the gap and its value label.
        plotTopY = verticalPadding + labelGap + valueTextHeight + pointRadius;
        // The extra pointRadius inset keeps the circles at the ends inside horizontalPadding.
        plotStartX = horizontalPadding + pointRadius;
    }

    /**
     * Both paths are cleared first, so an early return leaves nothing to draw from old data.
     */
    private void buildPath() {
        areaPath.reset();
        linePath.reset();
        if (trendValues == null || trendValues.isEmpty()) return;

        double dataMax = getValue(0);
        double dataMin = getValue(0);
        for (int i = 0; i < trendValues.size(); i++) {
            double dataValue = getValue(i);
            if (dataValue < dataMin) {
                dataMin = dataValue;
            }
            if (dataValue > dataMax) {
                dataMax = dataValue;
            }
        }
        // y = plotTopY + (max - v) * gradient puts the maximum at plotTopY and the minimum
        // plotHeight lower, which equals plotBottomY. For values 60, 62, 61 with plotHeight 100,
        // the gradient is 50, giving 62→plotTopY, 61→+50 and 60→+100.
        double gradient = (plotHeight / (dataMax - dataMin));
        int circleTotal = trendValues.size() - 1;
        // Points are evenly spaced using the absolute index i. For width 400, plotStartX 20 and 3
        // values: 360 / 2 = 180, so x = 20, 200, 380.
        float xPerWidth = (viewWidth - plotStartX * 2) * 1.0f / circleTotal * 1.0f;

        int size = trendValues.size();
        // These form a sliding window of points at i-2 (previous), i-1 (pre), i (current) and i+1
        // (next). NaN marks "not yet filled", so only the first iteration computes the window
        // directly; later iterations shift it at the end of the loop.
        float currentX = Float.NaN, currentY = Float.NaN;
        float preX = Float.NaN, preY = Float.NaN;
        float nextX = Float.NaN, nextY = Float.NaN;
        float previousX = Float.NaN, previousY = Float.NaN;

        for (int i = startIndex; i < size; i++) {
            if(Float.isNaN(currentX)){
                currentX = plotStartX + i * xPerWidth;
                if(startIndex == size - 1){
                    currentY = plotBottomY;
                }else{
                    // When there are exactly two equal values, max - min is 0 and the scale would
                    // be infinite or NaN, so both points are pinned to plotBottomY.
                    if(size == 2 && (double) (dataMax - dataMin) == 0){
                        currentY = plotBottomY;
                    }else{
                        currentY = plotTopY + (int) ((dataMax - getValue(i)) * gradient);
                    }
                }
            }

            if(Float.isNaN(preX)){
                if(i > this.startIndex){
                    preX = plotStartX + (i - 1) * xPerWidth;
                    if (size == 2 && (double) (dataMax - dataMin) == 0) {
                        preY = plotBottomY;
                    }else{
                        preY = plotTopY + (int) ((dataMax - getValue(i - 1)) * gradient);
                    }
                }else{
                    // At the first plotted index there is no earlier point, so pre and previous
                    // fall back to the current point.
                    preY = currentY;
                    preX = currentX;
                }
            }

            if(Float.isNaN(previousX)){
                if(i > this.startIndex + 1){
                    if (size == 2 && (double) (dataMax - dataMin) == 0) {
                        previousY = plotBottomY;
                    }else{
                        previousY = plotTopY + (int) ((dataMax - getValue(i - 2)) * gradient);
                    }
                    previousX = plotStartX + (i - 2) * xPerWidth;
                }else{
                    previousX = preX;
                    previousY = preY;
                }
            }

            // At the last index there is no following point, so next repeats current.
            nextX = i < size - 1 ? plotStartX + (i + 1) * xPerWidth : currentX;
            if(i < size - 1){
                if (size == 2 && (double) (dataMax - dataMin) == 0) {
                    nextY = plotBottomY;
                }else{
                    nextY = plotTopY + (int) ((dataMax - getValue(i + 1)) * gradient);
                }
            }else{
                nextY = currentY;
            }

            if (i == this.startIndex) {
                //当仅有一个点且处于最左边时，始终作为首个点
                if(size == 1){
                    firstPointX = plotStartX;
                    firstPointY = plotBottomY;
                    lastPointX = plotStartX;
                    lastPointY = plotBottomY;
                }else{
                    firstPointX = currentX;
                    firstPointY = currentY;
                }
                // The area outline starts at the base below the first point and rises to it; the
                // line path starts at the point itself.
                areaPath.moveTo(firstPointX, plotBottomY + bottomInset);
                areaPath.lineTo(firstPointX, firstPointY);
                linePath.moveTo(firstPointX, firstPointY);
            } else {
                // Catmull-Rom-style tangents. For the points above at i=1: c1x = 20 + (200 - 20) *
                // 0.2 = 56, and c2x = 200 - (380 - 20) * 0.2 = 128.
                float c1x = preX + (currentX - previousX) * smoothFactor;
                float c1y = preY + (currentY - previousY) * smoothFactor;
                float c2x = currentX - (nextX - preX) * smoothFactor;
                float c2y = currentY - (nextY - preY) * smoothFactor;
                areaPath.cubicTo(c1x, c1y, c2x, c2y, currentX, currentY);
                linePath.cubicTo(c1x, c1y, c2x, c2y, currentX, currentY);
            }

            // Shifts the window one step so the next iteration reuses the points already computed.
            previousX = preX;
            previousY = preY;
            preX = currentX;
            preY = currentY;
            currentX = nextX;
            currentY = nextY;

            // At the last index the area is dropped back down to its base and closed, so the fill
            // covers everything under the curve.
            if(size > 1 && i == size - 1){
                lastPointX = plotStartX + i * xPerWidth;
                if(startIndex == size - 1){
                    lastPointY = plotBottomY;
                }else{
                    if(size == 2 && (double) (dataMax - dataMin) == 0){
                        lastPointY = plotBottomY;
                    }else{
                        lastPointY = plotTopY + (int) ((dataMax - getValue(i)) * gradient);
                    }
                }
                areaPath.lineTo(lastPointX, plotBottomY + bottomInset);
                areaPath.close();
            }
        }
        pathMeasure = new PathMeasure(areaPath, false);
    }

    public void setTrendData(List<Double> data, boolean isWeight, String startDate, String endDate) {
        this.trendValues = data;
        this.isWeight = isWeight;
        this.startDate = startDate;
        this.endDate = endDate;

        // The fields above are stored even for empty data, and onDraw then draws only the axis.
        if (EmptyUtils.isEmpty(data)) return;
        pendingIndex = 0;
        // Uses sizes set in onSizeChanged. The path is rebuilt there when the size changes later.
        buildPath();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制x轴
        linePaint.setShader(null);
        linePaint.setStrokeWidth(axisLineWidth);
        linePaint.setColor(Color.parseColor("#FFEEEEEE"));
        // The axis sits just above the date text row and spans the same horizontal range as the
        // points. It is drawn even when there is no data.
        canvas.drawLine(horizontalPadding + pointRadius, viewHeight - dateTextHeight - axisLineWidth, viewWidth - horizontalPadding - pointRadius, viewHeight - dateTextHeight - axisLineWidth, linePaint);

        if (EmptyUtils.isEmpty(trendValues)) return;

        //绘制折线
        drawTrendCurve(canvas);

        //绘制x轴文本
        drawDateLabels(canvas);

        //绘制点和文本
        drawDataPoints(canvas);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // For h=300, plotTopY 60, verticalPadding 30, axis 3 and date height 40, the free height
        // is 167. That gives bottomInset 33.4, plotHeight 133.6 and plotBottomY (int)193.6 = 193,
        // which is plotTopY + plotHeight.
        bottomInset = (viewHeight - plotTopY - verticalPadding - axisLineWidth - dateTextHeight) * 0.2f;
        plotBottomY = (int) (viewHeight - dateTextHeight - axisLineWidth - verticalPadding - bottomInset);
        plotHeight = (viewHeight - plotTopY - verticalPadding - axisLineWidth - dateTextHeight) * 0.8f;
        textBaseline = 0;
        buildPath();
    }
}
