/*
 * Draws a horizontally scrollable bar chart with seven columns per screen width. Gestures go
 * through a GestureDetector: drags and flings move scrollOffset, which is clamped to the content
 * width, and a tap selects the bar under the finger. setHistogramData stores the list and finds
 * the first largest value, and refreshHistogram applies the scroll position once the view has a
 * width. onDraw scales bars against that largest value, shows the value over the selected bar and
 * labels each column.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.bean.SkipDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳绳柱状图：每屏 7 根柱子，可左右滑动，点击选中某根柱子并显示数值
 */
public class SkipHistogram extends View {

    private static final int COLUMN_COUNT = 7;

    private final List<SkipDataBean> dataList = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final float density;
    /**
     * Chooses the bottom labels: month-day when true, 1-based position when false.
     */
    private boolean dateMode = true;
    private boolean slideToMaxValue;
    /**
     * -1 means nothing is selected, and then every bar is drawn fully opaque.
     */
    private int selectedIndex = -1;
    /**
     * Index of the first largest value, or -1 for an empty list; onDraw reads it only when the
     * list is not empty.
     */
    private int maxIndex = -1;
    /**
     * Pixels scrolled from the left edge of the first column, kept between 0 and maxScroll.
     */
    private float scrollOffset;

    public SkipHistogram(Context context) {
        this(context, null);
    }

    public SkipHistogram(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.parseColor("#FFF19C38"));
        axisPaint.setColor(Color.parseColor("#999999"));
        axisPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        axisPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.parseColor("#FFF19C38"));
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so adding it scrolls toward
                // later bars.
                scrollOffset = clamp(scrollOffset + distanceX);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because the offset moves opposite to the finger; bounds
                // of 0 and maxScroll stop the fling at either end, and computeScroll applies its
                // positions.
                scroller.fling((int) scrollOffset, 0, (int) -velocityX, 0, 0, (int) maxScroll(), 0, 0);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Uses the content position, not the screen position: a tap at x = 250 with a 300
                // offset and 100-pixel columns selects index 5. A tap past the last bar clears the
                // selection.
                int index = (int) ((e.getX() + scrollOffset) / columnWidth());
                selectedIndex = index >= 0 && index < dataList.size() ? index : -1;
                invalidate();
                return true;
            }
        });
    }

    /**
     * useDate 为 true 时底部显示月-日，否则显示序号
     */
    public void setHistogramData(List<SkipDataBean> list, boolean useDate) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        dateMode = useDate;
        maxIndex = -1;
        for (int i = 0; i < dataList.size(); i++) {
            // The strict comparison keeps the first index when several bars share the top value.
            if (maxIndex < 0 || dataList.get(i).getValue() > dataList.get(maxIndex).getValue()) {
                maxIndex = i;
            }
        }
        selectedIndex = -1;
        refreshHistogram();
    }

    /**
     * 允许时刷新后滑到最大值所在的柱子并选中它
     */
    public void setMaxValueIndexSlide(boolean slide) {
        this.slideToMaxValue = slide;
    }

    /**
     * 按当前尺寸重新定位，尺寸变化或数据变化后调用
     */
    public void refreshHistogram() {
        // Before layout the width is 0, so nothing is moved; call again once the view has been
        // sized.
        if (getWidth() == 0) {
            return;
        }
        scroller.forceFinished(true);
        if (slideToMaxValue && maxIndex >= 0) {
            selectedIndex = maxIndex;
            // Centers the tallest bar, then clamps: with 100-pixel columns on a 700-pixel view,
            // index 8 wants 850 - 350 = 500, which is cut to maxScroll.
            scrollOffset = clamp(columnWidth() * (maxIndex + 0.5f) - getWidth() / 2f);
        } else {
            // Clamps the kept offset again, because a new size or shorter data can lower
            // maxScroll.
            scrollOffset = clamp(scrollOffset);
        }
        invalidate();
    }

    private float columnWidth() {
        return getWidth() / (float) COLUMN_COUNT;
    }

    private float maxScroll() {
        // The content width beyond one screen: 10 bars in 100-pixel columns give 1000 - 700 = 300.
        // Seven bars or fewer give 0, so the chart cannot scroll.
        return Math.max(0, columnWidth() * dataList.size() - getWidth());
    }

    private float clamp(float offset) {
        return Math.max(0, Math.min(maxScroll(), offset));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Requested on every event, so a scrolling parent never takes over a gesture that starts
        // on the chart.
        getParent().requestDisallowInterceptTouchEvent(true);
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Continues a fling frame by frame until the scroller stops.
        if (scroller.computeScrollOffset()) {
            scrollOffset = clamp(scroller.getCurrX());
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList.isEmpty()) {
            return;
        }
        float column = columnWidth();
        // The value label above a bar and the axis text below the baseline each get a reserved
        // band, so the tallest bar stops just under the label band.
        float labelHeight = labelPaint.getTextSize() + 4 * density;
        float axisHeight = axisPaint.getTextSize() + 8 * density;
        float chartBottom = getHeight() - axisHeight;
        float chartHeight = chartBottom - labelHeight;
        // At least 1, so a list of all zeros divides safely and draws flat bars.
        int max = Math.max(1, dataList.get(maxIndex).getValue());
        // Bars are at most 12 dp wide and no wider than half a column.
        float barHalf = Math.min(column / 4, 6 * density);
        canvas.drawLine(0, chartBottom, getWidth(), chartBottom, axisPaint);
        for (int i = 0; i < dataList.size(); i++) {
            float centerX = column * (i + 0.5f) - scrollOffset;
            // Skips columns more than one column width off screen.
            if (centerX < -column || centerX > getWidth() + column) {
                continue;
            }
            SkipDataBean bean = dataList.get(i);
            float top = chartBottom - chartHeight * bean.getValue() / max;
            // When a bar is selected, the others are dimmed to alpha 120.
            barPaint.setAlpha(selectedIndex < 0 || selectedIndex == i ? 255 : 120);
            barRect.set(centerX - barHalf, top, centerX + barHalf, chartBottom);
            canvas.drawRoundRect(barRect, barHalf, barHalf, barPaint);
            if (i == selectedIndex) {
                canvas.drawText(String.valueOf(bean.getValue()), centerX, top - 4 * density, labelPaint);
            }
            String axis = dateMode ? bean.getMonth() + "-" + bean.getDay() : String.valueOf(i + 1);
            canvas.drawText(axis, centerX, getHeight() - 4 * density, axisPaint);
        }
    }
}
