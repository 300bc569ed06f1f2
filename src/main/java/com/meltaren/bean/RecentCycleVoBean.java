/*
 * Describes one cycle record, with times as strings, integer ids, counts and types, and two
 * boolean flags, and makes it Parcelable so it can pass between Android components. writeToParcel
 * and the Parcel constructor handle the same thirteen fields in the same sequence, and CREATOR
 * links that constructor to the platform's unparcelling. Three setters return this for chaining,
 * while the rest return void.
 */
package com.meltaren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentCycleVoBean implements Parcelable {

    private boolean ableReplaceEvaulate;
    private String createTime;
    private String createTimeStr;
    private int cycleCount;
    private int cycleId;
    private int days;
    private String endTime;
    private String startTime;
    private int targetType;
    private int type;
    private int userMemberId;
    private int userType;
    /**
     * Written last and read last in the Parcel sequence, after userType.
     */
    private boolean deleteFlag;

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public int getCycleCount() {
        return cycleCount;
    }

    public int getCycleId() {
        return cycleId;
    }

    public int getDays() {
        return days;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getType() {
        return type;
    }

    public int getUserMemberId() {
        return userMemberId;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isAbleReplaceEvaulate() {
        return ableReplaceEvaulate;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    /**
     * Returns void, unlike setCreateTime, setCycleCount and setDeleteFlag, so this call can only
     * end a chain, never sit inside one.
     */
    public void setAbleReplaceEvaulate(boolean ableReplaceEvaulate) {
        this.ableReplaceEvaulate = ableReplaceEvaulate;
    }

    public RecentCycleVoBean setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public RecentCycleVoBean setCycleCount(int cycleCount) {
        this.cycleCount = cycleCount;
        return this;
    }

    public void setCycleId(int cycleId) {
        this.cycleId = cycleId;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public RecentCycleVoBean setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
        return this;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserMemberId(int userMemberId) {
        this.userMemberId = userMemberId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds values by position only, so this sequence must match the constructor
        // exactly: createTimeStr precedes createTime and cycleCount follows type, unlike the field
        // declaration order. An extra int written before cycleId without a matching read would be
        // read as cycleId and push cycleId's value into days.
        dest.writeByte(this.ableReplaceEvaulate ? (byte) 1 : (byte) 0);
        dest.writeString(this.createTimeStr);
        dest.writeString(this.createTime);
        dest.writeInt(this.cycleId);
        dest.writeInt(this.days);
        dest.writeString(this.endTime);
        dest.writeString(this.startTime);
        dest.writeInt(this.targetType);
        dest.writeInt(this.type);
        dest.writeInt(this.cycleCount);
        dest.writeInt(this.userMemberId);
        dest.writeInt(this.userType);
        dest.writeByte(this.deleteFlag ? (byte) 1 : (byte) 0);
    }

    /**
     * Needed because the Parcel constructor stops Java from supplying a default no-argument
     * constructor.
     */
    public RecentCycleVoBean() {
    }

    protected RecentCycleVoBean(Parcel in) {
        // Any nonzero byte reads back as true, matching the 1 and 0 bytes that writeToParcel
        // stores.
        this.ableReplaceEvaulate = in.readByte() != 0;
        this.createTimeStr = in.readString();
        this.createTime = in.readString();
        this.cycleId = in.readInt();
        this.days = in.readInt();
        this.endTime = in.readString();
        this.startTime = in.readString();
        this.targetType = in.readInt();
        this.type = in.readInt();
        this.cycleCount = in.readInt();
        this.userMemberId = in.readInt();
        this.userType = in.readInt();
        this.deleteFlag = in.readByte() != 0;
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances, so renaming or
     * removing it breaks unparcelling; newArray only allocates an array of nulls.
     */
    public static final Creator<RecentCycleVoBean> CREATOR = new Creator<RecentCycleVoBean>() {
        @Override
        public RecentCycleVoBean createFromParcel(Parcel source) {
            return new RecentCycleVoBean(source);
        }

        @Override
        public RecentCycleVoBean[] newArray(int size) {
            return new RecentCycleVoBean[size];
        }
    };
}
