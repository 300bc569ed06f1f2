// Stand-in for CalendarView's (huanghaibin) date cell: a day with its scheme mark.
package com.haibin.calendarview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * This stub's Calendar is passed through a Parcel, while the library's Calendar implements
 * Serializable instead.
 */
public class Calendar implements Parcelable, Comparable<Calendar> {

    private int year;
    private int month;
    private int day;
    private boolean currentMonth;
    private boolean currentDay;
    private int schemeColor;
    private String scheme;
    private int week;

    public Calendar() {
    }

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** 星期几：0 为周日，6 为周六 */
    public int getWeek() {
        return week;
    }

    void setWeek(int week) {
        this.week = week;
    }

    public boolean isAvailable() {
        // This stub only checks that year, month and day are positive, while the library's version
        // also rejects values outside fixed bounds for day, month and year.
        return year > 0 && month > 0 && day > 0;
    }

    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /** yyyy-MM-dd */
    public String toNetString() {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    /** yyyy年MM月dd日，显示用 */
    public String toYearString() {
        return String.format(Locale.CHINA, "%04d年%02d月%02d日", year, month, day);
    }

    boolean isSameDay(Calendar other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int compareTo(Calendar other) {
        if (other == null) {
            return 1;
        }
        return Integer.compare(year * 10000 + month * 100 + day,
                other.year * 10000 + other.month * 100 + other.day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && isSameDay((Calendar) o);
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }

    /** yyyyMMdd，标记表的键 */
    @Override
    public String toString() {
        return String.format(Locale.CHINA, "%04d%02d%02d", year, month, day);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeByte((byte) (currentMonth ? 1 : 0));
        dest.writeByte((byte) (currentDay ? 1 : 0));
        dest.writeInt(schemeColor);
        dest.writeString(scheme);
        dest.writeInt(week);
    }

    public static final Creator<Calendar> CREATOR = new Creator<Calendar>() {
        @Override
        public Calendar createFromParcel(Parcel in) {
            Calendar calendar = new Calendar(in.readInt(), in.readInt(), in.readInt());
            calendar.currentMonth = in.readByte() != 0;
            calendar.currentDay = in.readByte() != 0;
            calendar.schemeColor = in.readInt();
            calendar.scheme = in.readString();
            calendar.week = in.readInt();
            return calendar;
        }

        @Override
        public Calendar[] newArray(int size) {
            return new Calendar[size];
        }
    };
}
