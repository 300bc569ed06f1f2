/*
 * Holds one entry of a daily list, mapped to and from JSON by Gson through the @SerializedName
 * keys: a creation time kept as a string, an int device type, an int evaluation id, and weight and
 * fat weight as doubles.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DayListBean implements Serializable {

    /**
     * Each key equals its field name, so the annotation keeps the JSON key fixed even if the field
     * is renamed.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("deviceType")
    private int deviceType;
    @SerializedName("evaluateId")
    private int evaluateId;
    @SerializedName("fatWeight")
    private double fatWeight;
    @SerializedName("weight")
    private double weight;

    public String getCreateTime() {
        return createTime;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getEvaluateId() {
        return evaluateId;
    }

    public double getFatWeight() {
        return fatWeight;
    }

    public double getWeight() {
        return weight;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The only setter in this class that returns this, which allows chained calls such as new
     * DayListBean().setDeviceType(1).
     */
    public DayListBean setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }

    public void setFatWeight(double fatWeight) {
        this.fatWeight = fatWeight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
