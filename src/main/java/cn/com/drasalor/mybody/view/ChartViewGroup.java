/*
 * Lays out a scrollable chart as four scroll containers: a value column on the left and right, a
 * label strip along the bottom, and the chart itself in the middle. It also draws a fixed grid of
 * six columns and five horizontal lines behind them. setData splits the series between the side
 * columns, hands all of it to the chart and then remeasures, so the content width follows the
 * number of points in the first series. The group intercepts each touch gesture from its down
 * event and moves the containers itself, keeping the chart aligned with the bottom strip
 * horizontally and with both columns vertically. On release an OverScroller fling starts, and
 * computeScroll pushes each of its steps to all four containers.
 */
package cn.com.drasalor.mybody.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import cn.com.drasalor.mybody.R;

import java.util.List;

public class ChartViewGroup extends FrameLayout implements IScrollListener {

    /**
     * Gap between the inner edge of a side column and the first or last vertical grid line; it is
     * also passed to the chart and bottom views.
     */
    private float sidePadding;
    private float barWidth;
    /**
     * Space above the top grid line, shared with the side and chart views.
     */
    private int topPadding;
    private int bottomPadding;
    //左右View的長度
    private int leftWidth;
    private int rightWidth;
    //下方日期格的高度
    private int footerHeight;

    /**
     * Last list passed to setData; onMeasure reads the length of its first series to size the
     * scrollable width.
     */
    private List<ChartData> dataList;
    /**
     * Labels handed to the bottom view; this class only stores them.
     */
    private List<String> xDataList;

    /**
     * Each container holds one content view, and the group moves them directly from its own touch
     * handling.
     */
    private ChartScrollView bottomScrollView, leftScrollView, rightScrollView;
    private ChartScrollView chartScrollView;
    private ChartView chartView;
    private BottomView bottomView;
    private SideView leftView;
    private SideView rightView;

    /**
     * Drives flings; it starts from the chart container's scroll offset, and its steps are applied
     * as differences from that offset.
     */
    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private boolean mIsBeingDragged;
    /**
     * Previous touch position in this view's coordinates; each move scrolls by the difference from
     * it.
     */
    private int mLastMotionX, mLastMotionY;
    private int mTouchSlop, mMaximumVelocity, mMinimumVelocity;

    /**
     * Only the bottom container receives the listener; the other three containers are not given
     * it.
     */
    public void setScrollListener(IScrollListener mScrollListener) {
        bottomScrollView.setScrollListener(mScrollListener);
    }

    public int getTopPadding() {
        return topPadding;
    }

    /**
     * Forwards to both side views and the chart, then invalidates because drawGrid places its top
     * horizontal line at this padding.
     */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
        leftView.setTopPadding(topPadding);
        rightView.setTopPadding(topPadding);
        chartView.setTopPadding(topPadding);
        this.invalidate();
    }
    
    public int getBottomPadding() {
        return bottomPadding;
    }

    /**
     * Also moves the grid's bottom edge, which drawGrid places bottomPadding above the footer
     * strip.
     */
    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
        leftView.setBottomPadding(bottomPadding);
        rightView.setBottomPadding(bottomPadding);
        chartView.setBottomPadding(bottomPadding);
        this.invalidate();
    }
    
    public int getLeftLength() {
        return leftWidth;
    }

    public List<ChartData> getDataList() {
        return dataList;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Only the chart and bottom views take the bar width; the side columns do not.
     */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
        chartView.setBarWidth(barWidth);
        bottomView.setBarWidth(barWidth);
        this.invalidate();
    }

    public float getSidePadding() {
        return sidePadding;
    }

    /**
     * drawGrid and onMeasure both subtract twice this value from the width between the side
     * columns, so it also changes the column spacing.
     */
    public void setSidePadding(float sidePadding) {
        this.sidePadding = sidePadding;
        chartView.setSidePadding(sidePadding);
        bottomView.setSidePadding(sidePadding);
        this.invalidate();
    }

    /**
     * For a non-empty list, the side columns get the series marked for their side, the chart gets
     * the whole list and the bottom view gets the labels. A null or empty list clears all four
     * views, even when labels were given.
     */
    public void setData(List<ChartData> dataList, List<String> xDataList) {
        this.dataList = dataList;
        this.xDataList = xDataList;
        if (null != dataList && !dataList.isEmpty()) {
            ChartData leftData = null;
            ChartData rightData = null;
            //找出左方(0)與右方(1)的資料
            for (ChartData data : dataList) {
                if (data.getDirection() == 0) {
                    leftData = data;
                } else if (data.getDirection() == 1) {
                    rightData = data;
                }
            }
            leftView.setChartData(leftData);
            rightView.setChartData(rightData);
            chartView.setDataList(dataList);
            bottomView.setDataList(xDataList);
        }
        else{//清空全部資料
            leftView.setChartData(null);
            rightView.setChartData(null);
            chartView.setDataList(null);
            bottomView.setDataList(null);
        }
            
        // Remeasure, since the scrollable width depends on the first series' length; each
        // container is also asked to lay out again.
        requestLayout();
        bottomScrollView.requestLayout();
        leftScrollView.requestLayout();
        rightScrollView.requestLayout();
        chartScrollView.requestLayout();
    }

    public ChartViewGroup(Context context) {
        super(context);
        initScrollView();
    }

    public ChartViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollView();
    }

    public ChartViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollView();
    }

    /**
     * Called from every constructor; it builds the whole child hierarchy that the setters above
     * forward to.
     */
    private void initScrollView() {
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // ViewGroups skip onDraw by default, so this flag is needed for drawGrid to run.
        setWillNotDraw(false);
        mScroller = new OverScroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        // With the slop at zero, a move of one pixel or more on an axis counts as motion on that
        // axis in onTouchEvent.
        mTouchSlop = 0;
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        // A quarter of the system maximum caps how fast a fling can start.
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity() / 4;

        // Column widths, footer height and default paddings are set in dp and converted to pixels
        // for the current screen; for example, 30dp at density 3 gives 90px.
        leftWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        rightWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());

        footerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        // Truncated to whole pixels, although the field is a float.
        sidePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        barWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        bottomPadding = topPadding;

        bottomScrollView = new ChartScrollView(getContext());
        leftScrollView = new ChartScrollView(getContext());
        rightScrollView = new ChartScrollView(getContext());
        chartScrollView = new ChartScrollView(getContext());

        //0：水平，1：垂直，2：雙向
        bottomScrollView.setOrientation(0);
        leftScrollView.setOrientation(1);
        rightScrollView.setOrientation(1);
        chartScrollView.setOrientation(2);

        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams chartParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        bottomView = new BottomView(getContext());
        bottomView.setLayoutParams(bottomParams);
        bottomView.setBarWidth(barWidth);
        bottomView.setSidePadding(sidePadding);

        leftView = new SideView(getContext());
        leftView.setLayoutParams(leftParams);
        leftView.setTopPadding(topPadding);
        leftView.setBottomPadding(bottomPadding);

        rightView = new SideView(getContext());
        rightView.setLayoutParams(rightParams);
        rightView.setTopPadding(topPadding);
        rightView.setBottomPadding(bottomPadding);

        chartView = new ChartView(getContext());
        chartView.setLayoutParams(chartParams);
        chartView.setTopPadding(topPadding);
        chartView.setBottomPadding(bottomPadding);
        chartView.setBarWidth(barWidth);
        chartView.setSidePadding(sidePadding);

        // Each content view is the only child of its container; the containers are added in
        // drawing order, with the bottom strip first and the chart last.
        bottomScrollView.addView(bottomView);
        leftScrollView.addView(leftView);
        rightScrollView.addView(rightView);
        chartScrollView.addView(chartView);

        addView(bottomScrollView);
        addView(leftScrollView);
        addView(rightScrollView);
        addView(chartScrollView);
    }


    //計算各個ScrollView大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The group always takes the full size offered by its parent, whatever the spec mode, and
        // measures each container with EXACTLY specs instead of running the FrameLayout measure
        // pass.
        int measureWidht = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measureWidht, measureHeight);

        //下方日期格
        FrameLayout.LayoutParams bottomParams = (LayoutParams) bottomScrollView.getLayoutParams();
        //左方參考對照表格
        FrameLayout.LayoutParams leftParams = (LayoutParams) leftScrollView.getLayoutParams();
        //右方參考對照表格
        FrameLayout.LayoutParams rightParams = (LayoutParams) rightScrollView.getLayoutParams();
        //中間圖表佈局
        FrameLayout.LayoutParams chartParams = (LayoutParams) chartScrollView.getLayoutParams();

        //分別計算左、右、下部所有佈局的大小
        //左方格子
        leftParams.width = leftWidth;
        // Side columns span the full height minus the footer strip.
        leftParams.height = measureHeight - footerHeight;
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(leftWidth, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight - footerHeight, MeasureSpec.EXACTLY);
        leftScrollView.measure(childWidthMeasureSpec, childHeightMeasureSpec);

        //右方格子
        rightParams.width = rightWidth;
        rightParams.height = measureHeight - footerHeight;
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(rightWidth, MeasureSpec.EXACTLY);
        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight - footerHeight, MeasureSpec.EXACTLY);
        rightScrollView.measure(childWidthMeasureSpec, childHeightMeasureSpec);

        //目前得到資料
        if (null != dataList && !dataList.isEmpty()) {
            int num = dataList.get(0).getEntityList().size() - 1; //超過6格時，可左右捲動
            num = Math.max(num, 6); //但依然須格滿畫面
            // The width between the side columns, less both side paddings, is split into six
            // columns, and the content gets num of them plus both paddings. For 1080px wide, 90px
            // columns and 45px padding: (1080-90-90-90)/6 = 135 per column. A 10-point series
            // gives num 9, so 135*9+90 = 1305px, while a 4-point series gives num 6 and exactly
            // the 900px visible width.
            int totalWidth = Math.round((measureWidht - sidePadding * 2 - leftWidth - rightWidth) / 6 * num + 2 * sidePadding); //計算總長

            //下方日期格、中間圖表格
            bottomParams.width = totalWidth;
            bottomParams.height = footerHeight;
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY);
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY);
            bottomScrollView.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            chartParams.width = totalWidth;
            chartParams.height = measureHeight - footerHeight;
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY);
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight - footerHeight, MeasureSpec.EXACTLY);
            chartScrollView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        } else { //目前沒得到資料 ，下方日期格與中間圖表格，佈滿畫面空間
            // Here the containers are exactly as wide as the space between the columns, so fling
            // gets a horizontal range of zero.
            bottomParams.width = getMeasuredWidth() - leftWidth - rightWidth;
            bottomParams.height = footerHeight;
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - leftWidth - rightWidth, MeasureSpec.EXACTLY);
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY);
            bottomScrollView.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            chartParams.width = getMeasuredWidth() - leftWidth - rightWidth;
            chartParams.height = measureHeight - footerHeight;
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - leftWidth - rightWidth, MeasureSpec.EXACTLY);
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight - footerHeight, MeasureSpec.EXACTLY);
            chartScrollView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    //調整各個ScrollView的位子
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The bottom strip sits between the side columns in the last footerHeight pixels; its
        // visible width is the space between the columns, even when it was measured wider.
        bottomScrollView.layout(leftWidth, getMeasuredHeight() - footerHeight, getMeasuredWidth() - rightWidth, getMeasuredHeight());
        bottomScrollView.setVisibleWidth(getMeasuredWidth() - leftWidth - rightWidth);

        // Side columns run from the top down to the top of the bottom strip, but their visible
        // height is set to this group's full height, footer included.
        leftScrollView.layout(0, 0, leftScrollView.getMeasuredWidth(), getMeasuredHeight() - bottomScrollView.getMeasuredHeight());
        leftScrollView.setVisibleHeight(this.getHeight());

        rightScrollView.layout(getMeasuredWidth() - rightScrollView.getMeasuredWidth(), 0, getMeasuredWidth(), getMeasuredHeight() - bottomScrollView.getMeasuredHeight());
        rightScrollView.setVisibleHeight(this.getHeight());

        //原始的螢幕顯示範圍 左方到右方
        chartScrollView.layout(leftWidth, 0, getMeasuredWidth() - rightWidth, getMeasuredHeight() - footerHeight);
        chartScrollView.setVisibleWidth(getMeasuredWidth() - leftWidth - rightWidth);
        chartScrollView.setVisibleHeight(this.getHeight());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grid is drawn on this group's own canvas before the children draw, so it stays put
        // while the containers scroll.
        drawGrid(canvas);

    }

    /**
     * 繪制網格
     */
    private void drawGrid(Canvas canvas) {
        // Same column width as in onMeasure, so one grid column equals one column of the content
        // width computed there.
        float unitWidth = (getMeasuredWidth() - sidePadding * 2 - leftWidth - rightWidth) / 6;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getContext().getResources().getColor(R.color.black));
        paint.setStrokeWidth(1);
        //繪制縱軸
        for (int i = 0; i < 7; i++) {
            float startX = leftWidth + i * unitWidth + sidePadding;
            float startY = topPadding;
            float stopX = leftWidth + i * unitWidth + sidePadding;
            float stopY = getMeasuredHeight() - bottomPadding - footerHeight;
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }

        // Height between the paddings, footer excluded, divided into five rows.
        float unitHeight = (getMeasuredHeight() - footerHeight - topPadding - bottomPadding) / 5f;
        //繪制橫軸
        for (int i = 1; i <= 5; i++) {
            float startX = sidePadding + leftWidth;
            float startY = (getMeasuredHeight() - i * unitHeight) - bottomPadding - footerHeight;
            float stopX = sidePadding + leftWidth + 6 * unitWidth;
            float stopY = (getMeasuredHeight() - i * unitHeight) - bottomPadding - footerHeight;
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    //各種動作監聽器，移動、放開的處理

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /*
         * Shortcut the most recurring case: the user is in the dragging
		 * state and he is moving his finger.  We want to intercept this
		 * motion.
		 */
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (mIsBeingDragged)) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            // A down always starts a drag, so this method returns true for it, and the rest of the
            // gesture goes to onTouchEvent instead of to the containers.
            case MotionEvent.ACTION_DOWN: {
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();

                mLastMotionX = x;
                mLastMotionY = y;
                initOrResetVelocityTracker();

                mIsBeingDragged = true;
                // Stops a running fling, so touching the chart halts it in place.
                mScroller.forceFinished(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!mIsBeingDragged) {
                    final int x = (int) ev.getX();
                    final int y = (int) ev.getY();
                    mIsBeingDragged = true;
                    setDrawingCacheEnabled(true);
                    mLastMotionX = x;
                    mLastMotionY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                /* Release the drag */
                mIsBeingDragged = false;
                recycleVelocityTracker();
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created lazily because endDrag and the interceptor recycle the tracker between gestures.
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(event);

        final int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Normally skipped, since the interceptor already set mIsBeingDragged on the down;
                // when it does run, the parent is told not to take the gesture away.
                if (!mIsBeingDragged) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    mIsBeingDragged = true;
                    mLastMotionX = (int) event.getX();
                    mLastMotionY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                // Deltas are the last position minus the current one, so dragging left by 12px
                // gives deltaX = 12 and scrolls the content 12px forward.
                int deltaX = mLastMotionX - x;
                int deltaY = mLastMotionY - y;
                mLastMotionX = x;
                mLastMotionY = y;

                if (mIsBeingDragged) {
                    // The axis is chosen on each move. X-only moves scroll the bottom strip and
                    // chart, Y-only moves scroll the side columns and chart, and moves on both
                    // axes scroll all four, each on its own axis. With the slop at 0, deltaX = 12,
                    // deltaY = 0 takes the first branch, deltaX = 12, deltaY = 3 takes the third,
                    // and a zero move does nothing.
                    if (Math.abs(deltaX) > mTouchSlop && Math.abs(deltaY) <= mTouchSlop) {
                        bottomScrollView.scrollBy(deltaX, 0);
                        chartScrollView.scrollBy(deltaX, 0);

                    } else if (Math.abs(deltaY) > mTouchSlop && Math.abs(deltaX) <= mTouchSlop) {
                        leftScrollView.scrollBy(0, deltaY);
                        rightScrollView.scrollBy(0, deltaY);
                        chartScrollView.scrollBy(0, deltaY);

                    } else if (Math.abs(deltaX) > mTouchSlop && Math.abs(deltaY) > mTouchSlop) {
                        bottomScrollView.scrollBy(deltaX, 0);
                        leftScrollView.scrollBy(0, deltaY);
                        rightScrollView.scrollBy(0, deltaY);
                        chartScrollView.scrollBy(deltaX, deltaY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    // Velocity is in pixels per second, capped at the reduced maximum, and an axis
                    // counts only if it beats the minimum fling speed; a release slower than that
                    // on both axes starts no fling.
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    velocityTracker.addMovement(event);
                    final int initialVelocitx = (int) velocityTracker.getXVelocity();
                    final int initialVelocity = (int) velocityTracker.getYVelocity();
                    if (getChildCount() > 0) {
                        if ((Math.abs(initialVelocitx) > mMinimumVelocity) &&
                                (Math.abs(initialVelocity) <= mMinimumVelocity)) {
                            fling(initialVelocitx, 0);
                        } else if ((Math.abs(initialVelocity) > mMinimumVelocity) &&
                                (Math.abs(initialVelocitx) <= mMinimumVelocity)) {
                            fling(0, initialVelocity);
                        } else if ((Math.abs(initialVelocitx) > mMinimumVelocity) &&
                                (Math.abs(initialVelocity) > mMinimumVelocity)) {
                            fling(initialVelocitx, initialVelocity);
                        }
                    }
                    endDrag();
                }

                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs during drawing. Each step sends the scroller's change from the chart container's
        // current offset to all four containers, each getting both components, and invalidate
        // requests the next step until the scroller finishes.
        if (mScroller.computeScrollOffset() && !mScroller.isFinished()) {
            int oldX = chartScrollView.getScrollX();
            int oldY = chartScrollView.getScrollY();
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            bottomScrollView.fling(x - oldX, y - oldY);
            leftScrollView.fling(x - oldX, y - oldY);
            rightScrollView.fling(x - oldX, y - oldY);
            chartScrollView.fling(x - oldX, y - oldY);

            invalidate();
        }
    }


    private void fling(int initialVelocitx, int initialVelocity) {
        // Scroll limits are the measured content size minus the visible size: 1305 - 900 = 405px
        // horizontally in the onMeasure example. With the heights set in onMeasure, the vertical
        // limit works out to 0.
        final int widthMeasure = chartScrollView.getMeasuredWidth() - (getWidth() - leftWidth - rightWidth);
        final int heightMeasure = chartScrollView.getMeasuredHeight() - (getHeight() - bottomScrollView.getMeasuredHeight());
        int staryX = chartScrollView.getScrollX();
        int staryY = chartScrollView.getScrollY();
        // Velocities are negated because a finger moving right lowers the scroll offset.
        mScroller.fling(staryX, staryY, -initialVelocitx, -initialVelocity, 0, widthMeasure, 0, heightMeasure);
        invalidate();
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }


    /**
     * Keeps one tracker across gestures, clearing the old samples.
     */
    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    /**
     * A recycled tracker must not be used again, so the field is nulled and recreated on demand.
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * The last motion position is reset here; the next down sets it again before any move reads
     * it.
     */
    private void endDrag() {
        mIsBeingDragged = false;

        mLastMotionX = mLastMotionY = 0;

        recycleVelocityTracker();
    }


    /**
     * Moves the bottom strip and chart together by deltaX, as scrollby does for IScrollListener
     * callers.
     */
    public void horizationScroll(int deltaX) {
        bottomScrollView.scrollBy(deltaX, 0);
        chartScrollView.scrollBy(deltaX, 0);
    }

    public void refresh() {
        this.invalidate();
    }

    @Override
    public void scrollby(int deltaX) {
        bottomScrollView.scrollBy(deltaX, 0);
        chartScrollView.scrollBy(deltaX, 0);
    }

}
