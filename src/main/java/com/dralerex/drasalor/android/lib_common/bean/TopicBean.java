/*
 * Topic record mapped from JSON by Gson. Each field carries a @SerializedName equal to its own
 * name, so a Java field can be renamed without changing the JSON key. Gson fills the fields
 * directly, so a key missing from the response leaves its default: null for strings, 0 for the
 * counts and ids, false for the two flags.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class TopicBean {
    /**
     * The timestamps are kept as raw strings; nothing here parses them.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("description")
    private String description;
    @SerializedName("detailImg")
    private String detailImg;
    @SerializedName("hotImg")
    private String hotImg;
    @SerializedName("listImg")
    private String listImg;
    /**
     * A missing or null value in the JSON leaves this at 0, which cannot be told apart from a real
     * zero.
     */
    @SerializedName("participateNumber")
    private int participateNumber;
    @SerializedName("title")
    private String title;
    @SerializedName("topicId")
    private int topicId;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("hasNewest")
    private boolean hasNewest;
    @SerializedName("hasHot")
    private boolean hasHot;

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public String getHotImg() {
        return hotImg;
    }

    public String getListImg() {
        return listImg;
    }

    public int getParticipateNumber() {
        return participateNumber;
    }

    public String getTitle() {
        return title;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isHasHot() {
        return hasHot;
    }

    public boolean isHasNewest() {
        return hasNewest;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    /**
     * Unlike the other setters, the two flag setters return this, so calls can be chained, for
     * example bean.setHasHot(true).setHasNewest(false).
     */
    public TopicBean setHasHot(boolean hasHot) {
        this.hasHot = hasHot;
        return this;
    }

    public TopicBean setHasNewest(boolean hasNewest) {
        this.hasNewest = hasNewest;
        return this;
    }

    public void setHotImg(String hotImg) {
        this.hotImg = hotImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public void setParticipateNumber(int participateNumber) {
        this.participateNumber = participateNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
