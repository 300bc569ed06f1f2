// Stand-in for CalendarView (huanghaibin): month and week pagers, selected day, scheme marks, listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    final CalendarViewDelegate delegate;
    final SkipMonthViewPager monthPager;
    final SkipWeekViewPager weekPager;
    final View monthContainer;
    final View weekContainer;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new CalendarViewDelegate(context, attrs);
        delegate.view = this;
        LayoutInflater.from(context).inflate(R.layout.__calendar_view, this, true);
        monthPager = findViewById(R.id.vp_calendar);
        weekPager = findViewById(R.id.vp_week);
        monthContainer = findViewById(R.id.vp_calendar_container_ll);
        weekContainer = findViewById(R.id.vp_week_container_ll);
        findViewById(R.id.vp_calendar_container_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate.todayListener != null) {
                    delegate.todayListener.onGoTodayClick();
                }
            }
        });
        setupPagers();
    }

    private void setupPagers() {
        monthPager.setup(delegate, this);
        weekPager.setup(delegate, this);
        Calendar shown = delegate.isInRange(delegate.mIndexCalendar) ? delegate.mIndexCalendar
                : delegate.mIndexCalendar.compareTo(delegate.minDate) < 0 ? delegate.minDate : delegate.maxDate;
        monthPager.setCurrentItem(monthPager.positionOf(shown.getYear(), shown.getMonth()), false);
        weekPager.setCurrentItem(weekPager.positionOf(shown), false);
    }

    /** 按布局里的 app:month_view / app:week_view 创建日期视图 */
    BaseView createDayView(String className, boolean month) {
        if (className != null) {
            try {
                return (BaseView) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't create " + className, e);
            }
        }
        return defaultDayView(month);
    }

    BaseView defaultDayView(boolean month) {
        return month ? new MonthView(getContext()) : new WeekView(getContext());
    }

    void onMonthPageSelected(int year, int month) {
        delegate.mIndexCalendar = new Calendar(year, month, 1);
        Calendar selected = delegate.mSelectedCalendar;
        if (selected == null || selected.getYear() != year || selected.getMonth() != month) {
            Calendar today = delegate.createCurrentDate();
            delegate.mSelectedCalendar = today.getYear() == year && today.getMonth() == month ? today : new Calendar(year, month, 1);
            if (delegate.selectListener != null) {
                delegate.selectListener.onCalendarSelect(delegate.mSelectedCalendar, false);
            }
        }
        if (delegate.monthListener != null) {
            delegate.monthListener.onMonthChange(year, month);
        }
        refresh();
        onMonthShown();
    }

    /** 不限高度时按周栏和月/周视图的高度测量，月背景（vp_month_bg）只铺满这块 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getId() != R.id.vp_month_bg && child.getVisibility() != GONE) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                }
            }
            height += getPaddingTop() + getPaddingBottom();
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /** 月份变化后父布局重新计算 */
    void onMonthShown() {
    }

    void onWeekPageSelected(List<Calendar> week) {
        if (delegate.weekListener != null) {
            delegate.weekListener.onWeekChange(week);
        }
    }

    void onDaySelected(Calendar calendar) {
        showDay(calendar);
        refresh();
    }

    private void showDay(Calendar calendar) {
        int position = monthPager.positionOf(calendar.getYear(), calendar.getMonth());
        if (position != monthPager.getCurrentItem()) {
            delegate.mSelectedCalendar = calendar;
            monthPager.setCurrentItem(position, false);
        }
        weekPager.setCurrentItem(weekPager.positionOf(calendar), false);
    }

    void refresh() {
        monthPager.refresh();
        weekPager.refresh();
    }

    boolean isWeekShown() {
        return weekContainer.getVisibility() == VISIBLE;
    }

    /** 切换月视图、周视图 */
    void showWeek(boolean week) {
        if (week) {
            weekPager.setCurrentItem(weekPager.positionOf(delegate.mSelectedCalendar), false);
        }
        weekContainer.setVisibility(week ? VISIBLE : GONE);
        monthContainer.setVisibility(week ? GONE : VISIBLE);
        if (delegate.mViewChangeListener != null) {
            delegate.mViewChangeListener.onViewChange(!week);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        delegate.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        delegate.monthListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        delegate.weekListener = listener;
    }

    public void setOnGoTodayClickListener(OnGoTodayClickListener listener) {
        delegate.todayListener = listener;
    }

    /** 标记的日期，键为 Calendar.toString() */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        delegate.schemes = schemes;
        refresh();
    }

    public int getCurYear() {
        return delegate.createCurrentDate().getYear();
    }

    public int getCurMonth() {
        return delegate.createCurrentDate().getMonth();
    }

    public int getCurDay() {
        return delegate.createCurrentDate().getDay();
    }

    /** 设置可选范围 */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        // This stub does not check that the minimum date comes before the maximum, while the
        // library's setRange returns without changing anything in that case.
        delegate.setRange(minYear, minMonth, minDay, maxYear, maxMonth, maxDay);
        setupPagers();
    }

    /** 选中某天并翻到该月 */
    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /**
     * smoothScroll is ignored in this stub and pages always change without animation, while the
     * library passes it on to animate the page change.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        Calendar calendar = CalendarUtil.addDays(new Calendar(year, month, day), 0);
        if (!delegate.isInRange(calendar)) {
            return;
        }
        delegate.mSelectedCalendar = calendar;
        showDay(calendar);
        refresh();
        if (delegate.selectListener != null) {
            delegate.selectListener.onCalendarSelect(calendar, false);
        }
    }

    /** 回到今天 */
    public void scrollToCurrent() {
        Calendar today = delegate.createCurrentDate();
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay(), false);
    }

    /** 下一月（周视图时下一周） */
    public void scrollToNext() {
        if (isWeekShown()) {
            weekPager.setCurrentItem(weekPager.getCurrentItem() + 1);
        } else {
            monthPager.setCurrentItem(monthPager.getCurrentItem() + 1);
        }
    }

    /** 上一月（周视图时上一周） */
    public void scrollToPre() {
        if (isWeekShown()) {
            weekPager.setCurrentItem(weekPager.getCurrentItem() - 1);
        } else {
            monthPager.setCurrentItem(monthPager.getCurrentItem() - 1);
        }
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** 点击“今天” */
    public interface OnGoTodayClickListener {
        void onGoTodayClick();
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }
}
