/*
 * Holds one weight-goal record and can be passed between Android components as a Parcelable.
 * writeToParcel flattens all sixteen fields in declaration order, and the protected Parcel
 * constructor reads them back in that same order. CREATOR is the entry point the platform uses to
 * rebuild instances. The two sequences must stay in lockstep: adding, removing or reordering a
 * field on one side only makes every later read pick up the wrong bytes. The public no-argument
 * constructor leaves all fields at their defaults, to be filled through setters.
 */
package com.dralerex.drasalor.android.module_mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的目标实体-数据解析！
 */
public class TargetBean implements Parcelable {

    private float currentWeight;// 当前体重
    private int differDays;// 我的目标剩余天数
    private boolean hasTarget;// 是否有我的目标
    private int myTargetRecordId;// 我的目标记录ID
    private boolean needRemind;// 是否需要提醒
    private boolean showHistory;// 是否要显示目标记录历史
    private double standardWeightMax;// 标准体重最大值
    private double standardWeightMin;// 标准体重最小值
    private String startTime;// 我的目标开始时间
    private float startWeight;// 我的目标开始时体重
    private int status;// 当前状态
    private int targetDays;// 我的目标天数
    private String targetTime;// 我的目标结束时间
    private float targetWeight;// 我的目标体重
    private int userId;
    private int userType;

    /**
     * Needed alongside the Parcel constructor, since declaring that one removes Java's implicit
     * default constructor.
     */
    public TargetBean() {
    }

    public float getCurrentWeight() {
        return currentWeight;
    }

    public int getDifferDays() {
        return differDays;
    }

    public int getMyTargetRecordId() {
        return myTargetRecordId;
    }

    public double getStandardWeightMax() {
        return standardWeightMax;
    }

    public double getStandardWeightMin() {
        return standardWeightMin;
    }

    public String getStartTime() {
        return startTime;
    }

    public float getStartWeight() {
        return startWeight;
    }

    public int getStatus() {
        return status;
    }

    public int getTargetDays() {
        return targetDays;
    }

    public String getTargetTime() {
        return targetTime;
    }

    public float getTargetWeight() {
        return targetWeight;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isHasTarget() {
        return hasTarget;
    }

    public boolean isNeedRemind() {
        return needRemind;
    }

    public boolean isShowHistory() {
        return showHistory;
    }

    public void setCurrentWeight(float currentWeight) {
        this.currentWeight = currentWeight;
    }

    public void setDifferDays(int differDays) {
        this.differDays = differDays;
    }

    public void setHasTarget(boolean hasTarget) {
        this.hasTarget = hasTarget;
    }

    public void setMyTargetRecordId(int myTargetRecordId) {
        this.myTargetRecordId = myTargetRecordId;
    }

    public void setNeedRemind(boolean needRemind) {
        this.needRemind = needRemind;
    }

    public void setShowHistory(boolean showHistory) {
        this.showHistory = showHistory;
    }

    public void setStandardWeightMax(double standardWeightMax) {
        this.standardWeightMax = standardWeightMax;
    }

    public void setStandardWeightMin(double standardWeightMin) {
        this.standardWeightMin = standardWeightMin;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartWeight(float startWeight) {
        this.startWeight = startWeight;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetDays(int targetDays) {
        this.targetDays = targetDays;
    }

    public void setTargetTime(String targetTime) {
        this.targetTime = targetTime;
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Parcelable that no file descriptors are in the flattened data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the read contract: the floats, ints, bytes, doubles and strings below
        // must match the constructor's reads line for line.
        dest.writeFloat(this.currentWeight);
        dest.writeInt(this.differDays);
        // No boolean writer is used here, so each flag is stored as one byte, 1 for true and 0 for
        // false. For example, hasTarget true goes out as 1 and reads back as 1 != 0, which is
        // true.
        dest.writeByte(this.hasTarget ? (byte) 1 : (byte) 0);
        dest.writeInt(this.myTargetRecordId);
        dest.writeByte(this.needRemind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showHistory ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.standardWeightMax);
        dest.writeDouble(this.standardWeightMin);
        // writeString accepts null, so an unset start time survives the round trip as null.
        dest.writeString(this.startTime);
        dest.writeFloat(this.startWeight);
        dest.writeInt(this.status);
        dest.writeInt(this.targetDays);
        dest.writeString(this.targetTime);
        dest.writeFloat(this.targetWeight);
        dest.writeInt(this.userId);
        dest.writeInt(this.userType);
    }

    /**
     * Called by CREATOR. Each read consumes the next value in the order writeToParcel wrote it, so
     * the float read first is currentWeight.
     */
    protected TargetBean(Parcel in) {
        this.currentWeight = in.readFloat();
        this.differDays = in.readInt();
        // Any nonzero byte reads as true, matching the 1/0 encoding above.
        this.hasTarget = in.readByte() != 0;
        this.myTargetRecordId = in.readInt();
        this.needRemind = in.readByte() != 0;
        this.showHistory = in.readByte() != 0;
        this.standardWeightMax = in.readDouble();
        this.standardWeightMin = in.readDouble();
        this.startTime = in.readString();
        this.startWeight = in.readFloat();
        this.status = in.readInt();
        this.targetDays = in.readInt();
        this.targetTime = in.readString();
        this.targetWeight = in.readFloat();
        this.userId = in.readInt();
        this.userType = in.readInt();
    }

    /**
     * Parcelable requires this static field, and the platform calls createFromParcel to rebuild a
     * TargetBean from the flattened data.
     */
    public static final Creator<TargetBean> CREATOR = new Creator<TargetBean>() {
        @Override
        public TargetBean createFromParcel(Parcel source) {
            return new TargetBean(source);
        }

        @Override
        public TargetBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new TargetBean[size];
        }
    };
}
