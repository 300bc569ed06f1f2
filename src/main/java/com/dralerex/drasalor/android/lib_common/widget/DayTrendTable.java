package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.bean.TrendDataBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间维度单位表格
 */
public class DayTrendTable extends View {
    public DayTrendTable(Context context) {
        this(context, null);
    }

    private float unusedFloatValue;
    private Path linePath;
    private PathMeasure pathMeasure;
    private int contentWidth;
    private int measuredHeight;
    private ViewConfiguration viewConfig;

    /**
     * Recomputes layout and point positions. It runs on every draw because each point's x depends
     * on scrollX. It requires a non-empty dataList, since element 0 seeds the min and max.
     */
    private void computePoints() {
        contentWidth = getMeasuredWidth();
        int maxContentWidth = 0;
        if (dataList.size() > 1) {
            maxContentWidth = screenWidth + itemWidth * (dataList.size() - 1);
        }
        contentWidth = Math.max(screenWidth, maxContentWidth);
        measuredHeight = getMeasuredHeight();
        plotHeight = measuredHeight - yearTextHeight - topPadding - bottomPadding - dateOffset * 2 - lineStrokeWidth - textHeight;
        plotTop = topPadding + yearTextHeight + bottomPadding;
        // Seven items per screen width. For example, 1080 px gives an itemWidth of 154.
        itemWidth = screenWidth / 7;
        double largestVal = dataList.get(0).getValue();
        double smallestVal = dataList.get(0).getValue();

        for (TrendDataBean trendDataBean : dataList) {
            double value = trendDataBean.getValue();
            if (value > largestVal) {
                largestVal = value;
            }
            if (value < smallestVal) {
                smallestVal = value;
            }
        }

        // This field is static, so every instance of the chart writes to the same value.
        valueSpan = largestVal - smallestVal;

        // The value range fills 80% of plotHeight. For example, values 60 to 70 with a plotHeight
        // of 500 give 40 px per unit, so 65 lands at plotTop + 200.
        double scale = plotHeight * 0.8f / valueSpan;

        points.clear();
        for (int i = 0; i < dataList.size(); i++) {
            TrendDataBean trendBean = dataList.get(i);
            Double value = trendBean.getValue();
            // The largest value maps to plotTop and smaller values sit lower, because screen y
            // grows downward.
            int valuePoint = (int) ((largestVal - value) * scale) + plotTop;
            // Point i sits at the screen center when scrollX equals -i * itemWidth.
            PointF pointF = new PointF(screenWidth / 2 + scrollX + itemWidth * i, valuePoint);
            points.add(pointF);
            // recordDate is parsed as yyyy-MM-dd. When parsing fails, the bean's year, month, day
            // and showYear are left unchanged.
            String dateStr = String.valueOf(trendBean.getRecordDate());
            try {
                Date date = dateFormat.parse(dateStr);
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                trendBean.setYear(year);
                // Calendar.MONTH is zero-based, hence the +1.
                trendBean.setMonth(calendar.get(Calendar.MONTH) + 1);
                trendBean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                // The year marker is shown on the first entry and wherever the year differs from
                // the previous entry.
                if (i == 0) {
                    trendBean.setShowYear(true);
                } else {
                    trendBean.setShowYear(year != dataList.get(i - 1).getYear());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        buildPaths();
    }

    /**
     * dp 转 px
     */
    public static float dpToPx(Context context, float dp) {
        final float mDensity = context.getResources().getDisplayMetrics().density;
        return dp * mDensity;
    }

    /**
     * Six horizontal lines split plotHeight into five equal bands. The integer division drops any
     * remainder.
     */
    private void drawGrid(Canvas canvas) {
        canvas.save();
        int height = plotHeight / 5;
        for (int i = 0; i < 6; i++) {
            float y = plotTop + i * height;
            canvas.drawLine(0, y, getMeasuredWidth(), y, gridPaint);
        }
        canvas.restore();
    }

    /**
     * 最小移动距离
     */
    private int getMinMove() {
        int minMove = Integer.MIN_VALUE;
        if (points == null || (points != null && points.size() <= 0)) {
            return minMove;
        }
        minMove = contentWidth - getMeasuredWidth() + overscroll;
        return minMove;
    }


    /**
     * The scrollXPos parameter is not read; the position comes from computePoints.
     */
    private void drawCurve(Canvas canvas, int scrollXPos) {
        computePoints();
        if (linePath == null) {
            return;
        }
        canvas.save();
        int size = points.size();
        if (size > 0) {
            canvas.drawPath(linePath, linePaint);
            // The gradient fill is drawn only with more than two points. The gradient begins 50 px
            // above plotTop so its top color is already faded at the grid.
            if (size > 2) {
                Shader shader = new LinearGradient(0, plotTop - 50, 0, plotTop + plotHeight,
                        gradientStartColor,
                        gradientEndColor, Shader.TileMode.REPEAT);
                fillPaint.setShader(shader);
                fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                fillPaint.setStrokeWidth(thinStrokeWidth);
                canvas.drawPath(fillPath, fillPaint);
            }
        }
        canvas.restore();
    }

    private void drawLabels(Canvas canvas) {
        canvas.save();
        // The metrics are read once, before the text size is changed below, so all three labels in
        // this loop are centered with them.
        Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
        int bottomY = plotTop + plotHeight;
        // Vertical clearance between the value label and the point, so the text clears the
        // enlarged circle and its stroke.
        float textVerIO = pointRadius + getResources().getDimension(R.dimen.dp_1_5)+pointStrokeWidth+labelGap;
        for (int i = 0; i < points.size(); i++) {
            PointF pointF = points.get(i);
            TrendDataBean listBean = dataList.get(i);
            String displayText = String.valueOf(listBean.getValue());
            float displayWidth = textPaint.measureText(displayText);
            textBounds.set(pointF.x - displayWidth / 2, pointF.y - yearTextHeight - textVerIO,
                    pointF.x + displayWidth / 2, pointF.y - textVerIO);
            // Baseline that vertically centers the text in textBounds: (top + bottom - fm.top -
            // fm.bottom) / 2.
            int fontCenterY = (int) (textBounds.bottom + textBounds.top - metricsInt.bottom - metricsInt.top) / 2;
            canvas.drawText(displayText, textBounds.centerX(), fontCenterY, textPaint);

            textPaint.setTextSize(dateTextSize);
            StringBuilder stringBuilder = new StringBuilder();
            // Month and day are not zero-padded. For example, the date becomes "3-7".
            stringBuilder.append(listBean.getMonth()).append("-").append(listBean.getDay());
            float dateDisplayWidth = textPaint.measureText(stringBuilder.toString());
            textBounds.set(pointF.x - dateDisplayWidth / 2, bottomY + dateOffset, pointF.x + dateDisplayWidth / 2, bottomY + dateOffset + textHeight);
            int dateCenterY = (int) (textBounds.bottom + textBounds.top - metricsInt.bottom - metricsInt.top) / 2;
            canvas.drawText(stringBuilder.toString(), textBounds.centerX(), dateCenterY, textPaint);

            //画浅灰色虚线
            yearLinePath.reset();
            if (listBean.isShowYear()) {
                yearLinePath.moveTo(pointF.x, topPadding);
                yearLinePath.lineTo(pointF.x, plotTop + plotHeight);
                canvas.drawPath(yearLinePath, dashedLinePaint);

                textPaint.setTextSize(yearTextSize);
                String year = listBean.getYear() + "年";
                float yearDisplayWidth = textPaint.measureText(year);
                textBounds.set(pointF.x + yearOffset, topPadding, pointF.x + yearOffset + yearDisplayWidth, topPadding + yearTextHeight);
                int yearCenterY = (int) (textBounds.bottom + textBounds.top - metricsInt.bottom - metricsInt.top) / 2;
                canvas.drawText(year, textBounds.centerX(), yearCenterY, textPaint);
            }

            int currentScrollX = -scrollX;
            int offset = currentScrollX % itemWidth;
            //放大倍数半径
            float extendMultiples = pointRadius;
            float halfWidth = itemWidth / 2.0f;
            // Index of the point nearest the center for the current scroll. Only that point gets
            // an enlarged radius.
            int temS =  (int) ((halfWidth + currentScrollX) / itemWidth);
            if(temS == i){
                // The radius grows by up to 1 dp. With an itemWidth of 154 (half 77), an offset of
                // 0 adds 1 dp and an offset of 77 adds nothing.
                float movePx = Math.abs(halfWidth-offset);
                extendMultiples += getResources().getDimension(R.dimen.dp_1)*movePx /halfWidth;
            }

            canvas.drawCircle(pointF.x, pointF.y, extendMultiples, pointFillPaint);
            canvas.drawCircle(pointF.x, pointF.y, extendMultiples + pointStrokeWidth/2.0f, pointBorderPaint);
        }
        canvas.restore();
    }

    /**
     * Must run after initDimens, because it reads colors, sizes and stroke widths set there.
     */
    private void initPaints(Context context) {
        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setStyle(Paint.Style.FILL);
        basePaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_3));
        linePaint.setColor(lineColor);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_0_5));
        gridPaint.setColor(getResources().getColor(R.color.color_EEEEEE));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        pointFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointFillPaint.setStyle(Paint.Style.FILL);
        pointFillPaint.setColor(Color.WHITE);

        pointBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointBorderPaint.setStyle(Paint.Style.STROKE);
        pointBorderPaint.setColor(lineColor);
        pointBorderPaint.setStrokeWidth(pointStrokeWidth);


        textPaint.setTextSize(dateTextSize);
        Paint.FontMetrics fmInt = textPaint.getFontMetrics();
        // Line height is the ceiling of (descent - ascent) plus one pixel, used for the date row.
        textHeight = (int) (Math.ceil(fmInt.descent - fmInt.ascent) + 1);
        textPaint.setTextSize(yearTextSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        yearTextHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 1);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
        textBounds = new RectF();
        tempRect = new Rect();
        linePath = new Path();
        fillPath = new Path();
        yearLinePath = new Path();
        float lineWidth = getResources().getDimension(R.dimen.dp_5);
        float phase = lineWidth;
        // Dashes and gaps are both 5 dp.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{lineWidth, lineWidth, lineWidth, lineWidth}, phase);
        dashedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedLinePaint.setColor(getResources().getColor(R.color.color_CECECE));
        dashedLinePaint.setPathEffect(dashPathEffect);
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        dashedLinePaint.setStrokeWidth(thinStrokeWidth);
    }

    private void initDimens(Context context) {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        itemWidth = screenWidth / 7;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        titleTextSize = (int) getResources().getDimension(R.dimen.sp_16);
        yearTextSize = (int) getResources().getDimension(R.dimen.sp_12);
        textColor = getResources().getColor(R.color.color_999999);

        topPadding = (int) getResources().getDimension(R.dimen.dp_12);
        bottomPadding = (int) getResources().getDimension(R.dimen.dp_36);

        yearOffset = (int) getResources().getDimension(R.dimen.dp_5);

        valueTextSize = (int) getResources().getDimension(R.dimen.sp_18);
        itemTextOffset = (int) getResources().getDimension(R.dimen.dp_69);
        valueLabelOffset = (int) getResources().getDimension(R.dimen.dp_35);
        smallGap = (int) getResources().getDimension(R.dimen.dp_5);

        dateTextSize = (int) getResources().getDimension(R.dimen.sp_12);

        lineStrokeWidth = (int) getResources().getDimension(R.dimen.dp_0_5);
        dateOffset = (int) getResources().getDimension(R.dimen.dp_9);
        gradientStartColor = getResources().getColor(R.color.color_7047DE69);
        gradientEndColor = getResources().getColor(R.color.color_0679D58E);
        lineColor = getResources().getColor(R.color.color_63D798);
        pointRadius = getResources().getDimension(R.dimen.dp_3);
        pointStrokeWidth = getResources().getDimension(R.dimen.dp_2);
        thinStrokeWidth = (int) getResources().getDimension(R.dimen.dp_1);
        labelGap = (int) getResources().getDimension(R.dimen.dp_3);
    }

    /**
     * Builds a smooth curve through the points using cubic segments. Each segment's control points
     * follow the direction from the neighbor before to the neighbor after, scaled by
     * curveSmoothness. At the ends, missing neighbors repeat the end point, which flattens the
     * tangent there.
     */
    private void buildPaths() {
        linePath.reset();
        fillPath.reset();
        int size = this.points.size();
        float prevX = Float.NaN, prevY = Float.NaN;
        float currX = Float.NaN, currY = Float.NaN;
        float prevPrevX = Float.NaN, prevPrevY = Float.NaN;
        float nextX, nextY;

        for (int i = 0; i < size; i++) {
            // The NaN checks only seed values on the first pass. After that the values shift along
            // at the bottom of the loop.
            if (Float.isNaN(currX)) {
                PointF point = this.points.get(i);
                currX = point.x;
                currY = point.y;
            }
            if (Float.isNaN(prevX)) {
                if (i > 0) {
                    PointF point = this.points.get(i - 1);
                    prevX = point.x;
                    prevY = point.y;
                } else {
                    prevX = currX;
                    prevY = currY;
                }
            }
            if (Float.isNaN(prevPrevX)) {
                if (i > 1) {
                    PointF point = this.points.get(i - 2);
                    prevPrevX = point.x;
                    prevPrevY = point.y;
                } else {
                    prevPrevX = prevX;
                    prevPrevY = prevY;
                }
            }

            if (i < size - 1) {
                PointF point = this.points.get(i + 1);
                nextX = point.x;
                nextY = point.y;
            } else {
                nextX = currX;
                nextY = currY;
            }

            if (i == 0) {
                // The fill outline starts on the plot bottom under the first point, so the closed
                // shape covers the area beneath the curve.
                fillPath.moveTo(currX, plotTop + plotHeight);
                fillPath.lineTo(currX, currY);
                linePath.moveTo(currX, currY);
            } else {
                float smoothness = this.curveSmoothness;
                float controlPoint1X = prevX + (currX - prevPrevX) * smoothness;
                float controlPoint1Y = prevY + (currY - prevPrevY) * smoothness;
                
                float controlPoint2X = currX - (nextX - prevX) * smoothness;
                float controlPoint2Y = currY - (nextY - prevY) * smoothness;
                
                linePath.cubicTo(controlPoint1X, controlPoint1Y, 
                                controlPoint2X, controlPoint2Y, 
                                currX, currY);
                
                fillPath.cubicTo(controlPoint1X, controlPoint1Y, 
                               controlPoint2X, controlPoint2Y, 
                               currX, currY);
            }
            prevPrevX = prevX;
            prevPrevY = prevY;
            prevX = currX;
            prevY = currY;
            currX = nextX;
            currY = nextY;
        }

        // The fill closes down to the plot bottom under the last point. With a single point it
        // stays open, but it is only drawn for more than two points.
        if (this.points.size() > 1) {
            fillPath.lineTo(points.get(points.size() - 1).x, plotTop + plotHeight);
            fillPath.close();
        }

        pathMeasure = new PathMeasure(linePath, false);
    }

    private int dateOffset;

    private int lineColor;
    private Paint linePaint;
    private Paint gridPaint;
    private int gradientStartColor;
    private int screenWidth;
    private int itemWidth;
    private int screenHeight;
    private int scrollX;
    private int scrollOrigin = 0;
    private int targetScrollX = -1;


    private float unusedFloatRatio;
    private int lineStrokeWidth;
    private Rect tempRect;
    private int contentHeight;
    private int gradientEndColor;
    private SimpleDateFormat dateFormat;
    private float curveSmoothness = 0.2f; // 曲线平滑度因子
    private int lastIndex;
    private int unusedIntValue;
    private Paint dashedLinePaint;
    private Path yearLinePath;
    private int topPadding;
    private int unusedIntOffset;
    private float pointRadius;
    private int thinStrokeWidth;
    private Paint pointFillPaint;
    private Paint basePaint;
    private Paint pointBorderPaint;


    private TextPaint textPaint;
    private RectF textBounds;
    private int textHeight;
    private int titleTextSize;
    private int textColor;
    private int itemTextOffset;
    private int yearTextSize;
    private int valueLabelOffset;
    private int smallGap;
    private int valueTextSize;


    private int dateTextSize;

    private int yearOffset;
    private int plotHeight;


    private Calendar calendar;

    private int unusedIntHeight;
    private float pointStrokeWidth;

    private float unusedFloatWidth;
    private int yearTextHeight;


    private Path unusedLinePath;
    private Path fillPath;
    private int labelGap;
    private int plotTop;
    private int unusedIntCount;


    /**
     * Shared across all instances; see computePoints.
     */
    private static double valueSpan = 150;

    private int unusedIntStart = 0;

    private float unusedFloatSize;
    private List<PointF> points = new ArrayList<>();
    private Paint fillPaint;
    private int unusedIntColor;

    private float unusedFloatOffset;
    private int bottomPadding;


    private int unusedIntIndex;


    private VelocityTracker velocityTracker;

    private Scroller scroller;
    private Scroller flingScroller;

    /**
     * 横坐标超出距离
     */
    private int overscroll;

    private int offsetRemainder;

    private int unusedIntWidth;

    private int downX;
    private int upX;
    private int lastTouchX;

    private TableSelectListener selectListener;
    private List<TrendDataBean> dataList = new ArrayList<>();
    private GestureDetectorCompat gestureDetector;

    public DayTrendTable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayTrendTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewConfig = ViewConfiguration.get(context);
        scroller = new Scroller(getContext());
        flingScroller = new Scroller(getContext());
        gestureDetector = new GestureDetectorCompat(getContext(), new FlingGestureListener());
        // Zero dp, so dragging is allowed only while scrollX stays between -getMinMove() and 0.
        overscroll = (int) dpToPx(context, 0);

        initDimens(context);
        initPaints(context);
    }

    private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int xMax = getMinMove();
            // The fling is limited to x in [-getMinMove(), scrollOrigin], and y is fixed at 0.
            scroller.fling(scrollX, 0, (int) velocityX, (int) velocityY, -xMax, scrollOrigin, 0, 0);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }



    @Override
    public void computeScroll() {
        // Copies the animated x into scrollX and redraws until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            int endX = scroller.getCurrX();
            scrollX = endX;
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        event.getRawX();
        event.getRawY();
        // Keeps parent scrolling containers from taking horizontal drags away from this chart.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Null or empty input is ignored, so the previous data stays shown. The list is copied, but
     * the beans themselves are shared, and computePoints writes year, month, day and showYear into
     * the caller's objects.
     */
    public void setData(List<TrendDataBean> dataList1, String unit) {
        if (dataList1 == null || dataList1.isEmpty()) {
            return;
        }
        dataList.clear();
        dataList.addAll(dataList1);

        if (dataList.size() > 1) {
            lastIndex = dataList.size() - 1;
        }

        computePoints();
        invalidate();
    }


    public void smoothScrollBy(int dx, int dy) {
        // Starts from the scroller's final x, not its current x, so repeated calls add onto the
        // pending target.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    public void smoothScrollTo(int fx, int fy) {
        LogUtils.d("smoothScrollTo fx=" + fx + "，mScroller.getFinalX()=" + scroller.getFinalX());
        int dx = fx - scroller.getFinalX();
        int dy = fy - scroller.getFinalY();
        smoothScrollBy(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        drawGrid(canvas);
        drawCurve(canvas, scrollX);
        drawLabels(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.dataList == null || dataList.isEmpty()) {
            return;
        }
        computePoints();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                lastTouchX = x;
                downX = x;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag moves the chart only while scrollX is inside the allowed range. dx is
                // measured from lastTouchX, which is updated at the end of each event.
                if ((scrollX >= 0 && scrollX <= overscroll) || (scrollX <= 0 && scrollX >= -getMinMove())) {
                    int dx = x - lastTouchX;
                    smoothScrollBy(dx, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.d("MotionEvent.ACTION_UP mScroller.getFinalX()=" + scroller.getFinalX());
                upX = (int) event.getX();
                LogUtils.d("TAG", "downx =" + downX + " x =" + upX);
                // After a drag, the target snaps to the nearest multiple of itemWidth. The remainder
                // is taken in [0, itemWidth), so a target of -230 with an itemWidth of 154 gives a
                // remainder of 78 and a new target of -154.
                targetScrollX = scroller.getFinalX();
                if (Math.abs(downX - upX) > 0) {
                    offsetRemainder = ((targetScrollX % itemWidth) + itemWidth) % itemWidth;
                    LogUtils.d("TAG", "distance =" + offsetRemainder);
                    if (offsetRemainder < itemWidth / 2) {
                        targetScrollX = targetScrollX - offsetRemainder;
                    } else {
                        targetScrollX = targetScrollX + (itemWidth - offsetRemainder);
                    }
                } else {
                    // A tap (no movement between down and up) shifts the target by whole items,
                    // based on how far the tap was from the screen center.
                    LogUtils.d("getScrollX() =" + getScrollX());
                    float distanceX = screenWidth / 2 - upX;
                    LogUtils.d("TAG", "距离目标的位置 =x" + distanceX + " final x = " + targetScrollX);
                    offsetRemainder = (int) Math.abs(distanceX % itemWidth);
                    int offsetItemCount = (int) (distanceX / itemWidth);
                    if (offsetRemainder < itemWidth / 2) {
                        if (offsetItemCount == 0) {
                            // A tap within half an item of the center returns without scrolling.
                            return false;
                        }
                        if (distanceX > 0) {
                            targetScrollX = (int) (targetScrollX + (distanceX - offsetRemainder));
                        } else {
                            targetScrollX = (int) (targetScrollX + (distanceX + offsetRemainder));
                        }
                    } else {
                        if (distanceX > 0) {
                            targetScrollX = targetScrollX + (offsetItemCount + 1) * itemWidth;
                        } else {
                            targetScrollX = (int) (targetScrollX + distanceX - (itemWidth - offsetRemainder));
                        }
                    }
                }
                LogUtils.d("finalX =" + targetScrollX);
                smoothScrollTo(targetScrollX, 0);
                // Clamps to the scroll range. This second call replaces the snap target because
                // smoothScrollTo measures from the scroller's final x.
                if (targetScrollX > 0) {
                    smoothScrollTo(scrollOrigin, 0);
                } else if (targetScrollX < -getMinMove()) {
                    smoothScrollTo(-getMinMove(), 0);
                }
                if (selectListener != null && itemWidth > 0) {
                    int selectedIndex = Math.min(Math.abs(scroller.getFinalX() / itemWidth), dataList.size() - 1);
                    selectListener.onTableItemSelect(selectedIndex, scroller.getDuration());
                }
                break;
        }
        lastTouchX = x;
        return true;
    }

    public void setOnTableSelectListener(TableSelectListener listener) {
        this.selectListener = listener;
    }

    public interface TableSelectListener {
        void onTableItemSelect(int position, int delayedTime);
    }

}
