/*
 * Holds one point of a measure curve, a date string and a double value, and can be flattened into
 * an Android Parcel and rebuilt from it.
 */
package com.dralerex.drasalor.android.module_mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 各个体围的曲线
 */
public class TrendBean implements Parcelable {

    private String recordDate;
    private double val;

    public TrendBean() {
    }

    public String getRecordDate() {
        return recordDate;
    }

    public double getVal() {
        return val;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setVal(double val) {
        this.val = val;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written before the double, and the Parcel constructor reads them in that
        // same order; swapping either side would misread the data.
        dest.writeString(this.recordDate);
        dest.writeDouble(this.val);
    }

    protected TrendBean(Parcel in) {
        this.recordDate = in.readString();
        this.val = in.readDouble();
    }

    /**
     * Parcelable needs this static field, and createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<TrendBean> CREATOR = new Creator<TrendBean>() {
        @Override
        public TrendBean createFromParcel(Parcel source) {
            return new TrendBean(source);
        }

        @Override
        public TrendBean[] newArray(int size) {
            return new TrendBean[size];
        }
    };
}
