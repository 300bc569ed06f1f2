package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跳绳数据实体类
 */
public class SkipDataBean implements Parcelable {

    private String recordDate;

    private String dataStr;//记录对应的日期

    private int value;

    private boolean isMaxValue;
    private int year;
    private int month;
    private int day;
    private int valueMin;
    public SkipDataBean() {
    }

    public SkipDataBean(String recordDate, int value) {
        this.recordDate = recordDate;

        this.value = value;
    }

    public SkipDataBean(String recordDate, int value, String dataStr, int year, int month, int day) {
        this.recordDate = recordDate;
        this.value = value;
        this.dataStr = dataStr;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public SkipDataBean(String recordDate, int value, String dataStr, int year, int month, int day, int valueMin) {
        this.recordDate = recordDate;
        this.value = value;
        this.dataStr = dataStr;
        this.year = year;
        this.month = month;
        this.day = day;
        this.valueMin = valueMin;
    }

    /**
     * 获取记录所在日期
     */
    public String getDataStr() {
        return dataStr;
    }


    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    /**
     * 获取记录的时间
     */
    public String getRecordDate() {
        return recordDate;
    }

    /**
     * 获取记录数值
     */
    public int getValue() {
        return value;
    }

    public int getValueMin() {
        return valueMin;
    }

    /**
     * @return 获取记录所在年
     */
    public int getYear() {
        return year;
    }

    /**
     * 获取是否是最大值的记录
     */
    public boolean isMaxValue() {
        return isMaxValue;
    }

    /**
     * 设置记录对应的日期
     */
    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMaxValue(boolean maxValue) {
        isMaxValue = maxValue;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setValueMin(int valueMin) {
        this.valueMin = valueMin;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordDate);
        dest.writeString(dataStr);
        dest.writeInt(value);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(valueMin);
        dest.writeByte((byte) (isMaxValue ? 1 : 0));
    }

    protected SkipDataBean(Parcel in) {
        recordDate = in.readString();
        dataStr = in.readString();
        value = in.readInt();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        valueMin = in.readInt();
        isMaxValue = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SkipDataBean> CREATOR = new Parcelable.Creator<SkipDataBean>() {
        @Override
        public SkipDataBean createFromParcel(Parcel source) {
            return new SkipDataBean(source);
        }

        @Override
        public SkipDataBean[] newArray(int size) {
            return new SkipDataBean[size];
        }
    };
}
