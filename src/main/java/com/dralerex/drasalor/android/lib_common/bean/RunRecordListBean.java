/*
 * Holds the fields of one run record and carries them between Android components as a Parcelable.
 * writeToParcel flattens the fifteen fields in a fixed order. The protected Parcel constructor,
 * reached only through CREATOR, reads them back in exactly that order. Parcel stores no field
 * names, so any field added, removed or reordered must change both methods together. Outside
 * parcelling, the object is plain mutable state behind getters and setters.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运动记录列表
 */
public class RunRecordListBean implements Parcelable {

    private int targetType;
    private String targetVal;
    private String createTime;
    /**
     * distance is the only floating-point field and travels as a double. createTime, recordDate
     * and updateTime stay strings, so this class does no date parsing.
     */
    private double distance;
    private int expendEnergy;
    private String recordDate;
    private int recordType;
    private int runRecordId;
    private int runTime;
    private int runType;
    private int speed;
    private int status;
    private String updateTime;
    private int userId;
    private boolean existTarget;

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetVal() {
        return targetVal;
    }

    public void setTargetVal(String targetVal) {
        this.targetVal = targetVal;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getExpendEnergy() {
        return expendEnergy;
    }

    public void setExpendEnergy(int expendEnergy) {
        this.expendEnergy = expendEnergy;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getRunRecordId() {
        return runRecordId;
    }

    public void setRunRecordId(int runRecordId) {
        this.runRecordId = runRecordId;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public int getRunType() {
        return runType;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isExistTarget() {
        return existTarget;
    }

    public void setExistTarget(boolean existTarget) {
        this.existTarget = existTarget;
    }

    /**
     * The public no-arg constructor leaves numbers at 0, strings at null and existTarget false. It
     * has to be declared, because the Parcel constructor below would otherwise remove the implicit
     * default one.
     */
    public RunRecordListBean() {
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.targetType);
        dest.writeString(this.targetVal);
        dest.writeString(this.createTime);
        dest.writeDouble(this.distance);
        dest.writeInt(this.expendEnergy);
        dest.writeString(this.recordDate);
        dest.writeInt(this.recordType);
        dest.writeInt(this.runRecordId);
        dest.writeInt(this.runTime);
        dest.writeInt(this.runType);
        dest.writeInt(this.speed);
        dest.writeInt(this.status);
        dest.writeString(this.updateTime);
        dest.writeInt(this.userId);
        // The boolean is written as a byte, 1 for true and 0 for false, and the Parcel constructor
        // reads it back with the matching readByte.
        dest.writeByte(this.existTarget ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must mirror writeToParcel one for one, because Parcel only advances a cursor. Swapping
     * two int reads such as runTime and runType would silently swap their values. Swapping an int
     * read with a string read would misread every field after it.
     */
    protected RunRecordListBean(Parcel in) {
        this.targetType = in.readInt();
        this.targetVal = in.readString();
        this.createTime = in.readString();
        this.distance = in.readDouble();
        this.expendEnergy = in.readInt();
        this.recordDate = in.readString();
        this.recordType = in.readInt();
        this.runRecordId = in.readInt();
        this.runTime = in.readInt();
        this.runType = in.readInt();
        this.speed = in.readInt();
        this.status = in.readInt();
        this.updateTime = in.readString();
        this.userId = in.readInt();
        this.existTarget = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so its name
     * and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<RunRecordListBean> CREATOR = new Parcelable.Creator<RunRecordListBean>() {
        @Override
        public RunRecordListBean createFromParcel(Parcel source) {
            return new RunRecordListBean(source);
        }

        @Override
        public RunRecordListBean[] newArray(int size) {
            return new RunRecordListBean[size];
        }
    };
}
