// Stand-in for CalendarView's (huanghaibin) date arithmetic and size helper.
package com.haibin.calendarview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class CalendarUtil {

    /** 一周起始：周日 */
    static final int WEEK_START_SUN = 1;

    private CalendarUtil() {
    }

    /** 两个日期相差的天数：a - b */
    public static int differ(Calendar a, Calendar b) {
        long diff = a.getTimeInMillis() - b.getTimeInMillis();
        return (int) Math.round(diff / 86400000.0);
    }

    /** 月视图中 1 号之前空出的格数 */
    public static int getMonthViewStartDiff(Calendar calendar, int weekStart) {
        return firstDayOffset(calendar.getYear(), calendar.getMonth(), weekStart);
    }

    /** 日期在其所在月份的第几行，从 1 开始 */
    public static int getWeekFromDayInMonth(Calendar calendar, int weekStart) {
        int offset = firstDayOffset(calendar.getYear(), calendar.getMonth(), weekStart);
        return (offset + calendar.getDay() - 1) / 7 + 1;
    }

    /** 月视图高度 */
    public static int getMonthViewHeight(int year, int month, int itemHeight, int weekStart) {
        return rowCount(year, month, weekStart) * itemHeight;
    }

    /** dp 转 px */
    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 周日开始时的月视图高度 */
    public static int getMonthViewHeight(int year, int month, int itemHeight) {
        return getMonthViewHeight(year, month, itemHeight, WEEK_START_SUN);
    }

    static int daysInMonth(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** 0 = 周日 … 6 = 周六 */
    static int dayOfWeek(int year, int month, int day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    static int firstDayOffset(int year, int month, int weekStart) {
        return (dayOfWeek(year, month, 1) - (weekStart - 1) + 7) % 7;
    }

    static int rowCount(int year, int month, int weekStart) {
        return (firstDayOffset(year, month, weekStart) + daysInMonth(year, month) + 6) / 7;
    }

    static Calendar of(java.util.Calendar source) {
        Calendar calendar = new Calendar(source.get(java.util.Calendar.YEAR),
                source.get(java.util.Calendar.MONTH) + 1, source.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setWeek(source.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        return calendar;
    }

    static Calendar addDays(Calendar from, int days) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(from.getYear(), from.getMonth() - 1, from.getDay());
        calendar.add(java.util.Calendar.DAY_OF_MONTH, days);
        return of(calendar);
    }

    /** 月份序号，用于翻页计算 */
    static int monthIndex(int year, int month) {
        return year * 12 + month - 1;
    }

    /** 一个月的格子：前后补足整行，showAllRows 时固定 6 行 */
    static List<Calendar> monthCells(int year, int month, int weekStart, boolean showAllRows, Calendar today) {
        int offset = firstDayOffset(year, month, weekStart);
        int rows = showAllRows ? 6 : rowCount(year, month, weekStart);
        Calendar first = new Calendar(year, month, 1);
        List<Calendar> cells = new ArrayList<>(rows * 7);
        for (int i = 0; i < rows * 7; i++) {
            Calendar cell = addDays(first, i - offset);
            cell.setCurrentMonth(cell.getYear() == year && cell.getMonth() == month);
            cell.setCurrentDay(cell.isSameDay(today));
            cells.add(cell);
        }
        return cells;
    }

    /** 包含 day 的一周 */
    static List<Calendar> weekCells(Calendar day, int weekStart, Calendar today) {
        int offset = (dayOfWeek(day.getYear(), day.getMonth(), day.getDay()) - (weekStart - 1) + 7) % 7;
        List<Calendar> cells = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            Calendar cell = addDays(day, i - offset);
            cell.setCurrentMonth(true);
            cell.setCurrentDay(cell.isSameDay(today));
            cells.add(cell);
        }
        return cells;
    }
}
