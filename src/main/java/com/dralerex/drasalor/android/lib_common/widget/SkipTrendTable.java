/*
 * Draws a horizontally scrollable trend chart in which each SkipDataBean becomes one column a
 * sixth of the view wide, with the newest value at the horizontal center and older values to its
 * left. setData and onSizeChanged both feed buildPoints, which turns the values into TrendItem
 * positions and label strings; nothing is built until the view has a non-zero size. Each onDraw
 * picks the items near the screen, smooths them into a cubic curve with a gradient fill, then
 * draws the bottom labels and a bubble for the column under the center line. Touch input drives a
 * Scroller whose current x, clamped to 0..maxScrollX, becomes scrollOffset in computeScroll; on
 * release the target snaps to a whole column and the listener receives the selected index.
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
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.bean.SkipDataBean;
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatter;
import com.dralerex.drasalor.android.lib_common.utils.DateUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SkipTrendTable extends View {
    private static final String MT = "DayTrendTable";
    /**
     * Column width is the view width divided by this count, so about this many columns fit on
     * screen at once.
     */
    private static final int VISIBLE_COLUMNS = 6;

    /**
     * Subset of items near the viewport, rebuilt by updateVisibleItems on each draw; only these go
     * into the curve and the fill.
     */
    private List<TrendItem> visibleItems = new ArrayList<>();
    /**
     * One TrendItem per data point in data order, index 0 being the oldest; positions are
     * unscrolled and scrollOffset is added when drawing.
     */
    private List<TrendItem> items = new ArrayList<>();
    private int visibleEndIndex;
    private int visibleStartIndex;

    private List<SkipDataBean> dataList = new ArrayList<>();
    private SimpleDateFormat dateFormat;
    private Calendar calendar;
    private int itemCount;
    private boolean isDateMode = true;
    private int selectedIndex = 0;
    private int dataType = 0;
    /**
     * Index of the largest value; on ties the later index wins because buildPoints compares with
     * >=. It is -1 until data is built.
     */
    private int maxValueIndex = -1;
    /**
     * Set by scrollToMaxValue so it scrolls only once until setMaxValueIndexSlide resets it.
     */
    private boolean maxValueIndexSlid = false;
    private int viewWidth;
    private int viewHeight;
    private float viewWidthF;
    private int columnWidth;
    private int centerX;
    /**
     * Horizontal shift in pixels added to every item x. At 0 the last item sits at centerX, and
     * each further columnWidth of offset brings the next older item to the center; computeScroll
     * keeps it within 0..maxScrollX.
     */
    private int scrollOffset = 0;
    /**
     * Equals (n - 1) * columnWidth, the offset that centers the first item.
     */
    private int maxScrollX;
    private int maxRectHeight;
    private int baseTop;
    /**
     * Scratch remainder of a scroll target divided by columnWidth, used when snapping to a column.
     */
    private int offsetRemainder;
    private int smallTextSize;
    private int largeTextSize;
    private float topMargin;
    private float bottomMargin;
    private int textHeight;
    private int yearTextHeight;
    private float titleHeight;
    /**
     * Fraction of the neighbour-to-neighbour span used for each Bezier control point in
     * buildCurvePath; 0 would give straight segments.
     */
    private float curveSmoothness = 0.2f;
    private float smallPadding;
    private int grayTextColor;
    private float arrowSize;
    private float textPadding;
    private float bubbleHalfWidth;
    private float bubbleOffset;
    private float bubbleBaseHeight;
    /**
     * X of the last ACTION_DOWN, used by setClick to tell a tap from a drag.
     */
    private int lastDownX;
    private float bottomSpacing;
    private float labelSpacing;
    private float bubbleCornerRadius;
    private float lineWidth;
    private float verticalPadding;
    private float dividerWidth;
    private float topPadding;
    private int gradientStartColor;
    private int gradientEndColor;
    private int highlightColor;
    private int lineColor;
    private int accentColor;
    private float pointRadius;
    private float ringWidth;
    private float labelGap;
    private int primaryColor;
    private TrendItem selectedItem;
    private String selectedText;

    private final Scroller scroller;
    private final int minFlingVelocity;
    private float maxFlingVelocity;
    private VelocityTracker velocityTracker;

    private Paint bubblePaint;
    private Paint dotPaint;
    private Paint grayDotPaint;
    private Paint ringPaint;
    private Paint linePaint;
    private Paint fillPaint;
    private TextPaint textPaint;
    private TextPaint selectedTextPaint;

    /**
     * Previous event's x; MOVE scrolls by the difference from it.
     */
    private int lastTouchX;
    /**
     * Down position used only by dispatchTouchEvent to judge the gesture's direction.
     */
    private float downX;
    private float downY;

    private Path linePath;
    private Path bubblePath;

    private LinearGradient gradient;
    private Paint dashedPaint;
    private Path dashPath;
    private RectF tempRect;
    private OnTableSelectListener onTableSelectListener;

    public SkipTrendTable(Context context) {
        this(context, null);
    }

    public SkipTrendTable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initSizes must run before initPaints, because the paints read the text sizes, colours and
     * ring width it sets; swapped, they would get zeros.
     */
    public SkipTrendTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        scroller = new Scroller(getContext());
        initSizes(context);
        initPaints(context);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Picks a window of items around the viewport from the absolute offset, keeping a few columns
     * of margin. With columnWidth 100, centerX 300, 20 items and offset 800: (800 - 300) / 100 =
     * 5, so end = 20 - 5 + 3 = 18 and start = 20 - 5 - 9 = 6; items 8 to 14 are on screen and 6 to
     * 17 are kept. Both bounds are then clamped to 0..itemCount.
     */
    private void updateVisibleItems(int scrollOffset) {
        if (items == null || items.isEmpty()) return;
        visibleEndIndex = visibleStartIndex = 0;
        int delta = Math.abs(scrollOffset);
        int halfWidth = centerX;
        // While the offset is under half the width, the window always ends at the last item.
        if (delta < halfWidth) {
            visibleEndIndex = itemCount;
            visibleStartIndex = visibleEndIndex - ((delta + halfWidth) / columnWidth + 3);
        } else {
            visibleEndIndex = itemCount - (delta - halfWidth) / columnWidth + 3;
            visibleStartIndex = itemCount - (delta - halfWidth) / columnWidth - 6 - 3;
        }
        int end = itemCount > visibleEndIndex ? visibleEndIndex : itemCount;
        visibleEndIndex = end;
        int start = visibleStartIndex > 0 ? visibleStartIndex : 0;
        visibleStartIndex = start;
        visibleItems.clear();
        for (int i = visibleStartIndex; i < visibleEndIndex; i++) {
            visibleItems.add(items.get(i));
        }
    }

    /**
     * Multiplies by density then truncates toward zero, so 1.5 dp at density 2.75 gives 4 px
     * rather than 4.125; the float result is always whole.
     */
    private float dpToPx(float dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return (int) (dp * metrics.density);
    }

    /**
     * Strokes the curve first, then appends edges down to the chart bottom (baseTop +
     * maxRectHeight) under the last and first visible points, closes the path and fills it with
     * the gradient. The stroke must come before the lineTo calls or the outline would include the
     * bottom edges; buildCurvePath resets the path on the next draw.
     */
    private void drawFillArea(Canvas canvas) {
        if (visibleItems.size() > 0) {
            float left = visibleItems.get(0).point.x + (float) scrollOffset;
            float right = visibleItems.get(visibleItems.size() - 1).point.x + (float) scrollOffset;
            canvas.drawPath(linePath, linePaint);
            linePath.lineTo(right, maxRectHeight + baseTop);
            linePath.lineTo(left, maxRectHeight + baseTop);
            linePath.close();
            canvas.drawPath(linePath, fillPaint);
        }
    }

    /**
     * Finds the column nearest the center by rounding offset / columnWidth: with columnWidth 100
     * and offset 260, (260 + 50) / 100 = 3, so item n - 1 - 3 is used, clamped into range. Draws a
     * rounded bubble centred on centerX, titleHeight tall, whose bottom is the value label's
     * baseline plus bubbleOffset minus pointRadius, a downward triangle arrowSize / 2 high, the
     * value text, a guide line and a white dot with a ring over the point.
     */
    private void drawSelectedBubble(Canvas canvas) {
        int index = itemCount - 1 - (int) ((Math.abs(scrollOffset) + (float) columnWidth / 2) / (float) columnWidth);
        if (index > itemCount - 1) index = itemCount - 1;
        if (index < 0) index = 0;
        selectedItem = items.get(index);
        selectedText = selectedItem.centerStr;
        // The bubble width comes from textPaint at its current size, which drawLabels left at
        // smallTextSize, while the text itself is drawn with the 11 sp selectedTextPaint.
        float tagWidth = textPaint.measureText(selectedText) + textPadding;

        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(highlightColor);
        float anchorY = selectedItem.centerY;
        tempRect.set(centerX - tagWidth / 3 - bubbleHalfWidth,
                anchorY + bubbleOffset - titleHeight - pointRadius,
                centerX + tagWidth / 3 + bubbleHalfWidth,
                anchorY + bubbleOffset - pointRadius);
        bubblePath.reset();
        bubblePath.addRoundRect(tempRect, bubbleCornerRadius, bubbleCornerRadius, Path.Direction.CCW);
        bubblePath.moveTo(tempRect.centerX() - arrowSize / 2,
                anchorY + bubbleOffset - titleHeight - pointRadius + tempRect.height());
        bubblePath.lineTo(tempRect.centerX(),
                anchorY + bubbleOffset - titleHeight - pointRadius + tempRect.height() + arrowSize / 2);
        bubblePath.lineTo(tempRect.centerX() + arrowSize / 2,
                anchorY + bubbleOffset - titleHeight - pointRadius + tempRect.height());
        bubblePath.close();
        canvas.drawPath(bubblePath, bubblePaint);

        bubblePaint.setStyle(Paint.Style.STROKE);
        bubblePaint.setStrokeWidth(lineWidth / 2);
        Paint.FontMetrics metrics = selectedTextPaint.getFontMetrics();
        // Offset from the rect's vertical center to a baseline that centers the font's
        // top-to-bottom box: half the box height minus the part below the baseline.
        float baseline = (metrics.bottom - metrics.top) / 2f - metrics.bottom;

        canvas.drawText(selectedText, tempRect.centerX(), tempRect.centerY() + baseline, selectedTextPaint);

        bubblePaint.setShader(null);
        bubblePaint.setStyle(Paint.Style.STROKE);
        bubblePaint.setStrokeWidth(lineWidth / 2);
        bubblePaint.setColor(lineColor);
        // The guide line stays at centerX rather than the item's x, running from just above the
        // dot down to above the bottom label row.
        canvas.drawLine(centerX, selectedItem.circleY - pointRadius,
                centerX, viewHeight - bottomSpacing - lineWidth, bubblePaint);
        canvas.drawCircle(selectedItem.centerX + scrollOffset, selectedItem.circleY, pointRadius, dotPaint);
        canvas.drawCircle(selectedItem.centerX + scrollOffset, selectedItem.circleY, pointRadius + ringWidth / 2, ringPaint);
    }

    /**
     * Draws every item's bottom label and, for all but the centered column, a gray dot; that
     * column's dot is left to drawSelectedBubble. The centered label uses primaryColor and, in
     * count mode, is wrapped in 第…次 while other labels show the bare number. Uses the same
     * rounding as drawSelectedBubble so both pick the same column.
     */
    @SuppressLint("WrongConstant")
    private void drawLabels(Canvas canvas) {
        int index = itemCount - 1 - (int) ((Math.abs(scrollOffset) + (float) columnWidth / 2) / (float) columnWidth);
        if (index > itemCount - 1) index = itemCount - 1;
        if (index < 0) index = 0;
        LogUtils.d("Canvas", "Canvas nub is =" + index);
        textPaint.setTextSize(smallTextSize);

        for (int i = 0; i < items.size(); i++) {
            TrendItem item = items.get(i);
            float x = item.centerX + scrollOffset;
            if (i == index) {
                textPaint.setColor(primaryColor);
                if (isDateMode) {
                    canvas.drawText(item.bottomStr, x, item.bottomY, textPaint);
                } else {
                    canvas.drawText("第" + item.bottomStr + "次", x, item.bottomY, textPaint);
                }
            } else {
                textPaint.setColor(grayTextColor);
                canvas.drawText(item.bottomStr, x, item.bottomY, textPaint);
            }
            if (i != index) {
                canvas.drawCircle(x, item.circleY, pointRadius, grayDotPaint);
            }
        }
    }

    /**
     * Computes the value label, above the point, and the bottom label for one point. The value
     * text sits in a box textHeight tall whose bottom is yearAdjust above the point. The baseTop
     * parameter here is the chart bottom passed by buildPoints, not the field of the same name, so
     * bottom labels sit topPadding below the chart.
     */
    @NonNull
    private TrendItem createItem(Paint.FontMetricsInt chartMetrics, int baseTop, float yearAdjust,
                                 SkipDataBean point, PointF center, int label) {
        TrendItem item = new TrendItem();
        float cx = center.x;
        float cy = center.y;
        String centerStr;

        // dataType 0 shows the value as a number; any other type formats it with
        // DateUtils.formatMinutesSeconds.
        if (dataType == 0) {
            centerStr = NumberFormatter.Companion.format(point.getValue());
        } else {
            centerStr = DateUtils.formatMinutesSeconds(point.getValue());
        }
        float centerTextWidth = textPaint.measureText(centerStr);
        tempRect.set(cx - centerTextWidth / 2, cy - textHeight - yearAdjust,
                cx + centerTextWidth / 2, cy - yearAdjust);
        // Baseline that centers the font's extent in the box: with box top 100, bottom 140 and
        // metrics top -30, bottom 8, it is (240 - 8 + 30) / 2 = 131.
        int textY = (int) ((tempRect.bottom + tempRect.top - chartMetrics.bottom - chartMetrics.top) / 2f);
        item.setCenterStr(centerStr);
        item.setCenterX(tempRect.centerX());
        item.setCenterY(textY);
        textPaint.setTextSize(smallTextSize);
        StringBuilder dateStr;
        // In date mode the label is month and day, each zero-padded to two digits (3 and 7 give
        // 03-07); otherwise it is the 1-based position passed as label.
        if (isDateMode) {
            dateStr = new StringBuilder();
            dateStr.append(point.getMonth() < 10 ? "0" + point.getMonth() : point.getMonth());
            dateStr.append("-");
            dateStr.append(point.getDay() < 10 ? "0" + point.getDay() : point.getDay());
        } else {
            dateStr = new StringBuilder("" + label);
        }

        float dateTextWidth = textPaint.measureText(dateStr.toString());
        tempRect.set(cx - dateTextWidth / 2, baseTop + topPadding,
                cx + dateTextWidth / 2, baseTop + topPadding + yearTextHeight);
        textY = (int) ((tempRect.bottom + tempRect.top - chartMetrics.bottom - chartMetrics.top) / 2f);
        item.setBottomStr(dateStr.toString());
        item.setBottomX(tempRect.centerX());
        item.setBottomY(textY);
        item.setCircleX(cx);
        item.setCircleY(center.y);

        return item;
    }

    /**
     * Used as the fling's upper x bound: (items - 1) * columnWidth, the same value as maxScrollX.
     * With no visible items it returns Integer.MIN_VALUE.
     */
    private int getMinMove() {
        if (visibleItems != null && visibleItems != null && visibleItems.size() > 0) {
            return (items.size() - 1) * columnWidth;
        }
        return Integer.MIN_VALUE;
    }

    // True unless the movement is mainly horizontal.
    private boolean isHorizontalSwipe(float dx, float dy) {
        return Math.abs(dx) > Math.abs(dy) ? false : true;
    }

    /**
     * Needs a measured view and non-empty input. Maps values so the maximum lies at baseTop and
     * the minimum 80% of maxRectHeight below it: with max 120, min 20 and maxRectHeight 500, ratio
     * is 400 / 100 = 4 and a value of 70 lands at baseTop + 200. When all values are equal, max -
     * value is zero, so every point sits at baseTop. Item i is placed n - 1 - i columns left of
     * centerX.
     */
    private void buildPoints(final List<SkipDataBean> points) {
        if (viewWidth == 0 || viewHeight == 0 || EmptyUtils.isEmpty(points)) {
            return;
        }
        if (points.size() > 1) {
            viewWidth += columnWidth * (points.size() - 1);
        }
        // The gradient runs from 50 px above baseTop to the chart bottom in view coordinates, so
        // it does not move with scrolling.
        LinearGradient gradient = new LinearGradient(0, baseTop - 50, 0, baseTop + maxRectHeight,
                gradientStartColor, gradientEndColor, Shader.TileMode.REPEAT);
        this.gradient = gradient;
        fillPaint.setShader(gradient);

        maxScrollX = (points.size() - 1) * columnWidth;
        double min = points.get(0).getValue();
        double max = min;

        // Finds min and max in one pass; >= makes the last of several equal maxima the max index.
        for (int i = 0; i < points.size(); i++) {
            double value = points.get(i).getValue();
            if (value >= max) {
                maxValueIndex = i;
                max = value;
            }
            if (value < min) {
                min = value;
            }
        }
        if (maxValueIndex > 0) {
            points.get(maxValueIndex).setMaxValue(true);
        }

        double range = max - min;
        double ratio = range == 0 ? 0.6f : maxRectHeight * 0.8f / range;

        Paint.FontMetricsInt chartMetrics = textPaint.getFontMetricsInt();
        int bottomY = baseTop + maxRectHeight;
        // Lifts the value label clear of the dot and its ring: radius, 1.5 dp, ring width and
        // labelGap.
        float spacing = pointRadius + dpToPx(1.5f) + ringWidth + labelGap;
        items.clear();

        for (int i = 0; i < points.size(); i++) {
            SkipDataBean point = points.get(i);
            int y = (int) (baseTop + (max - point.getValue()) * ratio);
            PointF pointF = new PointF(centerX - (points.size() - 1 - i) * columnWidth, y);

            // Parses dataStr as yyyy-MM-dd into year, month (Calendar.MONTH is 0-based, hence + 1)
            // and day on the bean; if parsing fails the stack trace is printed and the bean keeps
            // its previous date fields, which the date label then shows.
            String dateStr = String.valueOf(point.getDataStr());
            try {
                Date parsed = dateFormat.parse(dateStr);
                calendar.setTime(parsed);
                point.setYear(calendar.get(Calendar.YEAR));
                point.setMonth(calendar.get(Calendar.MONTH) + 1);
                point.setDay(calendar.get(Calendar.DATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            TrendItem item = createItem(chartMetrics, bottomY, spacing, point, pointF, i + 1);
            item.point = pointF;

            items.add(item);
        }
        invalidate();
    }

    /**
     * Creates the paints and derives text heights by setting textPaint to each size in turn: 16 sp
     * for titleHeight (the bubble height), smallTextSize for yearTextHeight and largeTextSize for
     * textHeight, each ceil(descent - ascent) + 1. textPaint is left at largeTextSize.
     * bottomSpacing is the label height plus verticalPadding above and below, and sets where the
     * guide line ends.
     */
    private void initPaints(Context context) {
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(grayTextColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        selectedTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        selectedTextPaint.setTextSize(spToPx(11));
        selectedTextPaint.setColor(Color.WHITE);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setFakeBoldText(true);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(dpToPx(3));
        linePaint.setColor(primaryColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);

        grayDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayDotPaint.setStyle(Paint.Style.FILL);
        grayDotPaint.setColor(Color.parseColor("#FF4A4A4A"));

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(primaryColor);
        ringPaint.setStrokeWidth(ringWidth);

        dashPath = new Path();
        float dp_5 = getResources().getDimension(R.dimen.dp_5);
        // Dash pattern with equal on and off lengths and a phase of one dash.
        DashPathEffect pe = new DashPathEffect(new float[]{dp_5, dp_5, dp_5, dp_5}, dp_5);

        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedPaint.setColor(ContextCompat.getColor(context, R.color.color_CECECE));
        dashedPaint.setPathEffect(pe);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(dpToPx(1));

        textPaint.setTextSize(spToPx(16));
        Paint.FontMetrics titleMetrics = textPaint.getFontMetrics();
        titleHeight = (int) (Math.ceil(titleMetrics.descent - titleMetrics.ascent) + 1);
        textPaint.setTextSize(smallTextSize);
        Paint.FontMetrics labelMetrics = textPaint.getFontMetrics();
        yearTextHeight = (int) (Math.ceil(labelMetrics.descent - labelMetrics.ascent) + 1);
        bottomSpacing = yearTextHeight + verticalPadding * 2;
        textPaint.setTextSize(largeTextSize);
        Paint.FontMetrics numberMetrics = textPaint.getFontMetrics();
        textHeight = (int) (Math.ceil(numberMetrics.descent - numberMetrics.ascent) + 1);
        // A fixed locale keeps date parsing independent of the device's locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        calendar = Calendar.getInstance();
        tempRect = new RectF();
        linePath = new Path();
        bubblePath = new Path();
    }

    /**
     * Converts fixed dp and sp sizes to pixels and sets the colours; dp values are truncated by
     * dpToPx and sp values rounded by spToPx.
     */
    private void initSizes(Context context) {
        largeTextSize = spToPx(30);
        topMargin = dpToPx(2);
        bottomMargin = dpToPx(2);
        smallPadding = dpToPx(5);
        grayTextColor = Color.parseColor("#999999");
        arrowSize = dpToPx(9);
        textPadding = dpToPx(5);
        bubbleHalfWidth = dpToPx(10);
        bubbleOffset = dpToPx(5);
        bubbleBaseHeight = dpToPx(19);
        labelSpacing = dpToPx(11);
        bubbleCornerRadius = dpToPx(5);
        lineWidth = dpToPx(2);
        verticalPadding = dpToPx(9);
        smallTextSize = spToPx(12);
        dividerWidth = dpToPx(1);
        topPadding = dpToPx(9);

        gradientStartColor = Color.parseColor("#FFC1C1C3");
        gradientEndColor = Color.parseColor("#00FFFFFF");
        primaryColor = Color.parseColor("#FF4A4A4A");
        highlightColor = Color.parseColor("#FFF19C38");
        lineColor = Color.parseColor("#FF4A4A4A");
        accentColor = Color.parseColor("#63D798");

        pointRadius = dpToPx(3);
        ringWidth = dpToPx(1);
        labelGap = dpToPx(3);
    }

    /**
     * Builds a smooth path with one cubic segment per pair of items, using (x1,y1) as current,
     * (x2,y2) as previous, (x3,y3) as the one before and (x4,y4) as next. Controls are previous +
     * (current - beforePrevious) * smoothness and current - (next - previous) * smoothness;
     * missing neighbours at the ends repeat the end point. Points (0,50), (100,80), (200,50) give
     * the second segment controls (20,56) and (60,80).
     */
    private void buildCurvePath(List<TrendItem> points) {
        linePath.reset();
        float x1 = Float.NaN, y1 = Float.NaN;
        float x2 = Float.NaN, y2 = Float.NaN;
        float x3 = Float.NaN, y3 = Float.NaN;
        float x4 = Float.NaN, y4 = Float.NaN;
        int limit = points.size();

        for (int i = 0; i < limit; i++) {
            // These NaN checks fire only on the first pass; after that the shift at the bottom of
            // the loop fills all four slots.
            if (Float.isNaN(x1)) {
                PointF p = points.get(i).point;
                x1 = p.x + scrollOffset;
                y1 = p.y;
            }
            if (Float.isNaN(x2)) {
                if (i > 0) {
                    PointF p = points.get(i - 1).point;
                    x2 = p.x + scrollOffset;
                    y2 = p.y;
                } else {
                    x2 = x1;
                    y2 = y1;
                }
            }
            if (Float.isNaN(x3)) {
                if (i > 1) {
                    PointF p = points.get(i - 2).point;
                    x3 = p.x + scrollOffset;
                    y3 = p.y;
                } else {
                    x3 = x2;
                    y3 = y2;
                }
            }
            if (i < limit - 1) {
                PointF p = points.get(i + 1).point;
                x4 = p.x + scrollOffset;
                y4 = p.y;
            } else {
                x4 = x1;
                y4 = y1;
            }
            if (i == 0) {
                linePath.moveTo(x1, y1);
            } else {
                linePath.cubicTo(x2 + (x1 - x3) * curveSmoothness,
                        y2 + (y1 - y3) * curveSmoothness,
                        x1 - (x4 - x2) * curveSmoothness,
                        y1 - (y4 - y2) * curveSmoothness,
                        x1, y1);
            }
            // Shifts the window one point forward; x1 takes the already-read next point so the
            // next pass need not read it.
            x3 = x2;
            y3 = y2;
            x2 = x1;
            y2 = y1;
            x1 = x4;
            y1 = y4;
        }
    }

    /**
     * Returns the advance width and the tight glyph-bounds height; both are 0 for null or empty
     * text.
     */
    private float[] measureTextBounds(Paint paint, String text) {
        float[] result = new float[2];
        if (TextUtils.isEmpty(text)) return result;
        float width = paint.measureText(text, 0, text.length());
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        result[0] = width;
        result[1] = bounds.height();
        return result;
    }

    /**
     * Adds 0.5 before truncating, which rounds positive sizes to the nearest pixel.
     */
    private int spToPx(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Runs on a slow release. Movement over 10 px since down counts as a drag, and the scroller's
     * final x snaps to the nearest column multiple, 260 becoming 300 with columnWidth 100.
     * Otherwise it is a tap that brings the tapped column to center: with centerX 300, a tap at 80
     * gives delta 220, remainder 20 and target += 200; a tap at 460 gives delta -160, remainder 60
     * and target += -200; a tap within half a column of center changes nothing. The result is
     * clamped to 0..maxScrollX.
     */
    private void setClick(int x) {
        int target = scroller.getFinalX();
        if (Math.abs(lastDownX - x) > 10) {
            offsetRemainder = Math.abs(target % columnWidth);
            if (offsetRemainder < columnWidth / 2) {
                target -= offsetRemainder;
            } else {
                target += columnWidth - offsetRemainder;
            }
        } else {
            float delta = centerX - x;
            offsetRemainder = (int) Math.abs(delta % columnWidth);
            int steps = (int) (delta / columnWidth);
            if (offsetRemainder < columnWidth / 2) {
                if (steps != 0) {
                    target += delta > 0 ? (delta - offsetRemainder) : (delta + offsetRemainder);
                }
            } else {
                // A remainder of at least half a column rounds away from center: one more whole
                // column on the left side, or delta minus the missing part on the right.
                target += delta > 0 ? (++steps * columnWidth) : (delta - (columnWidth - offsetRemainder));
            }
        }
        if (target < 0) {
            target = 0;
        } else if (target > maxScrollX) {
            target = maxScrollX;
        }
        scrollToPosition(target, 0);
    }

    /**
     * Afterwards onDraw returns early, and a later onSizeChanged builds nothing because dataList
     * is empty.
     */
    public void clearData() {
        items.clear();
        dataList.clear();
        invalidate();
    }

    /**
     * Called by the framework during drawing; while the scroller is animating it copies its x,
     * clamped, into scrollOffset and invalidates, which keeps frames coming until the animation
     * ends.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
            if (scrollOffset < 0 || scrollOffset > maxScrollX) {
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                } else {
                    scrollOffset = maxScrollX;
                }
            }
            invalidate();
        }
    }

    /**
     * Stops the parent from intercepting when the move is mainly horizontal, so a vertically
     * scrolling parent does not take the drag; when mostly vertical (isHorizontalSwipe true) the
     * parent may take the gesture. Dispatch then continues normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalSwipe(ev.getX() - downX, ev.getY() - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isHorizontalSwipe(x - downX, y - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Null or empty input is ignored and the previous chart stays. Otherwise it copies the list,
     * resets scrolling so the newest item is centered with the scroller target at 0, and builds
     * items; an unsized view gets them later from onSizeChanged using the saved copy.
     */
    public void setData(List<SkipDataBean> data, boolean isDateMode, int dataType) {
        if (data == null || data.isEmpty()) {
            return;
        }
        this.dataType = dataType;
        this.isDateMode = isDateMode;
        dataList.clear();
        dataList.addAll(data);
        itemCount = data.size();
        selectedIndex = data.size() - 1;
        scrollOffset = 0;
        if (scroller != null) {
            scroller.setFinalX(0);
        }
        buildPoints(data);
    }

    /**
     * Starts from the scroller's final position rather than its current one, so successive calls
     * add onto the pending target instead of restarting from where the animation is.
     */
    public void startScrollBy(int dx, int dy) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    /**
     * Items are windowed before the curve is built, the curve before the fill reuses linePath, and
     * the bubble is drawn last so it lies over the labels and line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items == null || items.isEmpty()) return;
        updateVisibleItems(scrollOffset);
        buildCurvePath(visibleItems);
        drawFillArea(canvas);
        drawLabels(canvas);
        drawSelectedBubble(canvas);
    }

    /**
     * Derives the layout: columnWidth = w / 6 (1080 px gives 180) and centerX = w / 2. baseTop
     * sits below the value text height and both margins; maxRectHeight is the height left after
     * that, the bottom label row, its padding and the divider. Points are rebuilt from the stored
     * data because every position depends on these values.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        viewWidthF = w;
        columnWidth = w / (VISIBLE_COLUMNS);
        centerX = (int) (viewWidthF / 2.0F);
        int reserved = textHeight;
        maxRectHeight = (int) (h - reserved - topMargin - bottomMargin - topPadding * 2 - dividerWidth - yearTextHeight);
        baseTop = (int) (reserved + topMargin + bottomMargin);
        buildPoints(dataList);
        String debug = "baseTop =" + baseTop + "，maxRectHeight =" + maxRectHeight + "，viewHeight =" + viewHeight;
    }

    /**
     * Consumes every event. MOVE scrolls by the change since the previous event while the offset
     * is in range. On UP or CANCEL the velocity is measured in pixels per second, capped at the
     * maximum fling velocity; a fast release flings within 0..(n - 1) * columnWidth and snaps its
     * end to a column, and a slow UP goes to setClick. The selected index comes from the final x:
     * 10 items, columnWidth 100 and final x 300 give 10 - 1 - 3 = 6.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownX = x;
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE: {
                if (Math.abs(scrollOffset) <= maxScrollX) {
                    startScrollBy(x - lastTouchX, 0);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float vx = velocityTracker.getXVelocity();
                if (Math.abs(vx) > minFlingVelocity) {
                    scroller.fling(scrollOffset, 0, (int) vx, (int) velocityTracker.getYVelocity(),
                            0, getMinMove(), 0, 0);
                    int finalPos = scroller.getFinalX();
                    // Rounds the fling's end to the nearest column: 470 with columnWidth 100
                    // leaves remainder 70 and becomes 500.
                    offsetRemainder = Math.abs(finalPos % columnWidth);
                    if (offsetRemainder < columnWidth / 2) {
                        finalPos -= offsetRemainder;
                    } else {
                        finalPos += (columnWidth - offsetRemainder);
                    }
                    scroller.setFinalX(finalPos);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture is not a tap: snap the pending target to the nearest column.
                    int snapped = Math.round((float) scroller.getFinalX() / columnWidth) * columnWidth;
                    scrollToPosition(Math.max(0, Math.min(snapped, maxScrollX)), 0);
                } else {
                    setClick((int) event.getX());
                }
                int xx = Math.abs(scroller.getFinalX() / columnWidth);
                selectedIndex = xx;
                selectedIndex = items.size() - 1 - selectedIndex;
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                if (selectedIndex > items.size() - 1) {
                    selectedIndex = items.size() - 1;
                }
                if (onTableSelectListener != null) {
                    onTableSelectListener.onTableSelect(selectedIndex, scroller.getDuration());
                }

                // The tracker is recycled after each gesture and obtained again on the next event.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        lastTouchX = x;
        return true;
    }

    /**
     * Converts an absolute target into a delta from the scroller's pending final position.
     */
    public void scrollToPosition(int targetX, int targetY) {
        startScrollBy(targetX - scroller.getFinalX(), targetY - scroller.getFinalY());
    }

    /**
     * Centers the largest value: target = centerX - item x = (n - 1 - maxIndex) * columnWidth, so
     * 10 items, max at index 4 and columnWidth 100 give 500. Does nothing before data is built, or
     * once it has run, until setMaxValueIndexSlide(false).
     */
    public void scrollToMaxValue() {
        if (items.size() > 0 && maxValueIndex >= 0) {
            if (maxValueIndexSlid) return;
            float maxX = items.get(maxValueIndex).centerX;
            String debug = "mMaxValueIndex = " + maxValueIndex + "centerX is = " + maxX;
            scrollToPosition((-(int) maxX) + centerX, 0);
            maxValueIndexSlid = true;
        }
    }

    public void setMaxValueIndexSlide(boolean flag) {
        maxValueIndexSlid = flag;
    }

    public void setOnTableSelectListener(OnTableSelectListener mLisenter) {
        this.onTableSelectListener = mLisenter;
    }

    /**
     * Layout for one point in unscrolled coordinates: value label text and baseline, bottom label
     * text and baseline, dot position, and the point the curve passes through.
     */
    private class TrendItem {
        private float centerX, centerY;
        private String centerStr;
        private float bottomX, bottomY;
        private String bottomStr;
        private float circleX, circleY;
        private float yearX, yearY;
        private String yearStr;
        private Path path;
        private PointF point;

        TrendItem() {
        }

        void setBottomStr(String bottomStr) {
            this.bottomStr = bottomStr;
        }

        void setBottomX(float bottomX) {
            this.bottomX = bottomX;
        }

        void setBottomY(float bottomY) {
            this.bottomY = bottomY;
        }

        void setCenterStr(String centerStr) {
            this.centerStr = centerStr;
        }

        void setCenterX(float centerX) {
            this.centerX = centerX;
        }

        void setCenterY(float centerY) {
            this.centerY = centerY;
        }

        void setCircleX(float circleX) {
            this.circleX = circleX;
        }

        void setCircleY(float circleY) {
            this.circleY = circleY;
        }

        void setPath(Path path) {
            this.path = path;
        }

        void setYearStr(String yearStr) {
            this.yearStr = yearStr;
        }

        void setYearX(float yearX) {
            this.yearX = yearX;
        }

        void setYearY(float yearY) {
            this.yearY = yearY;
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
    }

    /**
     * Receives the selected item index, 0 being the oldest, and the scroller's animation duration
     * in milliseconds after each release.
     */
    public interface OnTableSelectListener {
        void onTableSelect(int chooseIndex, int scrollDuration);
    }
}
