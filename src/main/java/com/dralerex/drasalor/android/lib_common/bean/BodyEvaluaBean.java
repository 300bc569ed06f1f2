/*
 * Maps a JSON record of ids, numeric codes, three timestamp strings and a free-form data string
 * onto fields that Gson fills and reads through the @SerializedName keys. The class validates and
 * parses nothing itself, so callers own any interpretation of these values.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class BodyEvaluaBean {

    @SerializedName("bodyEvaluaId")
    private int bodyEvaluaId;
    /**
     * The int fields are primitives, so a key missing from the JSON leaves them at 0. A 0
     * therefore cannot be told apart from an absent value.
     */
    @SerializedName("userMemberId")
    private int userMemberId;
    @SerializedName("userType")
    private int userType;
    @SerializedName("channel")
    private int channel;
    @SerializedName("status")
    private int status;
    /**
     * Timestamps stay exactly as the strings Gson received, and nothing here checks their format;
     * any date handling belongs to the caller.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("recordDate")
    private String recordDate;
    @SerializedName("deviceType")
    private int deviceType;
    /**
     * Kept as raw text, so any structure inside it has to be decoded by whoever reads it.
     */
    @SerializedName("data")
    private String data;

    public int getBodyEvaluaId() {
        return bodyEvaluaId;
    }

    public int getUserMemberId() {
        return userMemberId;
    }

    public int getUserType() {
        return userType;
    }

    public int getChannel() {
        return channel;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getData() {
        return data;
    }

    public void setBodyEvaluaId(int bodyEvaluaId) {
        this.bodyEvaluaId = bodyEvaluaId;
    }

    public void setUserMemberId(int userMemberId) {
        this.userMemberId = userMemberId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setData(String data) {
        this.data = data;
    }
}
