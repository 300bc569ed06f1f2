/*
 * A vertical layout that stacks a month grid container, a week strip container and an optional
 * content view, and switches between an expanded month state and a collapsed week state.
 * onInterceptTouchEvent takes vertical drags past the touch slop, and onTouchEvent decides on
 * release, by fling speed or by drag direction, whether to call expand or shrink. Both animations
 * move the month container by weekTranslation times a fraction from 0 to -1, so the chosen week
 * row slides to the top, then swap the two containers and notify the view-change listener. setup
 * must run before touch or layout work, because it stores the delegate and derives weekTranslation
 * and expandDistance.
 */
package com.haibin.calendarview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

/**
 * 日历布局，展示月视图和周视图及其动画交互
 */
public final class SkipCalendarLayout extends LinearLayout {

    //显示模式: 1-只显示周视图; 2-只显示月视图
    private static final int MODE_ONLY_WEEK_VIEW = 1;
    private static final int MODE_ONLY_MONTH_VIEW = 2;
    //日历状态
    private static final int STATUS_NONE = 0;
    /**
     * Shares the value 0 with STATUS_NONE; defaultStatus is only compared against STATUS_SHRINK,
     * so any value other than 1 behaves as expanded.
     */
    private static final int STATUS_EXPAND = 0;
    private static final int STATUS_SHRINK = 1;
    //向上滚动
    private static final int SCROLL_UP_DIRECTION = -1;
    //手势控制模式
    private static final int GESTURE_DEFAULT = 0;
    private static final int GESTURE_CALENDAR_ONLY = 1;
    private static final int GESTURE_CONTENT_ONLY = 2;
    //月视图收缩时的偏移量
    private int weekTranslation = 0;
    //动画执行标志
    private boolean animating = false;
    //日历数据代理
    private CalendarViewDelegate delegate;
    //日历内容布局的id
    private int contentViewId;
    //日历默认状态: 0-展开; 1-收缩;
    private int defaultStatus;
    //日历显示模式: 0-可以收缩和展开; 1-只显示周视图; 2-只显示月视图
    private int showMode;
    //控制优先手势
    private int gestureMode;
    //手势时移速度管理
    private VelocityTracker velocityTracker;
    /**
     * Minimum vertical travel in pixels before onInterceptTouchEvent will take a move away from
     * the children.
     */
    private int touchSlop;
    /**
     * Caps the velocity computed in onTouchEvent, so the 800 px/s fling test compares against a
     * capped value.
     */
    private int maxFlingVelocity;
    //月视图
    SkipMonthViewPager monthViewPager;
    //周试图
    SkipWeekViewPager weekViewPager;
    //星期栏
    SkipWeekBar weekBar;
    //日历底部的一些view
    private LinearLayout bottomLayout;
    //年份选择布局
    SkipYearViewSelectLayout yearSelectLayout;
    //日历的月视图
    private LinearLayout calendarContainer;
    //日历的周视图
    private LinearLayout weekContainer;
    //收缩时内容布局需要移动的距离
    private int expandDistance;
    //日历内容布局
    ViewGroup contentView;
    //按下时的y
    private float downY;
    //上一次触摸的y
    private float lastY;
    //日历项高度
    private int itemHeight;
    //日历内容布局的偏移修正
    private int contentOffset;
    private int weekBarHeight;
    //月视图的背景
    private View monthBackground;
    //日历收缩监听器
    private ShrinkListener shrinkListener;
    private int pendingState;

    /**
     * Reads four XML attributes, with showMode 0 meaning both views and gestures are allowed, and
     * obtains one VelocityTracker that is reused for every gesture on this layout.
     */
    public SkipCalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarLayout);
        this.contentViewId = array.getResourceId(R.styleable.CalendarLayout_calendar_content_view_id, 0);
        this.defaultStatus = array.getInt(R.styleable.CalendarLayout_default_status, STATUS_EXPAND);
        this.showMode = array.getInt(R.styleable.CalendarLayout_calendar_show_mode, 0);
        this.gestureMode = array.getInt(R.styleable.CalendarLayout_gesture_mode, GESTURE_DEFAULT);
        array.recycle();

        this.velocityTracker = VelocityTracker.obtain();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    //显示周视图
    private void showWeekView() {
        // Runs before the containers swap, because notifyShrunk returns early once the week
        // container is visible and would otherwise never report the collapse.
        notifyShrunk();
        weekViewPager.getAdapter().notifyDataSetChanged();
        weekContainer.setVisibility(VISIBLE);
        calendarContainer.setVisibility(GONE);
        monthBackground.setVisibility(GONE);
        // Only when a date is selected does the week pager jump, without animation, to the week
        // holding that date.
        if (delegate.hasSelectedCalendar()) {
            Calendar calendar = delegate.mSelectedCalendar;
            weekViewPager.scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay(), false);
        }
    }

    //显示月视图
    private void showMonthView() {
        notifyExpanded();
        weekContainer.setVisibility(GONE);
        calendarContainer.setVisibility(VISIBLE);
        monthBackground.setVisibility(VISIBLE);
    }

    //根据日期计算月视图收缩时的偏移
    private void scrollToCalendar(Calendar cur) {
        // Example: if weekPosition is 3 and the date is the 10th, selectPosition is 12, and
        // setSelectOffset gives ((12 + 7) / 7 - 1) * itemHeight, which is one row height.
        int weekPosition = CalendarUtil.getMonthViewStartDiff(cur, delegate.getWeekStart());
        // Subtracting one puts day 1 at the value returned by getMonthViewStartDiff, so days run on
        // from there as cell indices.
        int selectPosition = weekPosition + cur.getDay() - 1;
        //周视图和月视图联动进行处理
        setSelectOffset(selectPosition);
    }

    //判断内容布局是否已滚动到顶部，surport==true表示在顶部
    private boolean isContentScrollTop() {
        // Starts as true and is cleared by any sign that the content has scrolled away from its
        // top; onInterceptTouchEvent takes a downward drag only while this returns true.
        boolean surport = true;
        if (contentView instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView recycler = (SwipeMenuRecyclerView) contentView;
            int distance = recycler.computeVerticalScrollOffset();
            if (distance != 0) {
                surport = false;
            }
        } else if (contentView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) contentView;
            // A list counts as at the top only when item 0 is the first visible item and its top
            // edge sits flush with the list top.
            if (absListView.getFirstVisiblePosition() != 0
                    || absListView.getChildAt(0).getTop() != 0) {
                surport = false;
            }
        } else {
            String tag = "isScrollTop mContentView=" + contentView.getScrollY();
            // For other views, their own scroll offset and any direct child that can still scroll
            // upward (direction -1) each mean "not at top".
            if (contentView.getScrollY() != 0) {
                surport = false;
            }
            //内容布局里的列表未到顶部
            for (int i = 0; i < contentView.getChildCount(); i++) {
                if (contentView.getChildAt(i).canScrollVertically(SCROLL_UP_DIRECTION)) {
                    surport = false;
                }
            }
        }
        return surport;
    }

    //判断recyclerView是否在顶部
    private boolean isRecyclerScrollTop() {
        RecyclerView recycler = (RecyclerView) contentView;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition() == 0;
    }

    //展开回调
    private void notifyExpanded() {
        if (delegate.mViewChangeListener != null) {
            delegate.mViewChangeListener.onViewChange(true);
        }
    }

    //收缩回调
    private void notifyShrunk() {
        // Prevents a second onViewChange(false) when showWeekView runs while the week strip is
        // already showing.
        if (weekContainer.getVisibility() == VISIBLE) {
            return;
        }
        if (delegate.mViewChangeListener != null) {
            delegate.mViewChangeListener.onViewChange(false);
        }
    }

    //根据内容布局的偏移计算月视图的偏移
    private void updateContentTranslation() {
        //当前偏移距离占展开的偏移比例
        float percent = contentView.getTranslationY() * 1.0f / expandDistance;
        // Clamps only the lower end, so content dragged past expandDistance cannot move the grid
        // beyond weekTranslation. Example: translationY -600 over expandDistance 500 gives -1.2,
        // clamped to -1.
        percent = percent < -1 ? -1 : percent;
        float translation = weekTranslation * percent;
        //动态计算日历偏移
        calendarContainer.setTranslationY(translation);
    }

    final void setWeekOffset(int weekPosition) {
        // Treats weekPosition as 1-based: week 1 gives no offset, week 3 gives two item heights.
        weekTranslation = (weekPosition - 1) * itemHeight;
    }

    public void setShrinkListener(ShrinkListener shrinkListener) {
        this.shrinkListener = shrinkListener;
    }

    //日历展开
    public boolean expand() {
        // Returns false and starts nothing while an animation runs or in week-only mode.
        if (animating || showMode == MODE_ONLY_WEEK_VIEW) return false;
        if (calendarContainer.getVisibility() == VISIBLE) return false;
        // The grid is made visible before animating so it can be seen sliding down from its
        // collapsed offset.
        if (calendarContainer.getVisibility() != VISIBLE) {
            weekContainer.setVisibility(GONE);
            calendarContainer.setVisibility(VISIBLE);
        }
        final LinearLayout calendarContainer = this.calendarContainer;
        // The value runs from -height to 0, so value / height runs from -1 to 0. Example: height
        // 600, weekTranslation 200, value -300 gives percent -0.5 and translation -100.
        ValueAnimator animator = ValueAnimator.ofFloat(-calendarContainer.getHeight(), 0);
        animator.setDuration(240);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float percent = value * 1.f / calendarContainer.getHeight();
                float translation = weekTranslation * percent;
                calendarContainer.setTranslationY(translation);
                // Raised on every frame and cleared in onAnimationEnd; while it is true,
                // onInterceptTouchEvent consumes every event.
                animating = true;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                // Swapping to the month view at the end also fires onViewChange(true) and shows
                // the month background.
                showMonthView();
            }
        });
        animator.start();
        return true;
    }

    //日历收缩
    public boolean shrink() {
        // Only the animation flag is checked, so shrink also runs in month-only mode or when
        // already collapsed; in that last case notifyShrunk suppresses a repeat callback.
        if (animating) return false;
        final LinearLayout calendarContainer = this.calendarContainer;
        // Runs from 0 to -height, so the grid moves from 0 up to -weekTranslation and the selected
        // row reaches the top before the week strip replaces it.
        ValueAnimator animator = ValueAnimator.ofFloat(0, -calendarContainer.getHeight());
        animator.setDuration(240);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float percent = value * 1.f / calendarContainer.getHeight();
                LogUtils.d("shrink  percent = " + percent);
                float translation = weekTranslation * percent;
                calendarContainer.setTranslationY(translation);
                animating = true;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                // The shrink listener hears about the collapse before the containers are swapped.
                if (shrinkListener != null) {
                    shrinkListener.onShrink();
                }
                showWeekView();
            }
        });
        animator.start();
        return true;
    }

    //隐藏日历内容布局
    void hideContent() {
        if (contentView == null) return;
        // Slides the content down by the layout height less the grid height, then makes it
        // invisible when the slide ends.
        contentView.animate().translationY(getHeight() - calendarContainer.getHeight())
                .setDuration(220)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        contentView.setVisibility(INVISIBLE);
                        contentView.clearAnimation();
                    }
                });
    }

    //显示日历内容布局
    void showContent() {
        if (contentView == null) return;
        // Starts from the same offset that hideContent ends at, so showing slides the content back
        // up to 0 as the reverse of hiding.
        contentView.setTranslationY(getHeight() - calendarContainer.getHeight());
        contentView.setVisibility(VISIBLE);
        contentView.animate().translationY(0)
                .setDuration(180)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
    }

    //根据一些变量配置决定一些周视图和月视图的切换动画
    void updateLayoutState() {
        // Month-only always shows the month; week-only always shows the week; in mode 0
        // defaultStatus decides, with anything but STATUS_SHRINK showing the month.
        if ((defaultStatus != STATUS_SHRINK && showMode != MODE_ONLY_WEEK_VIEW)
                || showMode == MODE_ONLY_MONTH_VIEW) {
            showMonthView();
        } else {
            showWeekView();
        }
        if (contentView == null) return;
        // The same choice as above negated, so the content is moved up only when the week view was
        // chosen.
        if ((defaultStatus == STATUS_SHRINK || showMode == MODE_ONLY_WEEK_VIEW)
                && showMode != MODE_ONLY_MONTH_VIEW) {
            // Posted so the move runs after the current call returns, reading the content
            // translation and expandDistance at that later point.
            post(new Runnable() {
                @Override
                public void run() {
                    // The target -expandDistance + contentOffset leaves the content contentOffset
                    // pixels short of the full collapse distance.
                    ObjectAnimator animator = ObjectAnimator
                            .ofFloat(contentView, "translationY",
                                    contentView.getTranslationY(), -expandDistance + contentOffset);
                    // Zero duration turns this into a jump, but the update and end listeners still
                    // fire, so the grid offset and showWeekView follow the same path as an
                    // animated collapse.
                    animator.setDuration(0);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            // At the end value equals -expandDistance + contentOffset. Example:
                            // expandDistance 500, contentOffset 50 gives percent -0.9 and a grid
                            // offset of -0.9 * weekTranslation.
                            float percent = value * 1.f / expandDistance;
                            float translation = weekTranslation * percent;
                            //动态计算日历偏移
                            calendarContainer.setTranslationY(translation);
                            animating = true;
                        }
                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            animating = false;
                            showWeekView();
                        }
                    });
                    animator.start();
                }
            });
        }
    }

    public boolean isMonthVisible() {
        // With no content view this reports the month as visible regardless of container state.
        return contentView == null || calendarContainer.getVisibility() == VISIBLE;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        monthViewPager = findViewById(R.id.vp_calendar).findViewById(R.id.vp_calendar);
        bottomLayout = findViewById(R.id.calendar_bottom);
        calendarContainer = findViewById(R.id.vp_calendar_container_ll);
        weekViewPager = findViewById(R.id.vp_week).findViewById(R.id.vp_week);
        weekContainer = findViewById(R.id.vp_week_container_ll);
        // contentView stays null when the id is not found; most content handling is then skipped
        // by null checks.
        contentView = findViewById(contentViewId);
        monthBackground = findViewById(R.id.vp_month_bg);
        yearSelectLayout = findViewById(R.id.selectLayout);
        //关闭内容布局的越界滚动效果
        if (contentView != null) {
            contentView.setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //根据y坐标计算dy
        if (animating) return true;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // downY is kept for onTouchEvent, which uses it on release to read the drag
                // direction when the fling is slow.
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY moves only on DOWN and when intercepting, so dy is the total travel since
                // the press. Example: three moves of 3 px with a slop of 8 give dy 3, 6, then 9,
                // and only the third can be intercepted.
                float dy = ev.getY() - lastY;
                LogUtils.d("dy =" + dy);
                //如果向上滚动，且ViewPager已经收缩，不拦截事件
                if (dy < 0 && weekContainer.getVisibility() == VISIBLE) {
                    LogUtils.d("如果向上滚动，且ViewPager已经收缩，不拦截事件");
                    return false;
                }
                //如果向下滚动，且ViewPager已经展开，不拦截事件
                if (dy > 0 && calendarContainer.getVisibility() == VISIBLE) {
                    LogUtils.d("如果向上滚动，且ViewPager已经收缩，不拦截事件");
                    return false;
                }
                //正在滑动
                if (Math.abs(dy) > touchSlop) {
                    // A downward drag is taken only while the grid is hidden and the content
                    // cannot scroll further up; an upward drag is taken whenever the week strip is
                    // hidden.
                    if ((dy > 0 && calendarContainer.getVisibility() != VISIBLE
                            && (contentView == null || isContentScrollTop()))
                            || (dy < 0 && weekContainer.getVisibility() != VISIBLE)) {
                        // Reset so tracking in onTouchEvent starts from the point of interception.
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Nothing to size before inflation has found both the content view and the month pager.
        if (contentView == null || monthViewPager == null) return;
        // getMeasuredHeight() is the size from this pass. The content gets what is
        // left after one item row, contentOffset, the bottom height and one more dipToPx unit.
        int layoutHeight = getMeasuredHeight() - itemHeight - contentOffset;
        // Without a delegate the bottom height comes from dipToPx with 40.
        int bottomHeight = delegate != null ? delegate.getWeekBarHeight() :
                CalendarUtil.dipToPx(getContext(), 40.0F);
        layoutHeight = layoutHeight - bottomHeight - CalendarUtil.dipToPx(getContext(), 1.0F);
        // Clamped at 0 so a small layout never yields a negative exact size.
        int height = MeasureSpec.makeMeasureSpec(Math.max(0, layoutHeight), MeasureSpec.EXACTLY);
        contentView.measure(widthMeasureSpec, height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the year picker is shown, this layout consumes no touch events.
        if (delegate.isShowYearSelectedLayout) {
            return false;
        }
        // The fixed modes never handle drags, so expand and shrink are reached only in mode 0.
        if (showMode == MODE_ONLY_MONTH_VIEW || showMode == MODE_ONLY_WEEK_VIEW) return false;

        int action = event.getAction();
        float currentY = event.getY();
        // Every event, DOWN included, feeds the tracker so the release velocity covers the whole
        // gesture.
        velocityTracker.addMovement(event);//计算event在一段时间内的运动路径
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                lastY = currentY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float yVelocity = velocityTracker.getYVelocity();
                // A fast fling decides by sign, with upward (negative) shrinking; a slow release
                // decides by travel since downY, and zero travel counts as shrink.
                if (Math.abs(yVelocity) >= 800) {
                    if (yVelocity < 0) {
                        shrink();
                    } else {
                        expand();
                    }
                } else {
                    float dy = event.getY() - downY;
                    if (dy > 0) {
                        expand();
                    } else {
                        shrink();
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downY = currentY;
                lastY = downY;
                // Returning true on DOWN is what makes the following MOVE and UP events arrive
                // here.
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores the delegate, reads the row height, computes weekTranslation from the selected date
     * or the current date, then sets the scroll range.
     */
    final void setup(CalendarViewDelegate delegate) {
        this.delegate = delegate;
        itemHeight = delegate.getCalendarItemHeight();
        // Falls back to createCurrentDate() when mSelectedCalendar is not available.
        Calendar calendar = delegate.mSelectedCalendar.isAvailable() ? delegate.mSelectedCalendar
                : delegate.createCurrentDate();
        //根据选中日期计算偏移
        scrollToCalendar(calendar);
        updateScrollRange();
    }

    final void refreshLayout() {
        // Unlike setup, this derives the offset from mIndexCalendar's week number through
        // setWeekOffset.
        itemHeight = delegate.getCalendarItemHeight();
        if (contentView == null) return;
        final Calendar calendar = delegate.mIndexCalendar;
        setWeekOffset(CalendarUtil.getWeekFromDayInMonth(calendar, delegate.getWeekStart()));
        if (delegate.getMonthViewShowMode() == 0) {
            // When getMonthViewShowMode() is 0 the range is a fixed five rows. Otherwise it comes
            // from getMonthViewHeight, less one row.
            expandDistance = itemHeight * 5;
        } else {
            expandDistance = CalendarUtil.getMonthViewHeight(calendar.getYear(), calendar.getMonth(),
                    itemHeight, delegate.getWeekStart()) - itemHeight;
        }
        updateContentTranslation();
        // While collapsed, the content moves straight to -expandDistance so it follows the new
        // range.
        if (weekViewPager.getVisibility() == VISIBLE) {
            contentView.setTranslationY(-expandDistance);
        }
    }

    final void setSelectOffset(int selectPosition) {
        // Integer division groups cell indices into rows of seven: indices 0 to 6 give 0, index 7
        // gives (14 / 7 - 1) = 1 row height.
        weekTranslation = ((selectPosition + 7) / 7 - 1) * itemHeight;
    }

    //计算当前布局的动画范围
    void updateScrollRange() {
        if (delegate == null) return;
        final Calendar calendar = delegate.mSelectedCalendar;

        // Dimension resources are truncated to whole pixels.
        weekBarHeight = (int) getResources().getDimension(R.dimen.dp_48);
        contentOffset = (int) getResources().getDimension(R.dimen.dp_22);

        // In mode 0 the range is a fixed five rows; otherwise it is the month's grid height less
        // one row.
        if (delegate.getMonthViewShowMode() == 0) {
            expandDistance = itemHeight * 5;
        } else {
            expandDistance = CalendarUtil.getMonthViewHeight(calendar.getYear(), calendar.getMonth(), itemHeight) - itemHeight;
        }

        // The content is repositioned only when collapsed and the month show mode is not 0.
        if (weekViewPager.getVisibility() == VISIBLE
                && delegate.getMonthViewShowMode() != 0) {
            if (contentView == null) return;
            contentView.setTranslationY(-expandDistance + contentOffset);
        }
    }

    /**
     * Called once per completed shrink animation, before the week strip replaces the grid.
     */
    public interface ShrinkListener {
        void onShrink();
    }
}
