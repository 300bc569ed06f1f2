// Stand-in for CalendarView's (huanghaibin) shared calendar state.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CalendarViewDelegate {

    /** 选中的日期 */
    public Calendar mSelectedCalendar;
    /** 当前显示月份中的日期 */
    public Calendar mIndexCalendar;
    /** 月视图、周视图切换监听 */
    public SkipCalendarView.OnViewChangeListener mViewChangeListener;
    /** 年份选择布局是否显示 */
    public boolean isShowYearSelectedLayout;
    /** 范围选择的开始、结束 */
    public Calendar mSelectedStartRangeCalendar;
    public Calendar mSelectedEndRangeCalendar;

    final Context context;
    final String monthViewClass;
    final String weekViewClass;
    final int itemHeight;
    final int weekBarHeight;
    final int weekStart;
    final int monthViewShowMode;
    Calendar minDate;
    Calendar maxDate;
    Calendar canSelectEnd;
    Map<String, Calendar> schemes;

    CalendarView.OnCalendarSelectListener selectListener;
    CalendarView.OnMonthChangeListener monthListener;
    CalendarView.OnWeekChangeListener weekListener;
    CalendarView.OnCalendarRangeSelectListener rangeListener;
    CalendarView.OnGoTodayClickListener todayListener;
    /** 所在日历，点击日期后翻页、刷新 */
    CalendarView view;
    /** 范围选择变化后重绘 */
    Runnable refresher;

    CalendarViewDelegate(Context context, AttributeSet attrs) {
        this.context = context;
        this.monthViewClass = attr(attrs, "month_view");
        this.weekViewClass = attr(attrs, "week_view");
        // Both heights are fixed in this stub, while the library reads them from the
        // calendar_height and week_bar_height attributes.
        this.itemHeight = CalendarUtil.dipToPx(context, 52);
        this.weekBarHeight = CalendarUtil.dipToPx(context, 40);
        // The week always starts on Sunday in this stub, while the library takes the start day
        // from the week_start_with attribute.
        this.weekStart = CalendarUtil.WEEK_START_SUN;
        String mode = attr(attrs, "month_view_show_mode");
        this.monthViewShowMode = mode == null ? 0 : Integer.parseInt(mode);
        Calendar today = createCurrentDate();
        this.mSelectedCalendar = today;
        this.mIndexCalendar = today;
        this.minDate = new Calendar(1971, 1, 1);
        this.maxDate = new Calendar(2055, 12, 31);
    }

    /** 布局里 app:xxx 属性的原始值 */
    private static String attr(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    /** 今天 */
    public Calendar createCurrentDate() {
        Calendar today = CalendarUtil.of(java.util.Calendar.getInstance());
        today.setCurrentDay(true);
        today.setCurrentMonth(true);
        return today;
    }

    /** 日期格高度 */
    public int getCalendarItemHeight() {
        return itemHeight;
    }

    /** 可选结束日期的下限 */
    public Calendar getCanSelectEndCalendar() {
        return canSelectEnd;
    }

    /** 周视图显示时是否定位到选中日期 */
    public boolean hasSelectedCalendar() {
        return mSelectedCalendar != null && mSelectedCalendar.isAvailable();
    }

    /** 月视图显示模式：0 固定 6 行，其余按月份实际行数 */
    public int getMonthViewShowMode() {
        return monthViewShowMode;
    }

    /** 星期栏高度 */
    public int getWeekBarHeight() {
        return weekBarHeight;
    }

    /** 一周起始 */
    public int getWeekStart() {
        return weekStart;
    }

    void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minDate = new Calendar(minYear, minMonth, minDay);
        maxDate = new Calendar(maxYear, maxMonth, maxDay);
    }

    boolean isInRange(Calendar calendar) {
        return calendar.compareTo(minDate) >= 0 && calendar.compareTo(maxDate) <= 0;
    }

    boolean hasScheme(Calendar calendar) {
        return schemes != null && schemes.containsKey(calendar.toString());
    }

    Calendar schemeOf(Calendar calendar) {
        return schemes == null ? null : schemes.get(calendar.toString());
    }

    boolean isInSelectedRange(Calendar calendar) {
        if (mSelectedStartRangeCalendar == null) {
            return false;
        }
        if (mSelectedEndRangeCalendar == null) {
            return calendar.isSameDay(mSelectedStartRangeCalendar);
        }
        return calendar.compareTo(mSelectedStartRangeCalendar) >= 0 && calendar.compareTo(mSelectedEndRangeCalendar) <= 0;
    }

    List<Calendar> selectedRange() {
        List<Calendar> range = new ArrayList<>();
        if (mSelectedStartRangeCalendar == null || mSelectedEndRangeCalendar == null) {
            return range;
        }
        for (Calendar day = mSelectedStartRangeCalendar; day.compareTo(mSelectedEndRangeCalendar) <= 0; day = CalendarUtil.addDays(day, 1)) {
            range.add(day);
        }
        return range;
    }
}
