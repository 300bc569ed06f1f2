/*
 * Draws a smoothed trend line of float values across the days of a month, 30 quarter columns or 12
 * months. The chart sits over a five-row grid, with a gradient line and area fill, first and last
 * point markers, a value bubble above the last point and column labels along the bottom. A caller
 * passes a list to one of the setData methods, which record the first non-zero index, the unit
 * text and the date type, and, in the first two, the label columns and column count, then
 * invalidate. Each onDraw reruns computeLayout, which builds linePath and fillPath and records
 * firstX/firstY, lastX/lastY and the marker anchor; the draw helpers then read those fields in a
 * fixed order. All helpers share one Paint, two TextPaints and the scratch tempRect, so each sets
 * the shader, style, colour and size it needs before drawing.
 */
package com.dralerex.drasalor.android.module_trend.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.module_trend.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Colours and sizes come from resources loaded in the constructor; the AttributeSet is passed to
 * View but not read here.
 */
public class MonthsOverTable extends View {

    private static final int YEAR_MARKER_COUNT = 6;
    /**
     * computeLayout reads the marker value at index 14 only when MONTH or QUARTER data has at
     * least this many entries.
     */
    private static final int MID_MONTH_COUNT   = 15;
    /**
     * The grid has this many equal rows; computeLayout maps the maximum one row below the top and
     * the minimum one row above the bottom, so the curve stays inside the middle three rows.
     */
    private static final int GRID_ROWS         = 5;
    private static final int MAX_DAYS          = 30;
    private static final int MONTHS_PER_YEAR   = 12;

    private PointF pointBuffer;
    private Paint  paint;
    /**
     * Shared by the bottom labels, the first-value text and the last-value bubble; each of them
     * sets size and colour first because the previous draw leaves them changed.
     */
    private TextPaint labelTextPaint;
    private TextPaint bubbleTextPaint;

    private int viewWidth;
    private int viewHeight;

    private float labelTextSize;
    /** Y values of the chart */
    private List<Float> values;
    /** Min and max value in values */
    private Float maxValue = 0f, minValue = 0f;

    /** Color for the bottom labels and the first value text */
    private int labelColor;
    private int whiteColor;
    private int firstPointColor;
    private int pointStrokeColor;
    private int pointFillColor;

    /**
     * Corner radius of the bubble's rounded rect; on a side-anchored bubble the arrow starts this
     * far above the corner so it joins the straight edge.
     */
    private float cornerRadius;
    private int gridColor;
    private Rect gridRect;
    /**
     * Scratch rect reused for every text box and bubble; each helper overwrites it, so its
     * contents only hold within one call.
     */
    private RectF tempRect;

    private int lineStartColor, lineEndColor;
    private int bubbleStartColor, bubbleEndColor;
    private int fillStartColor, fillEndColor;

    /**
     * plotTop is fixed in initDimensions as the room a bubble needs above a point; plotHeight is
     * refreshed in computeLayout from the view height minus plotTop, the label row and
     * bottomPadding, so plotTop + plotHeight is the grid's bottom edge.
     */
    private int plotTop, plotHeight;
    private float bottomPadding;
    private float smallTextSize;
    private float labelOffset;
    private float bubblePadding;
    private float bubbleHorizontalPadding;
    private float arrowSize;
    private float bubbleMargin;
    private int bubbleMarginSmall;
    private float valueTextSize;
    private float bubbleTextSize;
    private float axisPadding;
    /**
     * Left and right inset of the plot, set in computeLayout so that value text centred on an end
     * point stays inside the view, or to axisPadding when there is a single value.
     */
    private float plotStartX;
    /**
     * Height of the bottom label row, which is kept out of the plot, and of the text box above the
     * first point.
     */
    private int labelTextHeight;
    private int valueTextHeight;
    private int gridStrokeWidth;
    private int lineStrokeWidth;

    private int   pointRadius;
    /**
     * Radius of the white disc at the last point; its ring is stroked with width axisPadding minus
     * this radius.
     */
    private float currentPointRadius;
    /**
     * Max minus min of the non-zero values, forced to 1 when they are equal so the pixels-per-unit
     * scale never divides by zero.
     */
    private float valueRange;

    /** Bubble anchor at the 15th point (month) or the 6th point (year) */
    private float markerX, markerY;

    /**
     * Replaced by every setData call; its measured width is part of each bubble and inset width.
     */
    private String unitLabel = "kg";
    private Path linePath;
    private Path fillPath;
    private boolean showLastValue = true;

    private String[] labelTexts;

    public MonthsOverTable(Context context) {
        this(context, null);
    }

    public MonthsOverTable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so paints, colours, dimensions and paths exist before
     * any setData call or layout.
     */
    public MonthsOverTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    // Fraction of the neighbour distance used for the Bezier control points
    private float curveTension = 0.2f;

    private void drawGrid(Canvas canvas) {
        gridRect.set(
                (int) plotStartX,
                plotTop,
                (int) (viewWidth - plotStartX),
                (int) (viewHeight - labelTextHeight - bottomPadding)
        );
        // Clears the gradient left on the shared paint by an earlier draw; while a shader is set,
        // the grid colour would not show.
        paint.setShader(null);
        paint.setColor(gridColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(gridStrokeWidth);
        canvas.drawRect(gridRect, paint);
        int rows = gridRect.height() / GRID_ROWS;
        for (int i = 1; i < GRID_ROWS; i++) {
            float y = plotTop + rows * i;
            canvas.drawLine(plotStartX, y, viewWidth - plotStartX, y, paint);
        }
    }

    /**
     * 1-based column numbers to label, built by setData and setDataForMonth; null until one of
     * them runs, in which case drawMonthLabels draws nothing.
     */
    private int[] labelIndices;
    /**
     * Indexed by column - 1 for non-MONTH types, so the array needs at least as many entries as
     * the largest labelled column.
     */
    private String[] monthNames;
    public enum TYPE_DATE {
        MONTH,
        QUARTER,
        YEAR
    }

    private TYPE_DATE dateType;

    /**
     * Column count along x: 12 from setData, the month's day count from setDataForMonth.
     * drawMonthLabels and the MONTH branch of computeLayout both divide the plot width by
     * monthCount - 1, so labels line up with points.
     */
    private int monthCount;

    private void drawMonthLabels(Canvas canvas) {
        if (labelIndices == null) return;

        labelTextPaint.setTextSize(labelTextSize);
        labelTextPaint.setColor(labelColor);
        Paint.FontMetricsInt metricsInt = labelTextPaint.getFontMetricsInt();

        // Calculate column width based on monthCount (dynamic days in month)
        float columnWidth = (viewWidth - plotStartX * 2f) / (monthCount - 1);
        int baseLineY = 0;

        for (int i = 0; i < labelIndices.length; i++) {
            String text = "";
            if (dateType == TYPE_DATE.MONTH) {
                // MONTH charts label columns with the day number; the other types use the month
                // name for that column.
                text = String.valueOf(labelIndices[i]);
            } else {
                text = monthNames[labelIndices[i] - 1];
            }
            float textWidth = labelTextPaint.measureText(text);

            // Labels are 1-based column numbers. The text is centred on its column's point.
            float x = plotStartX + (labelIndices[i] - 1) * columnWidth;
            // The label box runs from one label height above the view's bottom to the bottom
            // itself.
            float top = viewHeight - labelTextHeight - 1;
            tempRect.set(x - textWidth / 2, top, x + textWidth / 2, viewHeight);

            // Every label shares the same vertical box, so the baseline from the first label
            // serves all of them.
            if (baseLineY == 0) {
                // Centres glyphs vertically in the box; e.g. top 480, bottom 500, font top -12 and
                // bottom 3 give (500 + 480 - 3 + 12) / 2 = 494 after integer division.
                baseLineY = (int) (tempRect.bottom + tempRect.top - metricsInt.bottom - metricsInt.top) / 2;
            }
            // Because the paint is centre-aligned, the x passed here is the text's centre.
            canvas.drawText(text, tempRect.centerX(), baseLineY, labelTextPaint);
        }
    }

    /**
     * Strokes linePath with a vertical gradient from the view top to the plot bottom, then fills
     * fillPath with the translucent gradient. Because fillPath runs down to the grid's bottom edge
     * at both ends, filling it closes the area under the curve.
     */
    private void drawCurves(Canvas canvas) {
        // check fillPath is not null
        if (fillPath == null) return;
        if (values == null || values.isEmpty() || linePath == null) return;

        if (values == null) return;

        // Counts the values from the first non-zero one onward, which is the number of points the
        // curve passes through.
        int pointCount = values.size() - firstValueIndex;
        if (pointCount <= 0) return;

        Shader shader = new LinearGradient(0, 0, 0, plotTop + plotHeight,
                lineStartColor, lineEndColor, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineStrokeWidth);
        canvas.drawPath(linePath, paint);
        // draw fill color
        if (pointCount > 2) {
            // The area fill is drawn only when more than two points follow the first non-zero
            // index; with one or two, only the line appears.
            Shader shaderFill = new LinearGradient(0, 0, 0, plotTop + plotHeight,
                    fillStartColor, fillEndColor, Shader.TileMode.REPEAT);
            paint.setShader(shaderFill);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(lineStrokeWidth);
            canvas.drawPath(fillPath, paint);
        }
    }

    /**
     * Draws the first point as a solid dot with its value above it and the last point as a white
     * disc with a coloured ring; with a single point from the first non-zero index onward only the
     * ring is drawn.
     */
    private void drawCurrentPoint(Canvas canvas) {
        if (values == null || values.isEmpty()) return;
        // lastX and lastY start at 0 and are set only by computeLayout, so the zero checks skip
        // drawing before any layout has placed the points.
        if (Float.isNaN(lastX)) return;
        if (lastX == 0 && lastY == 0) return;
        if (firstX == 0 && lastY == 0) return;
        if (values.size() - firstValueIndex > 1) {
            paint.setShader(null);

            // draw first point
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(firstPointColor);
            canvas.drawCircle(firstX, firstY, pointRadius, paint);

            if (firstValueIndex != values.size() - 1) {
                drawValueBubble(canvas, firstValueIndex, firstX, firstY);
            }

            // draw last point;
            paint.setColor(pointFillColor);
            canvas.drawCircle(lastX, lastY, currentPointRadius, paint);
            // A stroke is centred on the circle's edge, so with axisPadding 6 and a radius of 3
            // the ring is 3 wide and its outer edge sits 4.5 from the centre.
            paint.setStrokeWidth(axisPadding - currentPointRadius);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(pointStrokeColor);
            canvas.drawCircle(lastX, lastY, currentPointRadius, paint);

        } else {
            // Only one point from the first non-zero index onward: no first-point dot or text,
            // just the last-point ring.
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(pointFillColor);
            canvas.drawCircle(lastX, lastY, currentPointRadius, paint);
            paint.setStrokeWidth(axisPadding - currentPointRadius);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(pointStrokeColor);
            canvas.drawCircle(lastX, lastY, currentPointRadius, paint);
        }
    }

    // draw rect with gradient color
    private void drawGradientRect(RectF rect, Canvas canvas) {
        // The gradient runs along the rect's diagonal, from bubbleStartColor at the top-left to
        // bubbleEndColor at the bottom-right, and stays on the shared paint until a caller clears
        // it.
        Shader shader = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom,
                bubbleStartColor, bubbleEndColor, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    /**
     * Scratch path for the bubble arrow, reset at the start of each bubble draw.
     */
    private Path bubblePath;

    /**
     * Draws a rounded gradient bubble above a point with the last value and unit in white; a zero
     * last value draws nothing. Its placement, and the arrow side, depend on which of three cases
     * applies.
     */
    private void drawLastValueBubble(Canvas canvas) {
        if (values == null || values.isEmpty()) return;
        if (Float.isNaN(lastX) || Float.isNaN(lastY)) return;
        Float lastValue = values.get(values.size() - 1);
        if (lastValue == 0) return;
        bubblePath.reset();
        labelTextPaint.setTextSize(valueTextSize);

        float textWidth = labelTextPaint.measureText(String.valueOf(lastValue));
        float unitWidth = bubbleTextPaint.measureText(unitLabel);
        float bubbleWidth = textWidth + unitWidth + bubbleHorizontalPadding * 2;

        // A bubble whose left edge sat at lastX would cross the right inset, so it is
        // right-aligned there; e.g. viewWidth 400, plotStartX 20, lastX 340 and width 60 give 400
        // > 380.
        if (lastX + bubbleWidth > viewWidth - plotStartX) {
            int right = (int) lastX;
            // The arrow tip ends axisPadding + bubbleMargin above the point's centre, clear of the
            // point's ring.
            int bottom = (int) (lastY - axisPadding - bubbleMargin - arrowSize);
            int top = (int) (bottom - valueTextHeight - bubblePadding * 2);
            int left = (int) (right - bubbleWidth);
            tempRect.set(left, top, right, bottom);
            drawGradientRect(tempRect, canvas);

            // The triangle drops from the right edge, just above the corner, to arrowSize below
            // it, so the tip points down at lastX.
            bubblePath.moveTo(tempRect.right, tempRect.bottom - cornerRadius);
            bubblePath.lineTo(tempRect.right, tempRect.bottom + arrowSize);
            bubblePath.lineTo(tempRect.right - arrowSize, tempRect.bottom);
            bubblePath.close();
            paint.setShader(null);
            // With the shader cleared, the arrow fills in the paint's current colour, which in
            // onDraw's order is the ring colour drawCurrentPoint set last.
            canvas.drawPath(bubblePath, paint);
        } else if (values.size() == 15) {
            // centerX is really the bubble's right edge, so the rect from centerX - bubbleWidth
            // puts half the width on each side of markerX.
            float centerX = markerX + (bubbleWidth / 2);
            float bottomY = markerY - axisPadding - bubbleMargin - arrowSize;
            float topY = bottomY - valueTextHeight - (bubblePadding * 2);

            tempRect.set(
                    centerX - bubbleWidth,
                    topY,
                    centerX,
                    bottomY
            );
            drawGradientRect(tempRect, canvas);
            bubblePath.moveTo(tempRect.centerX() - arrowSize, tempRect.bottom);
            bubblePath.lineTo(tempRect.centerX(), tempRect.bottom + arrowSize);
            bubblePath.lineTo(tempRect.centerX() + arrowSize, tempRect.bottom);
            bubblePath.close();
            paint.setShader(null);
            canvas.drawPath(bubblePath, paint);
        } else {
            // Otherwise the bubble's left edge sits at lastX and the arrow hangs from its
            // bottom-left corner.
            int left = (int) lastX;
            int bottom = (int) (lastY - axisPadding - bubbleMargin - arrowSize);
            int top = (int) (bottom - valueTextHeight - bubblePadding * 2);
            int right = (int) (left + bubbleWidth);
            tempRect.set(left, top, right, bottom);
            drawGradientRect(tempRect, canvas);
            bubblePath.moveTo(tempRect.left, tempRect.bottom - cornerRadius);
            bubblePath.lineTo(tempRect.left, tempRect.bottom + arrowSize);
            bubblePath.lineTo(tempRect.left + arrowSize, tempRect.bottom);
            bubblePath.close();
            paint.setShader(null);
            canvas.drawPath(bubblePath, paint);
        }

        // Centres value and unit together: e.g. value 30 wide and unit 14 give startX 22, so the
        // value spans centre - 22 to centre + 8 and the unit centre + 8 to centre + 22.
        float startX = (textWidth + unitWidth) / 2;
        float startY = (tempRect.height() - valueTextHeight) / 2;
        tempRect.set(tempRect.centerX() - startX, tempRect.top + startY,
                tempRect.centerX() - startX + textWidth, tempRect.top + startY + valueTextHeight);

        Paint.FontMetricsInt metricsInt = labelTextPaint.getFontMetricsInt();
        int baseLineY = (int) (tempRect.bottom + tempRect.top - metricsInt.bottom - metricsInt.top) / 2;
        // White is left set on labelTextPaint; drawMonthLabels and drawValueBubble set their own
        // colour before drawing.
        labelTextPaint.setColor(Color.WHITE);
        canvas.drawText(String.valueOf(lastValue), tempRect.centerX(), baseLineY, labelTextPaint);

        tempRect.set(tempRect.right, tempRect.top, tempRect.right + unitWidth, tempRect.bottom);
        bubbleTextPaint.setColor(Color.WHITE);

        // The unit text is skipped when empty, leaving the value slightly left of the bubble
        // centre.
        if (!TextUtils.isEmpty(unitLabel)) {
            canvas.drawText(unitLabel, tempRect.centerX(), baseLineY, bubbleTextPaint);
        }
    }

    /**
     * Writes a value and its unit, with no background, centred on the given point and labelOffset
     * above it. The parameters shadow the anchor fields of the same names; drawCurrentPoint passes
     * the first point here.
     */
    private void drawValueBubble(Canvas canvas, int mCurrentIndex, float markerX, float markerY) {
        Float currentValue = values.get(mCurrentIndex);

        labelTextPaint.setTextSize(labelTextSize);
        bubbleTextPaint.setTextSize(bubbleTextSize);
        // Calculate total bubble width
        int valueWidth = (int) labelTextPaint.measureText("" + currentValue);
        int unitWidth = (int) bubbleTextPaint.measureText(unitLabel);
        int totalWidth = valueWidth + unitWidth;
        // Calculate bubble position
        float left = markerX - totalWidth / 2;
        tempRect.set(left, markerY - labelTextHeight - labelOffset, valueWidth + left, markerY - labelOffset);
        Paint.FontMetricsInt metricsInt = labelTextPaint.getFontMetricsInt();
        int baseLineY = (int) (tempRect.bottom + tempRect.top - metricsInt.bottom - metricsInt.top) / 2;
        labelTextPaint.setColor(labelColor);
        bubbleTextPaint.setColor(labelColor);

        canvas.drawText("" + currentValue, tempRect.centerX(), baseLineY, labelTextPaint);

        tempRect.set(tempRect.right, tempRect.top, tempRect.right + unitWidth, tempRect.bottom);
        canvas.drawText("" + unitLabel, tempRect.centerX(), baseLineY, bubbleTextPaint);
    }

    /**
     * Moving to day 1 and rolling the day back by one wraps to the month's last day, since roll
     * leaves the month unchanged; in a 30-day month this returns 30.
     */
    public static int getCurrentMonthDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * month is 1-based and converted to Calendar's 0-based field; day 1 is set before the roll so
     * a late current day cannot push a short month into the next one. Month 2 of a leap year gives
     * 29.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * Pixel position of the first non-zero value, set by computeLayout and read by
     * drawCurrentPoint.
     */
    private float firstY;

    // Initialization
    private void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);

        labelTextPaint = new TextPaint();
        labelTextPaint.setAntiAlias(true);
        // Centre alignment makes every drawText x in this class the text's centre.
        labelTextPaint.setTextAlign(Paint.Align.CENTER);

        bubbleTextPaint = new TextPaint();
        bubbleTextPaint.setAntiAlias(true);
        bubbleTextPaint.setTextAlign(Paint.Align.CENTER);

        labelColor = getResources().getColor(R.color.color_999999);
        whiteColor = getResources().getColor(R.color.white);
        firstPointColor = getResources().getColor(R.color.color_63D798);
        pointStrokeColor = getResources().getColor(R.color.color_63D798);
        pointFillColor = getResources().getColor(R.color.white);

        lineStartColor = getResources().getColor(R.color.color_63D798);
        lineEndColor = getResources().getColor(R.color.color_58DBAE);

        bubbleStartColor = getResources().getColor(R.color.color_63D798);

        bubbleEndColor = getResources().getColor(R.color.color_58DBAE);

        fillStartColor = getResources().getColor(R.color.color_7047DE69);
        fillEndColor = getResources().getColor(R.color.color_0679D58E);

        gridColor = getResources().getColor(R.color.color_EEEEEE);

        gridRect = new Rect();
        tempRect = new RectF();
        monthNames = getResources().getStringArray(R.array.monthList);

        // Must run after the TextPaints are created, because it measures text heights with them.
        initDimensions();
    }

    /**
     * Stays 0 until computeLayout places the last point, which drawCurrentPoint treats as not yet
     * laid out.
     */
    private float lastX;
    private float lastY;

    private void initDimensions() {
        labelTextSize = getResources().getDimension(R.dimen.sp_10);
        smallTextSize = getResources().getDimension(R.dimen.sp_12);
        valueTextSize = getResources().getDimension(R.dimen.sp_14);
        bubbleTextSize = getResources().getDimension(R.dimen.sp_10);
        bottomPadding = getResources().getDimension(R.dimen.dp_10);
        labelOffset = getResources().getDimension(R.dimen.dp_8);
        bubblePadding = getResources().getDimension(R.dimen.dp_5);
        bubbleHorizontalPadding = getResources().getDimension(R.dimen.dp_8);
        arrowSize = getResources().getDimension(R.dimen.dp_5);
        bubbleMarginSmall = (int) getResources().getDimension(R.dimen.dp_2);
        bubbleMargin = bubbleMarginSmall;
        pointRadius = (int) getResources().getDimension(R.dimen.dp_4);
        axisPadding = (int) getResources().getDimension(R.dimen.dp_6);
        currentPointRadius = (int) getResources().getDimension(R.dimen.dp_3);
        cornerRadius = (int) getResources().getDimension(R.dimen.dp_5);
        gridStrokeWidth = (int) getResources().getDimension(R.dimen.dp_1);
        lineStrokeWidth = (int) getResources().getDimension(R.dimen.dp_3);
        labelTextPaint.setTextSize(labelTextSize);
        // Line heights from ascent to descent at the label and value sizes; labelTextPaint is left
        // at valueTextSize afterwards.
        labelTextHeight = (int) (labelTextPaint.descent() - labelTextPaint.ascent());
        labelTextPaint.setTextSize(valueTextSize);
        valueTextHeight = (int) (labelTextPaint.descent() - labelTextPaint.ascent());
        bubbleTextPaint.setTextSize(bubbleTextSize);
        // Reserves the bubble's two paddings, arrow, margin and point clearance above the grid;
        // e.g. 5, 5, 2 and 6 pixels give 10 + 5 + 2 + 6 = 23.
        plotTop = (int) (bubblePadding * 2 + arrowSize + bubbleMargin + axisPadding);
        pointBuffer = new PointF();
        fillPath = new Path();
        linePath = new Path();
        bubblePath = new Path();
    }

    // Set data and redraw
    public void setData(List<Float> points, String lable, TYPE_DATE currentDateType) {
        // A null list is ignored and keeps the current chart; an empty list makes Collections.max
        // throw NoSuchElementException.
        if (points == null) return;
        firstValueIndex = 0;
        // firstValueIndex becomes the first non-zero index, or stays 0 when every value is zero.
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i) != 0) {
                firstValueIndex = i;
                break;
            }
        }

        Float max = Collections.max(points);
        Float min = Collections.min(points);
        // Data with no positive value becomes an empty list, so each draw helper returns without
        // drawing a curve, points or bubble.
        if (max <= 0 && min <= 0) {
            this.values = new ArrayList<>();
        } else {
            // The caller's list itself is kept, and computeLayout later overwrites zeros after the
            // first non-zero value in it.
            this.values = points;
        }

        this.unitLabel = lable;
        dateType = currentDateType;
        monthCount = 12;
        // Labels go on column 1, the first non-zero column when it isn't column 1, the last data
        // column when data ends before column 12, and column 12; e.g. 8 values with the first
        // non-zero at index 2 give {1, 3, 8, 12}.
        if (firstValueIndex == 0) {
            if (points.size() - 1 < monthCount) {
                labelIndices = new int[]{1, points.size(), monthCount};
            } else {
                labelIndices = new int[]{1, monthCount};
            }
        } else {
            if (points.size() - 1 < monthCount) {
                labelIndices = new int[]{1, firstValueIndex + 1, points.size(), monthCount};
            } else {
                labelIndices = new int[]{1, firstValueIndex + 1, monthCount};
            }
        }
        invalidate();
    }

    // Set data and redraw
    public void setDataForMonth(List<Float> points, String lable, TYPE_DATE currentDateType, int currentMonth, int currentYear) {
        if (points == null) return;
        firstValueIndex = 0;
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i) != 0) {
                firstValueIndex = i;
                break;
            }
        }

        Float max = Collections.max(points);
        Float min = Collections.min(points);
        if (max <= 0 && min <= 0) {
            this.values = new ArrayList<>();
        } else {
            this.values = points;
        }

        this.unitLabel = lable;
        dateType = currentDateType;
        // Columns follow the given month's day count, so a 30-day month spaces points over 29
        // gaps.
        monthCount = getDaysInMonth(currentYear, currentMonth);
        if (firstValueIndex == 0) {
            // With data starting at column 1, the last data column is labelled only if the list is
            // short of the month and ends in a non-zero value; e.g. in a 31-day month, 10 values
            // with the first non-zero at index 3 give {1, 4, 10, 31}.
            if (points.size() - 1 < monthCount && points.get(points.size() - 1) != 0.0f  ) {
                labelIndices = new int[]{1, points.size(), monthCount};
            } else {
                labelIndices = new int[]{1, monthCount};
            }
        } else {
            if (points.size()  >= monthCount) {
                labelIndices = new int[]{1, firstValueIndex + 1, monthCount};
            } else {
                labelIndices = new int[]{1, firstValueIndex + 1, points.size(), monthCount};
            }
        }
        invalidate();
    }

    // Set data and redraw
    public void setDataWithLabels(List<Float> points, String lable, String[] month, TYPE_DATE currentDateType) {
        // Stores the list without the non-positive check and without rebuilding labelIndices or
        // monthCount, so the bottom labels and MONTH spacing still come from the last setData or
        // setDataForMonth call.
        if (points == null) return;
        firstValueIndex = 0;
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i) != 0) {
                firstValueIndex = i;
                break;
            }
        }
        this.unitLabel = lable;
        values = points;
        dateType = currentDateType;
        labelTexts = month;
        invalidate();
    }

    /**
     * Index of the first non-zero value; computeLayout starts the curve here and drawCurrentPoint
     * uses it to count drawn points.
     */
    private int firstValueIndex;
    private float firstX;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is read and layout redone on every draw, so new data only needs invalidate to
        // appear.
        viewWidth = getWidth();
        viewHeight = getHeight();

        // Recompute layout parameters for drawing area in onDraw
        computeLayout(viewWidth, viewHeight);

        // Order matters: line and fill cover the grid, points cover the line, and the bubble arrow
        // takes the colour drawCurrentPoint leaves on the shared paint.
        drawGrid(canvas);
        drawCurves(canvas);
        drawCurrentPoint(canvas);
        drawLastValueBubble(canvas);

        drawMonthLabels(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before any data arrives there is nothing to lay out; onDraw repeats this layout anyway.
        if (values == null) return;
        // Update view dimensions
        viewWidth = w;
        viewHeight = h;
        // Compute layout parameters based on new view size
        computeLayout(w, h);
    }

    /**
     * Maps values to pixels and builds both paths: zeros after the first non-zero value take the
     * preceding value, y is scaled so the maximum sits at topY and the minimum at bottomY, and
     * each segment is a cubic Bezier whose controls come from neighbouring points.
     */
    private void computeLayout(int w, int h) {
        // Resetting first means an early return leaves empty paths, so drawCurves shows nothing.
        fillPath.reset();
        linePath.reset();
        if (values == null || values.isEmpty()) return;
        if (values.size() > 1) {
            // get left and right text max width
            this.labelTextPaint.setTextSize(labelTextSize);
            int leftTextWidth = (int) this.labelTextPaint.measureText("" + String.valueOf(values.get(firstValueIndex)));
            int rightTextWidth = (int) this.labelTextPaint.measureText("" + values.get(values.size() - 1));
            int maxTextWidth = Math.max(leftTextWidth, rightTextWidth);
            int bubbleWidth = (int) this.bubbleTextPaint.measureText(unitLabel);
            // Half the wider end-value text plus the unit width, in integer pixels; e.g. 30 and 14
            // give 22.
            plotStartX = (maxTextWidth + bubbleWidth) / 2;
        } else {
            plotStartX = axisPadding;
        }
        LogUtils.d("startX =" + plotStartX);
        // Compute plotHeight based on actual view height
        plotHeight = (int) (h - plotTop - labelTextHeight - bottomPadding);
        // Compute drawing margins dynamically
        float stepY = (float) plotHeight / GRID_ROWS;
        // Two rows are kept clear: e.g. plotHeight 500 gives stepY 100, topY plotTop + 100 and
        // bottomY plotTop + 400, and bottomY + stepY is the grid's bottom edge.
        float minUpsetupPixel = stepY * 2;
        float bottomY = h - labelTextHeight - bottomPadding - stepY;
        float topY = plotTop + stepY;

        maxValue = values.get(0);
        minValue = values.get(0);
        float lastNonZero = 0;
        for (int i = 0; i < values.size(); i++) {
            float v = values.get(i);
            // A zero after a non-zero value takes that value, so [0, 60, 0, 62] becomes [0, 60,
            // 60, 62]; v holds the original value, so filled zeros never count toward the min or
            // max.
            if (v != 0) {
                lastNonZero = v;
            } else if (lastNonZero != 0) {
                values.set(i, lastNonZero);
            }
            // While minValue is still 0 it takes the next value, so a leading zero seed is
            // dropped; after that only smaller positive values replace it.
            if (minValue == 0 || (v < minValue && v > 0)) {
                minValue = v;
            }
            if (v > maxValue && v > 0) {
                maxValue = v;
            }
        }

        if (maxValue - minValue == 0) {
            this.valueRange = 1;
        } else {
            this.valueRange = maxValue - minValue;
        }

        float topUpSetupPixel = plotHeight - minUpsetupPixel;
        // Pixels per unit: 300 usable pixels over a range of 2 give 150, so 62 lands at topY and
        // 60 at topY + 300, which is bottomY.
        float rateValue = topUpSetupPixel / this.valueRange;
        float x0 = 0;
        float width = 0;

        // MONTH spreads columns over monthCount - 1 gaps, QUARTER over 29 and YEAR over 11; index
        // i lands at x0 + i * width, so column 1 is at the left inset and the last column at the
        // right one.
        if (dateType == TYPE_DATE.MONTH) {
            x0 = plotStartX;
            width = (w - 2f * x0) * 1f / (monthCount - 1) * 1;
        } else if (dateType == TYPE_DATE.QUARTER) {
            x0 = plotStartX;
            width = (w - 2f * x0) * 1f / (30 - 1);
        } else {
            x0 = plotStartX;
            width = (w - 2f * x0) * 1f / (12 - 1);
        }

        int size = values.size();
        // Sliding window: prevX/currentY hold the point being added, control1 the point before it
        // and control2 the one before that; NaN marks a slot not yet filled.
        float prevX = Float.NaN;
        float control1X = Float.NaN;
        float control1Y = Float.NaN;
        float currentY = Float.NaN;

        float control2X = Float.NaN;
        float control2Y = Float.NaN;
        for (int index = firstValueIndex; index < size; index++) {
            if (values.get(index) == 0) continue;
            if (Float.isNaN(prevX)) {
                prevX = index * width + x0;
                // Flat cases go on bottomY: when only the last value is non-zero, or when exactly
                // two values are equal and there is no range.
                if (firstValueIndex == size - 1) {
                    currentY = bottomY;
                } else if (size == 2 && maxValue - minValue == 0) {
                    currentY = bottomY;
                } else {
                    // The (int) cast snaps y to whole pixels.
                    currentY = topY + (int) ((maxValue - values.get(index)) * rateValue);
                }
            }

            if (Float.isNaN(control1X)) {
                // At the start of the curve the previous point is taken as the point itself, so
                // the first segment has no incoming tangent.
                if (index > firstValueIndex) {
                    control1X = x0 + (index - 1) * width;
                    if (size == 2 && maxValue - minValue == 0) {
                        control1Y = bottomY;
                    } else {
                        control1Y = topY + (int) ((maxValue - values.get(index - 1)) * rateValue);
                    }
                } else {
                    control1X = prevX;
                    control1Y = currentY;
                }
            }

            if (Float.isNaN(control2X)) {
                // The point two columns back is used only from the third point on; before that the
                // previous point fills this slot too.
                if (index > firstValueIndex + 1) {
                    if (size == 2 && maxValue - minValue == 0) {
                        control2Y = bottomY;
                    } else {
                        control2Y = topY + (int) ((maxValue - values.get(index - 2)) * rateValue);
                    }
                    control2X = x0 + (index - 2) * width;
                } else {
                    control2X = control1X;
                    control2Y = control1Y;
                }
            }

            float nextX, nextY;
            // The last value has no next point, so the point itself is used, which flattens the
            // curve's end.
            if (index < size - 1) {
                nextX = x0 + (index + 1) * width;
                if (size == 2 && maxValue - minValue == 0) {
                    nextY = bottomY;
                } else {
                    nextY = topY + (int) ((maxValue - values.get(index + 1)) * rateValue);
                }
            } else {
                nextX = prevX;
                nextY = currentY;
            }

            // The first drawn point starts both paths; fillPath rises to it from the grid's bottom
            // edge so the filled area closes along the bottom.
            if (index == firstValueIndex) {
                if (size == 1) {
                    lastY = bottomY;
                    firstY = bottomY;
                    lastX = plotStartX;
                    firstX = lastX;
                } else {
                    firstY = currentY;
                    firstX = prevX;
                }
                fillPath.moveTo(firstX, bottomY + stepY);
                fillPath.lineTo(firstX, firstY);
                linePath.moveTo(firstX, firstY);
            } else {
                // Each control point follows the line through the neighbours, scaled by
                // curveTension: adding a point at x 20 between 10 and 30, with 0 before them,
                // gives controls at 10 + (20 - 0) * 0.2 = 14 and 20 - (30 - 10) * 0.2 = 16.
                float control1X1 = control1X + (prevX - control2X) * curveTension;
                float control1Y1 = control1Y + (currentY - control2Y) * curveTension;
                float control2X1 = prevX - (nextX - control1X) * curveTension;
                float control2Y1 = currentY - (nextY - control1Y) * curveTension;
                fillPath.cubicTo(control1X1, control1Y1, control2X1, control2Y1, prevX, currentY);
                linePath.cubicTo(control1X1, control1Y1, control2X1, control2Y1, prevX, currentY);
            }

            // The last value sets lastX/lastY with the same flat-case rules and drops fillPath
            // straight down to the grid's bottom edge, closing the fill's right side.
            if (size > 1 && index == size - 1) {
                lastX = x0 + index * width;
                if (firstValueIndex == size - 1) {
                    lastY = bottomY;
                } else if (size == 2 && maxValue - minValue == 0) {
                    lastY = bottomY;
                } else {
                    lastY = topY + (int) ((maxValue - values.get(index)) * rateValue);
                }
                fillPath.lineTo(lastX, bottomY + stepY);
            }

            // Shift the point window by one
            control2X = control1X;
            control1X = prevX;
            prevX = nextX;
            control2Y = control1Y;
            control1Y = currentY;
            currentY = nextY;
        }
        // The bubble anchor is the 15th value for MONTH and QUARTER, placed on the drawn point, and
        // the 6th for YEAR, measured up from the plot bottom. With too few values, the anchor sits
        // on the bottom edge.
        if (dateType == TYPE_DATE.MONTH || dateType == TYPE_DATE.QUARTER) {
            // drawLastValueBubble uses this anchor only when exactly 15 values are present.
            if (size >= MID_MONTH_COUNT) {
                markerX = x0 + width * 14f;
                markerY = topY + (int) ((maxValue - values.get(14)) * rateValue);
            } else {
                markerX = x0 + width * 14f;
                markerY = plotTop + plotHeight;
            }
        } else if (dateType == TYPE_DATE.YEAR) {
            if (size >= 6) {
                markerX = x0 + width * 5f;
                // Unlike a plotted point, measured from the grid's bottom edge instead of bottomY,
                // so it sits one row lower than the curve for the same value.
                markerY = plotTop + (plotHeight - (values.get(5) - minValue) * rateValue);
            } else {
                markerX = x0 + width * 5f;
                markerY = plotTop + plotHeight;
            }
        }
    }
}
