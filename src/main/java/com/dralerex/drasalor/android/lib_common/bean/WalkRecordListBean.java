/*
 * Holds one walk record. There is no persistence or Parcelable support and no logic: each getter
 * returns what its setter stored. Unset fields keep the Java defaults of 0, false or null. Dates
 * and times are kept as strings and are never parsed here.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class WalkRecordListBean {


    /**
     * An int here, while the other profile beans hold userId as Long.
     */
    private int userId;
    /**
     * Kept as a string, so no date format is checked.
     */
    private String recordDate;
    private int targetType;
    /**
     * Exposed through isExistTarget, following the JavaBean naming for booleans.
     */
    private boolean existTarget;
    /**
     * A string, while targetType is an int. The target value is stored as given, without
     * conversion.
     */
    private String targetVal;
    private int walkType;
    private int speed;
    /**
     * The only double field. Every other measure is an int.
     */
    private double distance;
    private int walkTime;
    private int expendEnergy;
    private int recordType;
    private int status;
    /**
     * createTime and updateTime are raw strings, so comparing them compares text, not time.
     */
    private String createTime;
    private String updateTime;
    private int walkRecordId;


    public String getCreateTime() {
        return createTime;
    }

    public double getDistance() {
        return distance;
    }

    public int getExpendEnergy() {
        return expendEnergy;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public int getRecordType() {
        return recordType;
    }

    public int getSpeed() {
        return speed;
    }

    public int getStatus() {
        return status;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTargetVal() {
        return targetVal;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public int getWalkRecordId() {
        return walkRecordId;
    }

    public int getWalkTime() {
        return walkTime;
    }

    public int getWalkType() {
        return walkType;
    }

    /**
     * Returns false until setExistTarget(true) is called.
     */
    public boolean isExistTarget() {
        return existTarget;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setExistTarget(boolean existTarget) {
        this.existTarget = existTarget;
    }

    public void setExpendEnergy(int expendEnergy) {
        this.expendEnergy = expendEnergy;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetVal(String targetVal) {
        this.targetVal = targetVal;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWalkRecordId(int walkRecordId) {
        this.walkRecordId = walkRecordId;
    }

    public void setWalkTime(int walkTime) {
        this.walkTime = walkTime;
    }

    /**
     * Stores any int without a range check.
     */
    public void setWalkType(int walkType) {
        this.walkType = walkType;
    }
}
