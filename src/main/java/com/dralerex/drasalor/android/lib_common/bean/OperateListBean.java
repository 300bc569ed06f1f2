/*
 * Holds one guide entry that Gson reads from JSON: a title, its content, an operateGuideId, a
 * sportPermissionId, and create and update times kept as raw strings.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class OperateListBean {
    @SerializedName("content")
    private String content;
    /**
     * Times stay as the raw JSON strings, and nothing here parses or compares them. A missing key
     * leaves them null.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("operateGuideId")
    private int operateGuideId;
    @SerializedName("sportPermissionId")
    private int sportPermissionId;
    @SerializedName("title")
    private String title;
    @SerializedName("updateTime")
    private String updateTime;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getOperateGuideId() {
        return operateGuideId;
    }

    public int getSportPermissionId() {
        return sportPermissionId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOperateGuideId(int operateGuideId) {
        this.operateGuideId = operateGuideId;
    }

    /**
     * Unlike the other setters, this one returns this, so a caller can chain further calls on the
     * same instance.
     */
    public OperateListBean setSportPermissionId(int sportPermissionId) {
        this.sportPermissionId = sportPermissionId;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
