// Stand-in for CalendarView's (huanghaibin) shared calendar state, kept under its obfuscated name.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class j {

    /** 选中的日期 */
    public Calendar H0;
    /** 当前显示月份中的日期 */
    public Calendar I0;
    /** 月视图、周视图切换监听 */
    public SkipCalendarView.s G0;
    /** 年份选择布局是否显示 */
    public boolean f0;
    /** 范围选择的开始、结束 */
    public Calendar L0;
    public Calendar M0;

    final Context context;
    final String monthViewClass;
    final String weekViewClass;
    final int itemHeight;
    final int bottomHeight;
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
    CalendarView.p todayListener;
    /** 所在日历，点击日期后翻页、刷新 */
    CalendarView view;
    /** 范围选择变化后重绘 */
    Runnable refresher;

    j(Context context, AttributeSet attrs) {
        this.context = context;
        this.monthViewClass = attr(attrs, "month_view");
        this.weekViewClass = attr(attrs, "week_view");
        this.itemHeight = m.a(context, 52);
        this.bottomHeight = m.a(context, 40);
        this.weekStart = b_2.WEEK_START_SUN;
        String mode = attr(attrs, "month_view_show_mode");
        this.monthViewShowMode = mode == null ? 0 : Integer.parseInt(mode);
        Calendar today = d();
        this.H0 = today;
        this.I0 = today;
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
    public Calendar d() {
        Calendar today = b_2.of(java.util.Calendar.getInstance());
        today.setCurrentDay(true);
        today.setCurrentMonth(true);
        return today;
    }

    /** 日期格高度 */
    public int e() {
        return itemHeight;
    }

    /** 可选结束日期的下限 */
    public Calendar h() {
        return canSelectEnd;
    }

    /** 周视图显示时是否定位到选中日期 */
    public boolean o0() {
        return H0 != null && H0.isAvailable();
    }

    /** 月视图显示模式：0 固定 6 行，其余按月份实际行数 */
    public int B() {
        return monthViewShowMode;
    }

    /** 日历底部栏高度 */
    public int P() {
        return bottomHeight;
    }

    /** 一周起始 */
    public int T() {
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
        if (L0 == null) {
            return false;
        }
        if (M0 == null) {
            return calendar.isSameDay(L0);
        }
        return calendar.compareTo(L0) >= 0 && calendar.compareTo(M0) <= 0;
    }

    List<Calendar> selectedRange() {
        List<Calendar> range = new ArrayList<>();
        if (L0 == null || M0 == null) {
            return range;
        }
        for (Calendar day = L0; day.compareTo(M0) <= 0; day = b_2.addDays(day, 1)) {
            range.add(day);
        }
        return range;
    }
}
