/*
 * Plain value object for one trend chart point, holding a date string and a double value. Its
 * year, month, day and showYear fields stay 0 or false until a setter fills them. The float and
 * Number constructors both turn the value into decimal text before parsing, so the stored double
 * matches the printed number.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import java.io.Serializable;

/**
 * 趋势图上的一个点：记录日期（yyyy-MM-dd）与数值。year/month/day/showYear 由趋势图绘制时从日期算出填入。
 */
public class TrendDataBean implements Serializable {

    private String recordDate;
    private double value;
    private int year;
    private int month;
    private int day;
    private boolean showYear;

    public TrendDataBean() {
    }

    public TrendDataBean(String recordDate, double value) {
        this.recordDate = recordDate;
        this.value = value;
    }

    /**
     * An int argument widens to this constructor, so 60 becomes 60.0f, then "60.0", then 60.0.
     */
    public TrendDataBean(String recordDate, float value) {
        // Through the decimal text so 65.3f is kept as 65.3 rather than 65.30000305.
        this(recordDate, Double.parseDouble(Float.toString(value)));
    }

    public TrendDataBean(String recordDate, Number value) {
        // A boxed Float also lands here and takes the same text route; null stores 0.0.
        this(recordDate, value == null ? 0d : Double.parseDouble(value.toString()));
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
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

    public boolean isShowYear() {
        return showYear;
    }

    public void setShowYear(boolean showYear) {
        this.showYear = showYear;
    }

    @Override
    public String toString() {
        // Leaves out year, month, day and showYear.
        return "TrendDataBean{recordDate='" + recordDate + "', value=" + value + '}';
    }
}
