/*
 * Holds one dynamic record in the form Gson maps it from JSON. Every field carries a
 * @SerializedName whose text matches the field name, and each field has a plain getter and setter.
 * Gson fills the fields directly by reflection, so the JSON key comes from the annotation and not
 * from the accessor names. A key missing from the JSON leaves its field at 0, 0L or null.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DynamicBean {
    /**
     * The counters here, together with likesNumber and readNumber, are plain ints that hold
     * exactly the value last parsed or set; the class does no counting of its own.
     */
    @SerializedName("collectionNumber")
    private int collectionNumber;
    @SerializedName("commentsNumber")
    private int commentsNumber;
    @SerializedName("content")
    private String content;
    @SerializedName("coverImageUrl")
    private String coverImageUrl;
    /**
     * createTime is a long and createTimeStr is a separate string; nothing here derives one from
     * the other, so setting one leaves the other unchanged, and the same holds for updateTime and
     * updateTimeStr.
     */
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("createTimeStr")
    private String createTimeStr;
    @SerializedName("dynamicId")
    private int dynamicId;
    /**
     * imageUrl (a single string) and imageUrlList are independent fields; either, both or neither
     * may be filled, and no accessor here falls back from one to the other.
     */
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("likesNumber")
    private int likesNumber;
    @SerializedName("readNumber")
    private int readNumber;
    @SerializedName("status")
    private int status;
    @SerializedName("title")
    private String title;
    /**
     * type and typeId are separate ints kept as raw numbers; no range of values is checked in this
     * class.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("typeId")
    private int typeId;
    @SerializedName("updateTime")
    private long updateTime;
    @SerializedName("updateTimeStr")
    private String updateTimeStr;
    @SerializedName("userId")
    private int userId;
    @SerializedName("imageUrlList")
    private List<String> imageUrlList;


    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getImageUrlList; passing null clears the field.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public int getCollectionNumber() {
        return collectionNumber;
    }

    public void setCollectionNumber(int collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getLikesNumber() {
        return likesNumber;
    }

    public void setLikesNumber(int likesNumber) {
        this.likesNumber = likesNumber;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
