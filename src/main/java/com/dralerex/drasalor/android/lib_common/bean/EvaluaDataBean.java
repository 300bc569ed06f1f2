/*
 * Maps one evaluation record from JSON through Gson, using @SerializedName keys that match the
 * field names, and exposes plain getters and setters.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 身体评估
 */

public class EvaluaDataBean {
    @SerializedName("bodyEvaluaId")
    private int bodyEvaluaId;
    /**
     * channel, status and userType are raw ints, and no range of values is checked here.
     */
    @SerializedName("channel")
    private int channel;
    /**
     * createTime, recordDate and updateTime are kept as strings exactly as received; this class
     * does no date parsing or format check.
     */
    @SerializedName("createTime")
    private String createTime;
    /**
     * data is held as an opaque string, and this class never decodes its contents, so any
     * structure inside it has to be parsed elsewhere.
     */
    @SerializedName("data")
    private String data;
    @SerializedName("deviceType")
    private int deviceType;
    @SerializedName("recordDate")
    private String recordDate;
    @SerializedName("status")
    private int status;
    @SerializedName("updateTime")
    private String updateTime;
    /**
     * userId and userMemberId are separate ints; a missing JSON key leaves either one at 0, which
     * cannot be told apart from an explicit 0.
     */
    @SerializedName("userId")
    private int userId;
    @SerializedName("userMemberId")
    private int userMemberId;
    @SerializedName("userType")
    private int userType;

    public int getBodyEvaluaId() {
        return bodyEvaluaId;
    }

    public void setBodyEvaluaId(int bodyEvaluaId) {
        this.bodyEvaluaId = bodyEvaluaId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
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

    public int getUserMemberId() {
        return userMemberId;
    }

    public void setUserMemberId(int userMemberId) {
        this.userMemberId = userMemberId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
