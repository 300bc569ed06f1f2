/*
 * Holds start and end date strings in two forms, a title and two show flags, and moves them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order and types, because a Parcel is read back strictly in the order it was
 * written.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SportStepWeekTime implements Parcelable {
    private String startDate;
    private String endDate;
    private String startTimeMD;
    private String endTimeMD;

    private String title;

    /**
     * Both flags start false, so a new instance reports false from isShowNext and isShowBefore
     * until a setter changes them.
     */
    private boolean isShowNext = false;
    private boolean isShowBefore = false;

    public String getEndDate() {
        return endDate;
    }

    public String getEndTimeMD() {
        return endTimeMD;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTimeMD() {
        return startTimeMD;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowBefore() {
        return isShowBefore;
    }

    public boolean isShowNext() {
        return isShowNext;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTimeMD(String endTimeMD) {
        this.endTimeMD = endTimeMD;
    }

    public void setShowBefore(boolean showBefore) {
        isShowBefore = showBefore;
    }

    public void setShowNext(boolean showNext) {
        isShowNext = showNext;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTimeMD(String startTimeMD) {
        this.startTimeMD = startTimeMD;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * An explicit no-arg constructor is needed because declaring the Parcel constructor removes
     * Java's implicit default one.
     */
    public SportStepWeekTime() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.startTimeMD);
        dest.writeString(this.endTimeMD);
        dest.writeString(this.title);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isShowNext ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowBefore ? (byte) 1 : (byte) 0);
    }

    protected SportStepWeekTime(Parcel in) {
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.startTimeMD = in.readString();
        this.endTimeMD = in.readString();
        this.title = in.readString();
        this.isShowNext = in.readByte() != 0;
        this.isShowBefore = in.readByte() != 0;
    }

    /**
     * Android looks up CREATOR by name to rebuild instances; newArray only allocates a null-filled
     * array of the requested size.
     */
    public static final Creator<SportStepWeekTime> CREATOR = new Creator<SportStepWeekTime>() {
        @Override
        public SportStepWeekTime createFromParcel(Parcel source) {
            return new SportStepWeekTime(source);
        }

        @Override
        public SportStepWeekTime[] newArray(int size) {
            return new SportStepWeekTime[size];
        }
    };
}
