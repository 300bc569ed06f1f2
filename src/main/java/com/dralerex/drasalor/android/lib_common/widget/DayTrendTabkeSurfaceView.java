/*
 * Draws a horizontally scrollable day-by-day trend chart on a SurfaceView, with rendering done on
 * a background thread. setData copies the beans into dataList. computeLayout then turns each value
 * into an unscrolled point, fills in each bean's date fields, and rebuilds the label records and a
 * smoothed cubic curve. Touch and fling gestures move a Scroller, and computeScroll copies its X
 * into scrollOffset. The render thread's loop calls drawFrame about every 50 ms; it draws the
 * grid, the shifted curve and fill, the labels, and a value bubble for the item nearest the
 * centre. dataList is also the monitor shared by the UI-thread writers and the render thread.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.TrendDataBean;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DayTrendTabkeSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Overwritten by each computeLayout with max minus min of the current values. It is static, so
     * every instance shares the last value written.
     */
    private static double valueRange = 150.0;
    private final SurfaceHolder surfaceHolder;
    private GestureDetectorCompat gestureDetector;
    /**
     * Upper bound for a positive scrollOffset. The constructor sets it from 0 dp, which is always
     * 0 px.
     */
    private int maxEnd;
    /**
     * Called on finger-up with the snapped item index and the Scroller's duration.
     */
    private DayTrendTable.TableSelectListener selectListener;
    private Paint curvePaint;
    private Paint fillPaint;
    private Paint pointFillPaint;
    private Paint pointStrokePaint;
    private TextPaint unitPaint;
    private TextPaint selectedTextPaint;
    private RectF scratchRect;
    private TextPaint labelPaint;
    private Paint backgroundPaint;
    private Paint gridPaint;
    private Paint dashPaint;
    private Paint bubbleFillPaint;
    private int measuredHeight;
    private Calendar calendar;
    /**
     * Cleared and refilled in place rather than replaced, so it stays one object that the UI
     * thread and the render thread can both lock on. Its beans are the caller's own objects, and
     * computeLayout writes year, month, day and showYear into them.
     */
    private List<TrendDataBean> dataList = new ArrayList<>();
    private int unitRightMargin;
    private SimpleDateFormat dateFormat;
    private int bubblePaddingX;
    private int bubblePaddingY;
    /**
     * Unscrolled point per bean, at the same index as dataList. Drawing adds scrollOffset to x.
     */
    private List<PointF> pointList = new ArrayList<>();
    private int bubbleCornerRadius;
    private Path curvePath;
    private TextPaint unitLabelPaint;
    private int axisStrokeWidth;
    private int labelPaddingY;
    private int bottomAreaHeight;
    private int itemWidth;
    private int viewWidth;
    private int screenWidth;
    /**
     * One precomputed label record per point, rebuilt by buildLabels on every layout.
     */
    private List<TrendLabel> labelList = new ArrayList<>();
    private float lineWidth;
    private int contentWidth;
    private int screenHeight;
    private int axisTextColor;
    private float pointRadius;
    private Path dashPath;
    private PathMeasure pathMeasure;
    private int labelGap;
    private float unitLabelWidth;
    private Scroller mScroller;
    private long lastDrawTime;
    private String unitLabel;
    /**
     * Set by onFling before ACTION_UP is handled, so the finger-up code leaves the already-snapped
     * fling target alone. ACTION_DOWN resets it.
     */
    private boolean isFlinging;
    private Path scrollFillPath;
    private int unitLabelHeight;
    private int unitLabelOffset;
    private Rect textBounds;
    private int bubbleTextHeight;
    private int unitTextHeight;
    private int bubbleTop;
    private int pointerHeight;
    private boolean isRunning;
    private Path pointerPath;
    private int bubbleHorizontalGap;
    private int tickLength;
    private int gridStrokeWidth;
    private int labelPaddingTop;
    private int mainTextSize;
    private Path fillPath;
    private int lastIndex;
    private int bottomLabelHeight;
    /**
     * Fraction of the neighbour-to-neighbour vector used for each Bezier control point in
     * buildPath.
     */
    private float curveTension = 0.2F;
    private int chartAreaHeight;
    private String unitName;
    private int gradientStartColor;
    private int gradientEndColor;
    private int lineColor;
    private int axisLineColor;
    private int highlightColor;
    private int bubbleEndColor;
    private int chartTop;
    private int topMargin;
    private int bottomMargin;
    private int minChartHeight;
    private boolean showPercentUnit;
    private int sp10TextSize;
    /**
     * X of the last ACTION_UP. Compared with touchDownX to tell a tap from a drag.
     */
    private int lastUpX = 0;
    private int subTextSize;
    private int touchDownX;
    private float highlightBoost;
    private int yearTextSize;
    private int yearTextOffset;
    private int labelSpacing;
    private int dataType;
    /**
     * X of the previous touch event. ACTION_MOVE scrolls by the difference from it.
     */
    private int previousTouchX;
    private int selectedIndex = 0;
    private int titleTextSize;
    private int yearTextHeight;
    private int dashStrokeWidth;
    /**
     * Current horizontal shift of the content. 0 puts the first item at the centre and
     * -(n-1)*itemWidth puts the last item there, for example -616 for 5 items 154 px apart.
     */
    private int scrollOffset;
    private int baseOffset = 0;
    private float scrollProgress = 0;
    private int pendingFlingX = 0;
    private int offsetRemainder;
    /**
     * A fling needs more than this many pixels of horizontal travel. The velocity threshold below
     * is zero, so any nonzero horizontal velocity passes.
     */
    private int minFlingDistance = 50;
    private int minFlingVelocity = 0;
    /**
     * Target for springing back when a fling leaves scrollOffset above 0.
     */
    private int scrollStart = 0;
    private float bubbleMargin;
    private float rectTextBgHeight;
    private float diffX;
    private float visibleWidth;
    private float contentHeight;
    private Path rectPath;
    private int chartMargin;
    private int baseLine;
    private int labelMargin;
    private int lastDrawX = -1;
    private int scrollBaseX;
    private int titleTextColor;
    private int gradientRectHeight;
    private int gradientRectWidth;
    private int bubbleStartY;

    public DayTrendTabkeSurfaceView(Context context) {
        this(context, null);
    }

    /**
     * Returns the scroll distance from the first to the last item as a positive number, which
     * callers negate for the left bound. For 5 items at itemWidth 154 it returns 616. With no
     * points it returns Integer.MIN_VALUE.
     */
    private int getMinMove() {
        if (pointList == null || pointList == null || pointList.size() <= 0) {
            return Integer.MIN_VALUE;
        }
        int min = (dataList.size() - 1) * itemWidth;
        return min;
    }

    /**
     * Recomputes every size-derived value, the point list, the date fields, the labels and the
     * curve path. Called from setData, onSizeChanged and, through drawCurve, on every frame.
     */
    private void computeLayout() {
        viewWidth = getMeasuredWidth();
        contentWidth = 0;
        if (dataList.size() > 1) {
            contentWidth = screenWidth + itemWidth * (dataList.size() - 1);
        }
        viewWidth = Math.max(screenWidth, contentWidth);

        measuredHeight = getMeasuredHeight();

        // Height left for the plot once the year text, the margins, the padding on both sides, the
        // grid stroke and the bottom date row are taken out.
        chartAreaHeight = measuredHeight - yearTextHeight - topMargin - bottomMargin - labelPaddingTop * 2 - gridStrokeWidth - bottomLabelHeight;
        chartTop = yearTextHeight + topMargin + bottomMargin;
        // Seven item slots span the screen width; for example 1080 / 7 gives 154 px between
        // neighbouring points.
        itemWidth = screenWidth / 7;


        // Reads the first element without checking, so dataList must be non-empty here. Every
        // caller shown checks this first or only calls with data.
        double maxValue = dataList.get(0).getValue(), minValue = dataList.get(0).getValue();
        for (TrendDataBean trendDataBean : dataList) {
            if (trendDataBean.getValue() > maxValue) {
                maxValue = trendDataBean.getValue();
            }
            if (trendDataBean.getValue() < minValue) {
                minValue = trendDataBean.getValue();
            }
        }
        double range = maxValue - minValue;
        valueRange = range;
        // Maps the value range onto 80% of the plot height, so the maximum sits at chartTop and
        // the minimum at 80% of the way down. With chartAreaHeight 500, max 80 and min 60 the
        // scale is 20 px per unit, and 70 lands 200 px below chartTop. If every value is equal the
        // range is 0: the scale becomes infinite, 0 times infinity is NaN, and the int cast turns
        // that into 0, so all points sit on chartTop.
        double verticalScale = chartAreaHeight * 0.8F / range;

        pointList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            TrendDataBean data = dataList.get(i);
            Double originalY = data.getValue();
            int lineY = chartTop + (int) ((maxValue - originalY) * verticalScale);
            // Point i sits at screenWidth / 2 + i * itemWidth; the drawing code adds scrollOffset.
            // With screenWidth 1080, point 2 is at x 848.
            PointF pointF = new PointF(screenWidth / 2 + itemWidth * i, lineY);
            pointList.add(pointF);

            // Parses the record date with the pattern yyyy-MM-dd into the shared calendar. On a
            // ParseException the bean keeps whatever year, month, day and showYear it already had.
            String recordDate = String.valueOf(data.getRecordDate());
            try {
                Date date = dateFormat.parse(recordDate);
                calendar.setTime(date);

                int year = calendar.get(Calendar.YEAR);
                data.setYear(year);
                data.setMonth(calendar.get(Calendar.MONTH) + 1);
                data.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                // The year marker shows on the first item and on each item whose year differs from
                // the previous one. For example, a bean after one from December 31 gets a marker
                // if its date is January 1.
                if (i == 0) {
                    data.setShowYear(true);
                } else {
                    TrendDataBean previousData = dataList.get(i - 1);
                    data.setShowYear(year != previousData.getYear());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Both builders read pointList, so they must run after the point loop.
        buildLabels();
        buildPath();
    }

    /**
     * Builds, for each point, the unscrolled positions of the value text above the point, the
     * month-day text below the plot, the circle and, at a year change, a dashed line and year
     * caption. drawLabels later adds scrollOffset to every x. labelPaint leaves here at
     * subTextSize or yearTextSize; both come from the same 12 sp dimension, so all labels are
     * measured at that size.
     */
    private void buildLabels() {
        labelList.clear();
        Paint.FontMetricsInt fontMetrics = labelPaint.getFontMetricsInt();
        int y = chartTop + chartAreaHeight;
        // Vertical gap kept between the point and the bottom of the value text box: the circle
        // radius, 1.5 dp, the stroke width and labelGap.
        float distance = pointRadius + getResources().getDimension(R.dimen.dp_1_5) + lineWidth + labelGap;
        for (int i = 0; i < pointList.size(); i++) {
            TrendLabel trendLabel = new TrendLabel();
            PointF pointF = pointList.get(i);
            float pointX = pointF.x;
            float pointY = pointF.y;
            TrendDataBean trendDataBean = dataList.get(i);
            String text;
            if (dataType==2){
                  text = String.valueOf(trendDataBean.getValue());
            }else {
                  text = String.valueOf( UnitConverter.getInstance(getContext()).formatUnitValue((float) trendDataBean.getValue()));
            }

            float textWidth = labelPaint.measureText(text);
            scratchRect.set(pointX - textWidth / 2, pointY - yearTextHeight - distance, pointX + textWidth / 2, pointY - distance);
            // Baseline that centres the text vertically in scratchRect, (top + bottom - fm.top -
            // fm.bottom) / 2, using the font metrics read once at the top of this method.
            int textBaseline = (int) (scratchRect.bottom + scratchRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            trendLabel.setCenterStr(text);
            trendLabel.setCenterX(scratchRect.centerX());
            trendLabel.setCenterY(textBaseline);
            labelPaint.setTextSize(subTextSize);
            // Month and day without zero padding, for example 3-7.
            String str = trendDataBean.getMonth() + "-" + trendDataBean.getDay();
            float textWidth2 = labelPaint.measureText(str);
            scratchRect.set(pointX - textWidth2 / 2, y + labelPaddingTop, pointX + textWidth2 / 2, y + labelPaddingTop + bottomLabelHeight);
            int textBaseline2 = (int) (scratchRect.bottom + scratchRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            trendLabel.setBottomStr(str);
            trendLabel.setBottomX(scratchRect.centerX());
            trendLabel.setBottomY(textBaseline2);
            trendLabel.setCircleX(pointX);
            trendLabel.setCircleY(pointF.y);

            if (trendDataBean.isShowYear()) {

                // Vertical line at the point's x from topMargin to the plot bottom. drawLabels
                // strokes it with the dashed paint.
                Path path = new Path();
                path.moveTo(pointX, topMargin);
                path.lineTo(pointX, chartTop + chartAreaHeight);

                trendLabel.setPath(path);
                labelPaint.setTextSize(yearTextSize);
                String year = trendDataBean.getYear() + "年";
                float strWidth3 = labelPaint.measureText(year);
                // The year caption starts yearTextOffset to the right of the line and is centred
                // in its own measured width.
                scratchRect.set(pointX + yearTextOffset, topMargin, pointX + yearTextOffset + strWidth3, topMargin + yearTextHeight);
                int textBaseline3 = (int) (scratchRect.bottom + scratchRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                trendLabel.setYearStr(year);
                trendLabel.setYearX(scratchRect.centerX());
                trendLabel.setYearY(textBaseline3);


            }

            labelList.add(trendLabel);
        }


    }

    /**
     * Converts dp to pixels with the display density; for example 2 dp at density 3 gives 6 px.
     */
    public static float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * Renders one full frame. Later calls paint over earlier ones: grid, then curve and fill, then
     * labels, then the bubble. The white clear happens before the empty check, so an empty list
     * still posts a blank frame. If lockCanvas returns null, the catch swallows the
     * NullPointerException and the finally skips posting.
     */
    private void drawFrame() {
        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            canvas.drawColor(Color.WHITE);
            synchronized (dataList) {
                if (dataList.isEmpty()) {
                    return;
                }
                drawGrid(canvas);
                drawCurve( canvas, scrollOffset);
                drawLabels(canvas, scrollOffset);
                drawSelectedValue(canvas);
            }
        } catch (Exception exception) {
            // errors during a frame are ignored
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Six horizontal lines bound five equal rows. rowHeight uses integer division, so for a 503 px
     * plot the last line is at chartTop + 500.
     */
    private void drawGrid(Canvas canvas) {
        int rowCount = 5;
        int rowHeight = chartAreaHeight / rowCount;
        for (int i = 0; i < rowCount + 1; i++) {
            float lineY = chartTop + rowHeight * i;
            canvas.drawLine(0, lineY, getMeasuredWidth(), lineY, gridPaint);
        }
    }

    @SuppressLint("WrongConstant")
    private void drawCurve(Canvas canvas, int scrollOffset) {
        // Rebuilds the whole layout on every frame before drawing.
        computeLayout();
        scrollFillPath.reset();
        // Copies the unscrolled curve into a working path, shifted by the current scroll.
        scrollFillPath.addPath(curvePath, (float) scrollOffset, 0.0f);
        LinearGradient linearGradient = new LinearGradient(0.0f, (float) (chartTop - 50), 0.0f, (float) (chartTop + chartAreaHeight), gradientStartColor, gradientEndColor, Shader.TileMode.REPEAT);
        fillPaint.setShader(linearGradient);
        fillPaint.setStyle(Paint.Style.FILL);
        if (pointList.size() > 0) {
            canvas.save();
            canvas.clipRect(0, topMargin + labelPaddingTop, getMeasuredWidth(), getHeight());
            float firstX = pointList.get(0).x;
            List<PointF> lineDataList = pointList;
            float lastX = lineDataList.get(lineDataList.size() - 1).x;
            // The stroke is drawn before the path is extended downward, so the outline never
            // includes the vertical edges or the baseline of the fill.
            canvas.drawPath(scrollFillPath, curvePaint);
            float offsetX = (float) scrollOffset;
            // Extends the copy down to the plot bottom under the last point, back to the first
            // point and closed, giving the area that the gradient fills.
            scrollFillPath.lineTo(lastX + offsetX, (float) (chartTop + chartAreaHeight));
            scrollFillPath.lineTo(firstX + offsetX, (float) (chartTop + chartAreaHeight));
            scrollFillPath.close();
            canvas.drawPath(scrollFillPath, fillPaint);
            canvas.restore();
        }
    }

    private void drawSelectedValue(Canvas canvas) {
        // Index of the item nearest the centre, found by rounding |scrollOffset| / itemWidth. With
        // offset -400 and itemWidth 154, (400 + 77) / 154 gives 3.
        int selectedWeek = (int) ((Math.abs(scrollOffset) + (itemWidth / 2.0f)) / (float) itemWidth);

        float selectedValue = (float) dataList.get(selectedWeek).getValue();
        // Type 2 values are rounded half-up to one decimal, for example 36.26 becomes 36.3. Other
        // types go through the converter.
        if (dataType==2){
                BigDecimal valueDec = new BigDecimal(selectedValue);
           // 构造精度为 1，舍入模式为四舍五入
            BigDecimal scaleValue = valueDec.setScale(1, BigDecimal.ROUND_HALF_UP);
            selectedValue = scaleValue.floatValue();
        }else {
            selectedValue = UnitConverter.getInstance(getContext()).convertFloat(selectedValue);
        }

        // The bubble, the centre line and the bottom axis are drawn only when the shown value is
        // positive.
        if (selectedValue > 0) {
            int width = getWidth();
            int height = getHeight();
            float valueWidth = labelPaint.measureText(String.valueOf(selectedValue));
            // With showPercentUnit (every type except 2) the unit is the converter's symbol; for
            // type 2 it is "%".
            float unitWidth = showPercentUnit?unitPaint.measureText(unitName):unitPaint.measureText("%");
            float bubbleContentWidth = valueWidth + unitWidth + bubbleHorizontalGap;
            float centerX = width / 2;
            scratchRect.set((centerX - (bubbleContentWidth / 2.0f)) - bubblePaddingX, bubbleTop, (bubbleContentWidth / 2.0f) + centerX + bubblePaddingX, bubbleTop + (bubblePaddingY * 2) + bubbleTextHeight);
            bubbleFillPaint.setStyle(Paint.Style.FILL);
            RectF rectF = scratchRect;
            LinearGradient linearGradient = new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom, highlightColor, bubbleEndColor, Shader.TileMode.REPEAT);
            bubbleFillPaint.setShader(linearGradient);
            canvas.save();
            RectF rectF2 = scratchRect;
            // Clip extends pointerHeight below the bubble so the pointer triangle under it is not
            // cut off.
            canvas.clipRect(rectF2.left, rectF2.top, rectF2.right, rectF2.bottom + pointerHeight);
            RectF rectF3 = scratchRect;
            int radius = bubbleCornerRadius;
            canvas.drawRoundRect(rectF3, (float) radius, (float) radius, bubbleFillPaint);
            pointerPath.reset();
            // Triangle pointer below the bubble, pointerHeight wide at its base and pointerHeight
            // / 2 deep (integer halves).
            pointerPath.moveTo(scratchRect.centerX() - pointerHeight / 2, bubbleTop + scratchRect.height());
            pointerPath.lineTo(scratchRect.centerX(), bubbleTop + scratchRect.height() + pointerHeight / 2);
            pointerPath.lineTo(scratchRect.centerX() + pointerHeight / 2, bubbleTop + scratchRect.height());
            pointerPath.close();
            canvas.drawPath(pointerPath, bubbleFillPaint);
            // Resets the rect to the content width without padding, so the value is left-aligned
            // and the unit right-aligned inside it.
            scratchRect.set((centerX - (bubbleContentWidth / 2.0f)), bubbleTop, (centerX + (bubbleContentWidth / 2.0f)), bubbleTop + (bubblePaddingY * 2) + bubbleTextHeight);
            Paint.FontMetricsInt fontMetricsInt = labelPaint.getFontMetricsInt();
            RectF rectF4 = scratchRect;
            int baseline = (int) (rectF4.bottom + rectF4.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            canvas.drawText(String.valueOf(selectedValue), ((scratchRect.centerX() - (bubbleContentWidth / 2.0f)) + (valueWidth / 2.0f)), (float) baseline, selectedTextPaint);
            canvas.drawText(showPercentUnit?unitName:"%", ((scratchRect.centerX() + (bubbleContentWidth / 2.0f)) - (unitWidth / 2.0f)), (float) baseline, unitPaint);
            unitLabel = getResources().getString(R.string.unit) + "：" + (showPercentUnit?unitName:"%");
            canvas.drawText(unitLabel, (float) ((width - unitRightMargin) - (unitLabelWidth / 2.0f)), (float) (unitLabelOffset + (unitLabelHeight / 2)), unitLabelPaint);
            canvas.restore();
            bubbleFillPaint.setShader(null);
            bubbleFillPaint.setColor(highlightColor);
            bubbleFillPaint.setStyle(Paint.Style.STROKE);
            bubbleFillPaint.setStrokeWidth(axisStrokeWidth);
            // Highlight line from the bubble down to just above the bottom label area, at the
            // horizontal centre of the view.
            canvas.drawLine(centerX, scratchRect.bottom, centerX, (height - bottomAreaHeight) - 1, bubbleFillPaint);
            bubbleFillPaint.setColor(axisLineColor);
            canvas.drawLine(0, height - axisStrokeWidth, width, height - axisStrokeWidth, bubbleFillPaint);
        }
    }

    @SuppressLint("WrongConstant")
    private void drawLabels(Canvas canvas, int scrollOffset) {
        canvas.save();
        for (int i = 0; i < labelList.size(); i++) {
            TrendLabel trendLabel = labelList.get(i);
            String centerStr = trendLabel.centerStr;
            float centerX = trendLabel.centerX;
            canvas.drawText(centerStr, scrollOffset + centerX, (float) trendLabel.centerY, labelPaint);
            labelPaint.setTextSize(subTextSize);
            canvas.drawText(trendLabel.bottomStr, scrollOffset + trendLabel.bottomX, (float) trendLabel.bottomY, labelPaint);
            if (trendLabel.getPath()!=null){
                labelPaint.setTextSize(yearTextSize);

                canvas.drawText(trendLabel.yearStr, scrollOffset + trendLabel.yearX, (float) trendLabel.yearY, labelPaint);
                dashPath.reset();
                dashPath.addPath(trendLabel.path, (float) scrollOffset, 0.0f);
                canvas.drawPath(dashPath, dashPaint);
            }
            int absMove = Math.abs(scrollOffset);
            // move is how far past the last whole item the scroll sits; with a negative offset, %
            // keeps a negative sign, which is why abs is taken first.
            int move = absMove%itemWidth;
             int selectedIndex = (int) ((absMove + (itemWidth/2.0f)) / (float) itemWidth);
             float radius = itemWidth/2.0f;
             float radius1 = pointRadius;
            if (selectedIndex == i) {
                // The boost is full when the item is exactly centred (move 0) and drops to 0
                // halfway between items. With itemWidth 154, move 38.5 adds half the boost. Once
                // move reaches 77 the rounded index moves to the next item, and the boost grows
                // again as that item nears the centre.
                radius1 += (highlightBoost * Math.abs(radius - move)) / radius;
            }
            // White fill first, then a ring whose radius includes half the stroke width, so the
            // stroke's inner edge meets the fill.
            canvas.drawCircle(trendLabel.circleX + scrollOffset, trendLabel.circleY, radius1, pointFillPaint);
            canvas.drawCircle(trendLabel.circleX + scrollOffset, trendLabel.circleY, radius1 + (lineWidth / 2.0F), pointStrokePaint);
        }
        canvas.restore();
    }

    /**
     * Creates every paint and path and derives the text heights. It reads colours and sizes set by
     * initDimens, so the constructor calls initDimens first. Each text height is ceil(descent -
     * ascent) + 1.
     */
    private void initPaints(Context context) {
        bubbleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(axisTextColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        selectedTextPaint.setTextSize(titleTextSize);
        selectedTextPaint.setColor(Color.WHITE);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setFakeBoldText(true);
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // Recomputed further down once labelPaint has mainTextSize.
        bubbleTextHeight = (int) (1.0D + Math.ceil(fontMetrics.descent - fontMetrics.ascent));
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeJoin(Paint.Join.ROUND);
        curvePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_3));
        curvePaint.setColor(lineColor);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_0_5));
        gridPaint.setColor(getResources().getColor(R.color.color_EEEEEE));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        pointFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointFillPaint.setStyle(Paint.Style.FILL);
        pointFillPaint.setColor(Color.WHITE);
        pointStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointStrokePaint.setStyle(Paint.Style.STROKE);
        pointStrokePaint.setColor(lineColor);
        pointStrokePaint.setStrokeWidth(lineWidth);
        // 创建一个画笔来绘制文字
        sp10TextSize = (int) getResources().getDimension(R.dimen.sp_10);
        unitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setTextSize(sp10TextSize);
        unitPaint.setColor(Color.WHITE);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        unitLabelPaint.setTextSize(getResources().getDimension(R.dimen.sp_12));
        unitLabelPaint.setColor(getResources().getColor(R.color.color_63D798));
        unitLabelPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics2 = unitPaint.getFontMetrics();
        unitTextHeight = (int) (1.0D + Math.ceil(fontMetrics2.descent - fontMetrics2.ascent));
        scratchRect = new RectF();
        pointerPath = new Path();
        // The unit symbol and the measured width of the unit caption are fixed here.
        // drawSelectedValue rebuilds the caption text on each frame but reuses this width.
        unitName = UnitConverter.getInstance(context).getUnitSymbol();
        unitLabel = getResources().getString(R.string.unit) + "：" + unitName;
        unitLabelWidth = unitLabelPaint.measureText(unitLabel);
        Paint.FontMetrics unitLabelFM = unitLabelPaint.getFontMetrics();
        unitLabelHeight = (int) (1.0D + Math.ceil(unitLabelFM.descent - unitLabelFM.ascent));
        labelPaint.setTextSize(mainTextSize);
        Paint.FontMetrics labelFM = labelPaint.getFontMetrics();
        bubbleTextHeight = (int) (1.0D + Math.ceil(labelFM.descent - labelFM.ascent));
        labelPaint.setTextSize(subTextSize);
        Paint.FontMetrics subLabelFM = labelPaint.getFontMetrics();
        bottomLabelHeight = (int) (1.0D + Math.ceil(subLabelFM.descent - subLabelFM.ascent));
        bottomAreaHeight = bottomLabelHeight + labelPaddingY * 2;
        // labelPaint is left at yearTextSize, and buildLabels and drawLabels start from that size.
        labelPaint.setTextSize(yearTextSize);
        Paint.FontMetrics yearLabelFM = labelPaint.getFontMetrics();
        yearTextHeight = (int) (1.0D + Math.ceil(yearLabelFM.descent - yearLabelFM.ascent));
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
        scratchRect = new RectF();
        textBounds = new Rect();
        curvePath = new Path();
        fillPath = new Path();
        scrollFillPath = new Path();
        dashPath = new Path();
        float dashInterval = getResources().getDimension(R.dimen.dp_5);
        // 5 dp dash, 5 dp gap, repeated, starting 5 dp into the pattern.
        float[] dashPattern = new float[]{dashInterval, dashInterval, dashInterval, dashInterval};
        DashPathEffect dashEffect = new DashPathEffect(dashPattern, dashInterval);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(getResources().getColor(R.color.color_CECECE));
        dashPaint.setPathEffect(dashEffect);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(dashStrokeWidth);


    }

    /**
     * Loads dimensions and colours from resources. screenWidth is the display width, not the view
     * width. Points are centred on screenWidth / 2, while the bubble and highlight line use
     * getWidth() / 2, so they line up only when the view is as wide as the screen.
     */
    private void initDimens(Context context) {

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        titleTextSize = (int) getResources().getDimension(R.dimen.sp_16);
        yearTextSize = (int) getResources().getDimension(R.dimen.sp_12);
        axisTextColor = getResources().getColor(R.color.color_999999);
        unitLabelOffset = (int) getResources().getDimension(R.dimen.dp_12);
        pointerHeight = (int) getResources().getDimension(R.dimen.dp_9);
        bubbleHorizontalGap = (int) getResources().getDimension(R.dimen.dp_5);
        bubblePaddingX = (int) getResources().getDimension(R.dimen.dp_10);
        bubblePaddingY = (int) getResources().getDimension(R.dimen.dp_5);
        unitRightMargin = (int) getResources().getDimension(R.dimen.dp_19);
        bubbleTop = (int) getResources().getDimension(R.dimen.dp_11);
        bubbleCornerRadius = (int) getResources().getDimension(R.dimen.dp_5);
        axisStrokeWidth = (int) getResources().getDimension(R.dimen.dp_1);
        labelPaddingY = (int) getResources().getDimension(R.dimen.dp_9);
        topMargin = (int) getResources().getDimension(R.dimen.dp_12);
        bottomMargin = (int) getResources().getDimension(R.dimen.dp_36);
        yearTextOffset = (int) getResources().getDimension(R.dimen.dp_5);
        mainTextSize = (int) getResources().getDimension(R.dimen.sp_16);
        minChartHeight = (int) getResources().getDimension(R.dimen.dp_69);
        labelSpacing = (int) getResources().getDimension(R.dimen.dp_35);
        tickLength = (int) getResources().getDimension(R.dimen.dp_5);
        subTextSize = (int) getResources().getDimension(R.dimen.sp_12);
        gridStrokeWidth = (int) getResources().getDimension(R.dimen.dp_0_5);
        labelPaddingTop = (int) getResources().getDimension(R.dimen.dp_9);
        gradientStartColor = getResources().getColor(R.color.color_7047DE69);
        gradientEndColor = getResources().getColor(R.color.color_0679D58E);
        lineColor = getResources().getColor(R.color.color_63D798);
        axisLineColor = getResources().getColor(R.color.color_EEEEEE);
        highlightColor = getResources().getColor(R.color.color_63D798);
        bubbleEndColor = getResources().getColor(R.color.color_58DBAE);
        pointRadius = getResources().getDimension(R.dimen.dp_3);
        lineWidth = getResources().getDimension(R.dimen.dp_2);
        dashStrokeWidth = (int) getResources().getDimension(R.dimen.dp_1);
        labelGap = (int) getResources().getDimension(R.dimen.dp_3);
        highlightBoost = getResources().getDimension(R.dimen.dp_1);
    }

    /**
     * 生成 Catmull-Rom 样条曲线
     */
    private void buildPath() {
        // For each segment from prev to curr the control points are prev + (curr - prevPrev) * 0.2
        // and curr - (next - prev) * 0.2. Missing neighbours at the ends repeat the end point.
        // With points at x 540, 694 and 848, the first segment gets control x values 570.8 and
        // 632.4.
        curvePath.reset();
        fillPath.reset();
        int count = pointList.size();
        float prevPrevX = Float.NaN;
        float prevPrevY = Float.NaN;
        float prevX = Float.NaN;
        float prevY = Float.NaN;
        float currX = Float.NaN;
        float currY = Float.NaN;
        float nextX;
        float nextY;

        for (int i = 0; i < count; i++) {
            // The NaN checks fire only on the first pass. After that, each iteration's
            // roll-forward at the bottom supplies curr, prev and prevPrev.
            if (Float.isNaN(currX)) {
                PointF p = pointList.get(i);
                currX = p.x;
                currY = p.y;
            }
            if (Float.isNaN(prevX)) {
                if (i > 0) {
                    PointF p = pointList.get(i - 1);
                    prevX = p.x;
                    prevY = p.y;
                } else {
                    prevX = currX;
                    prevY = currY;
                }
            }
            if (Float.isNaN(prevPrevX)) {
                if (i > 1) {
                    PointF p = pointList.get(i - 2);
                    prevPrevX = p.x;
                    prevPrevY = p.y;
                } else {
                    prevPrevX = prevX;
                    prevPrevY = prevY;
                }
            }
            if (i < count - 1) {
                PointF p = pointList.get(i + 1);
                nextX = p.x;
                nextY = p.y;
            } else {
                nextX = currX;
                nextY = currY;
            }
            if (i == 0) {
                // 第一个点，移动到起点
                fillPath.moveTo(currX, chartTop + chartAreaHeight);
                fillPath.lineTo(currX, currY);
                curvePath.moveTo(currX, currY);
            } else {
                // 计算控制点
                float controlX1 = prevX + (currX - prevPrevX) * curveTension;
                float controlY1 = prevY + (currY - prevPrevY) * curveTension;
                float controlX2 = currX - (nextX - prevX) * curveTension;
                float controlY2 = currY - (nextY - prevY) * curveTension;
                curvePath.cubicTo(controlX1, controlY1, controlX2, controlY2, currX, currY);
                fillPath.cubicTo(controlX1, controlY1, controlX2, controlY2, currX, currY);
            }
            prevPrevX = prevX;
            prevPrevY = prevY;
            prevX = currX;
            prevY = currY;
            currX = nextX;
            currY = nextY;
        }
        if (pointList.size() > 1) {
            fillPath.lineTo(pointList.get(pointList.size() - 1).x, chartTop + chartAreaHeight);
            fillPath.close();
        }
        // Measure of the freshly built curve, rebuilt with the path.
        pathMeasure = new PathMeasure(curvePath, false);
    }

    @Override
    public void computeScroll() {
        // While the Scroller animates, copies its X into scrollOffset, clamps it between
        // -(n-1)*itemWidth and maxEnd, and requests another invalidate to keep the animation
        // going.
        if (mScroller.computeScrollOffset()) {
            LogUtils.d("computeScroll");
            scrollOffset = mScroller.getCurrX();
            if (scrollOffset >= 0 && scrollOffset > maxEnd) {
                scrollOffset = maxEnd;
            } else if (scrollOffset <= 0 && scrollOffset < -getMinMove()) {
                scrollOffset = -getMinMove();
            }
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getRawX();
        ev.getRawY();
        // Keeps a scrolling parent from taking over the gesture, so horizontal drags reach this
        // view.
        getParent().requestDisallowInterceptTouchEvent(true);//请求父类不拦截子事件
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-lays out for the new size, under the same lock the render thread holds while drawing.
        if (dataList != null) {
            synchronized (dataList) {
                if (!dataList.isEmpty())
                    computeLayout();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until a layout has set itemWidth, the snapping divisions below cannot run, so touches
        // fall through to the default handling.
        if (itemWidth == 0) {
            return super.onTouchEvent(event);
        }
        // The detector sees each event first; on ACTION_UP it may call onFling, which sets
        // isFlinging before the ACTION_UP case below reads it.
        gestureDetector.onTouchEvent(event);
        int eventX = (int) event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.d("ACTION_DOWN");
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                isFlinging = false;
                previousTouchX = eventX;
                touchDownX = eventX;
                // Returning true keeps the later events of the gesture coming. It also skips the
                // previousTouchX update at the end, which is already set here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollOffset >= 0 && scrollOffset <= maxEnd || scrollOffset <= 0 && scrollOffset >= -getMinMove()) {
                    // Adds the finger's movement since the last event to the Scroller's final X,
                    // so the drag accumulates even while the animation lags behind.
                    int dx = eventX - previousTouchX;

                    LogUtils.d("ACTION_MOVE mMove=" + scrollOffset);
                    smoothScrollBy(dx, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.d("ACTION_UP");
                lastUpX = (int) event.getX();
                int targetX;
                if (!isFlinging) {
                    int finalX = mScroller.getFinalX();
                    // After a drag the target is snapped to a multiple of itemWidth; % keeps the
                    // sign of the negative finalX. With itemWidth 154, -400 has remainder 92,
                    // which is at least half, so it goes to -462. -330 has remainder 22, so it
                    // goes to -308.
                    if (Math.abs(touchDownX - lastUpX) > 0) {
                        offsetRemainder = Math.abs(finalX % itemWidth);
                        LogUtils.d("TAG", "distance =" + offsetRemainder);
                        if (offsetRemainder < itemWidth / 2) {
                            targetX = finalX - (finalX % itemWidth);
                        } else {
                            targetX = finalX - (itemWidth - offsetRemainder);
                        }
                    } else {
                        // A tap scrolls the tapped slot to the centre; distanceToCenter is
                        // positive left of centre. On a 1080 px screen, a tap at 300 gives 240:
                        // remainder 86 and nub 1, so the target is finalX + 308, two items. A tap
                        // at 700 gives -160: remainder 6 and nub -1, so the target is finalX -
                        // 154.
                        float distanceToCenter = (screenWidth / 2 - lastUpX);
                        offsetRemainder = (int) Math.abs(distanceToCenter % itemWidth);
                        int nub = (int) (distanceToCenter / (float) itemWidth);
                        LogUtils.d("TAG", "距离目标的位置 =x" + distanceToCenter + " final x = " + finalX + ",distance=" + offsetRemainder + ",nub=" + nub + ",rectWidth=" + itemWidth);
                        if (offsetRemainder < itemWidth / 2) {
                            if (nub == 0) {
                                // A tap within half an item of the centre returns without
                                // scrolling and without notifying the listener.
                                return false;
                            }
                            if (distanceToCenter > 0) {
                                targetX = (int) (finalX + ( distanceToCenter - offsetRemainder));
                            } else {
                                targetX = (int) (finalX + ( distanceToCenter + offsetRemainder));
                            }
                        } else {
                            if (distanceToCenter > 0) {
                                targetX = finalX + (nub + 1) * itemWidth;
                            } else {
                                targetX = (int) (finalX + distanceToCenter - (itemWidth - offsetRemainder));
                            }
                        }
                    }
                    LogUtils.d("click finalx=" + targetX);
                    // Keeps the target between the last item (-(n-1)*itemWidth) and the first (0).
                    if (targetX > 0) {
                        targetX = 0;
                    } else if (targetX <= -(dataList.size() - 1) * itemWidth) {
                        targetX = -(dataList.size() - 1) * itemWidth;
                    }

                    smoothScrollTo(targetX, 0);
                } else {
                    // After a fling, only an overshoot past either end is corrected; otherwise
                    // onFling has already set the snapped target.
                    if (scrollOffset > 0) {
                        smoothScrollTo(scrollStart, 0);
                    } else if (scrollOffset < -getMinMove()) {
                        smoothScrollTo(-getMinMove(), 0);
                    }
                }
                // Index of the snapped target, clamped to the list. For example, -462 / 154 gives
                // 3.
                selectedIndex = Math.abs(mScroller.getFinalX() / itemWidth);
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                if (selectedIndex > pointList.size() - 1) {
                    selectedIndex = pointList.size() - 1;
                }
                if (selectListener != null) {
                    selectListener.onTableItemSelect(selectedIndex, mScroller.getDuration());
                }

                break;
            default:
                break;
        }
        previousTouchX = eventX;
        return super.onTouchEvent(event);
    }

    @Override
    public void run() {
        // Draws the grid and the bubble once, before the loop decides whether to run.
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas != null) {
            synchronized (dataList) {
                drawGrid(canvas);
                if (!dataList.isEmpty()) {
                    drawSelectedValue(canvas);
                }
            }
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
        long start10 = System.currentTimeMillis();
        // The loop runs only while isRunning. setData, and surfaceCreated once data exists, set it
        // and surfaceDestroyed clears it, so a surface created before any data arrives gets no loop.
        while (isRunning) {
            drawFrame();  // 重绘画面
            long end10 = System.currentTimeMillis();
            int time10 = 50;

            // 每帧间隔时间（单位：ms）
            int time = (int) (end10 - start10);

            // Spins with yields until more than 50 ms have passed since the frame started, giving
            // about 20 frames a second. A frame that takes longer than that is followed by no
            // wait.
            while (time <= time10) {
                time = (int) (System.currentTimeMillis() - start10);
                //交出时间去cpu去执行其他线程
                Thread.yield();
            }
            start10 = System.currentTimeMillis();
        }
    }

    public void setOnTableSelectListener(DayTrendTable.TableSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!dataList.isEmpty()) {
            isRunning = true;
        }
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isRunning = false;
    }

    /**
     * A null or empty list is ignored and the old data stays. A non-empty list replaces the data
     * under the lock, selects the last item and animates the scroll so the last item is centred.
     */
    public void setData(List<TrendDataBean> pieDataSet, int type) {
        if (pieDataSet != null && !pieDataSet.isEmpty()) {
            dataType = type;
            selectedIndex = pieDataSet.size() - 1;
            // Type 2 shows the raw rounded value with "%"; every other type shows converted values
            // with the unit symbol.
            showPercentUnit = type != 2;
            synchronized (dataList) {
                dataList.clear();
                dataList.addAll(pieDataSet);

                if (dataList.size() > 1) {
                    lastIndex = dataList.size() - 1;
                }

                computeLayout();
            }
            smoothScrollTo(-getMinMove(), 0);
            isRunning = true;
        }
    }

    public void smoothScrollBy(int dx, int dy) {
        // Starts a new Scroller run from the previous target rather than the current position, so
        // back-to-back calls add their deltas; no duration is given, so the Scroller uses its
        // default of 250 ms.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
        postInvalidateOnAnimation();
    }

    public void smoothScrollTo(int x, int y) {
        LogUtils.d("smoothScrollTo fx=" + x + "，mScroller.getFinalX()=" + mScroller.getFinalX());
        // Turns an absolute target into a delta from the Scroller's current target.
        smoothScrollBy(x - mScroller.getFinalX(), y - mScroller.getFinalY());
    }

    /**
     * Callback shape carrying an item index and an animation duration. The view's own listener
     * field uses DayTrendTable.TableSelectListener instead.
     */
    public interface OnSelectListener {
        void onTableSelected(int i, int duration);
    }

    public DayTrendTabkeSurfaceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayTrendTabkeSurfaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        //设置背景透明
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        //设置在最顶层
        setZOrderOnTop(true);
        //获取焦点以响应按键事件
        setFocusable(true);

        mScroller = new Scroller(getContext());
        gestureDetector = new GestureDetectorCompat(getContext(), new FlingGestureListener());
        this.maxEnd = (int) dpToPx(context, 0);


        initDimens(context);
        initPaints(context);
    }

    /**
     * Unscrolled positions and texts for one item; drawLabels adds scrollOffset to every x.
     */
    private class TrendLabel {
        private float centerX;
        private float centerY;
        private String centerStr;
        private float bottomX;
        private float bottomY;
        private String bottomStr;
        private float circleX;
        private float circleY;
        /**
         * Non-null only for items that start a new year. drawLabels uses it to decide whether to
         * draw the year caption and dashed line.
         */
        private Path path;
        private String yearStr;
        private float yearX;
        private float yearY;

        public TrendLabel() {
        }

        public void setBottomY(float bottomY) {
            this.bottomY = bottomY;
        }

        public void setCenterStr(String centerStr) {
            this.centerStr = centerStr;
        }

        public void setCenterX(float centerX) {
            this.centerX = centerX;
        }

        public void setCenterY(float centerY) {
            this.centerY = centerY;
        }

        public void setCircleX(float circleX) {
            this.circleX = circleX;
        }

        public void setCircleY(float circleY) {
            this.circleY = circleY;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public void setYearStr(String yearStr) {
            this.yearStr = yearStr;
        }

        public void setYearX(float yearX) {
            this.yearX = yearX;
        }

        public void setYearY(float yearY) {
            this.yearY = yearY;
        }

        public String getBottomStr() {
            return bottomStr;
        }

        public float getBottomX() {
            return bottomX;
        }

        public float getBottomY() {
            return bottomY;
        }

        public String getCenterStr() {
            return centerStr;
        }

        public float getCenterX() {
            return centerX;
        }

        public float getCenterY() {
            return centerY;
        }

        public float getCircleX() {
            return circleX;
        }

        public float getCircleY() {
            return circleY;
        }

        @Override
        public String toString() {
            return "TextBean{" +
                    "centerX=" + centerX +
                    ", centerY=" + centerY +
                    ", centerStr='" + centerStr + '\'' +
                    ", bottomX=" + bottomX +
                    ", bottomY=" + bottomY +
                    ", bottomStr='" + bottomStr + '\'' +
                    ", circleX=" + circleX +
                    ", circleY=" + circleY +
                    ", path=" + path +
                    ", yearStr='" + yearStr + '\'' +
                    ", yearX=" + yearX +
                    ", yearY=" + yearY +
                    '}';
        }

        public Path getPath() {
            return path;
        }

        public String getYearStr() {
            return yearStr;
        }

        public float getYearX() {
            return yearX;
        }

        public float getYearY() {
            return yearY;
        }

        public void setBottomStr(String bottomStr) {
            this.bottomStr = bottomStr;
        }

        public void setBottomX(float bottomX) {
            this.bottomX = bottomX;
        }
    }

    /**
     * Turns quick horizontal swipes into Scroller flings that end on an item boundary. The other
     * callbacks only log and defer to the default behaviour.
     */
    private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtils.d("onFling");
            // True when horizontal travel is more than 50 px in either direction and the
            // horizontal velocity is nonzero.
            if ((e1.getX() - e2.getX() > minFlingDistance && Math.abs(velocityX) > minFlingVelocity) || (e2.getX() - e1.getX() > minFlingDistance && Math.abs(velocityX) > minFlingVelocity)) {
                isFlinging = true;
                int mMinMove = getMinMove();
                float e1x = e1.getX();
                float e2x = e2.getX();
                LogUtils.d("mMove=" + scrollOffset + ",velocityX=" + velocityX + "mMinMove=" + mMinMove + "e1x=" + e1.getX() + ",e2x=" + e2.getX());
                // Flings from the current offset with X limited to between -(n-1)*itemWidth and 0;
                // Y is pinned to 0.
                mScroller.fling(scrollOffset, 0, (int) velocityX, (int) velocityY, -mMinMove, 0, 0, 0);
                int finalX = mScroller.getFinalX();

                if (Math.abs(e1x - e2x) > 0) {
                    offsetRemainder = Math.abs(finalX % itemWidth);
                    LogUtils.d("TAG", "distance =" + offsetRemainder);
                    // Snaps the fling's end point with the same remainder rule as a drag release,
                    // then moves the animation's target there.
                    finalX = finalX - (offsetRemainder < itemWidth / 2 ? finalX % itemWidth : (itemWidth - offsetRemainder));
                }
                mScroller.setFinalX(finalX);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Drag scrolling is done by ACTION_MOVE in onTouchEvent; this only logs.
            LogUtils.d("onScroll");
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
            LogUtils.d("onShowPress");
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtils.d("onSingleTapConfirmed");
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtils.d("onSingleTapUp");
            return super.onSingleTapUp(e);
        }
    }
}
