/*
 * Holds one first-level comment record as Gson reads it from JSON. Each annotated field is bound
 * to the JSON key named in its @SerializedName, and userIds is the one field without an
 * annotation. The class has no logic: getters and setters only read and write fields. The setters
 * for dynamicStatus, firstCommentStatus and userType return this, so they chain, as in new
 * FirstCommentBean().setUserType(1).setDynamicStatus(0); the other setters return void and end a
 * chain.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class FirstCommentBean {

    /**
     * Gson matches the JSON key through this annotation rather than the Java name, so renaming the
     * field keeps the mapping while changing the string breaks it.
     */
    @SerializedName("commentContent")
    String commentContent;
    @SerializedName("dynamicStatus")
    int dynamicStatus;
    @SerializedName("firstCommentId")
    int firstCommentId;
    @SerializedName("firstCommentStatus")
    int firstCommentStatus;
    @SerializedName("gender")
    int gender;
    @SerializedName("headImg")
    String headImg;
    /**
     * isLike and likeNum are separate ints and no setter here keeps them in step, so a caller that
     * changes one has to set the other itself.
     */
    @SerializedName("isLike")
    int isLike;
    @SerializedName("likeNum")
    int likeNum;
    @SerializedName("pushDate")
    String pushDate;
    @SerializedName("userId")
    int userId;
    @SerializedName("userName")
    String userName;
    @SerializedName("userType")
    int userType;
    private String userIds;

    public String getCommentContent() {
        return commentContent;
    }

    public int getDynamicStatus() {
        return dynamicStatus;
    }

    public int getFirstCommentId() {
        return firstCommentId;
    }

    public int getFirstCommentStatus() {
        return firstCommentStatus;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getPushDate() {
        return pushDate;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserIds() {
        return userIds;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public FirstCommentBean setDynamicStatus(int dynamicStatus) {
        this.dynamicStatus = dynamicStatus;
        return this;
    }

    public void setFirstCommentId(int firstCommentId) {
        this.firstCommentId = firstCommentId;
    }

    public FirstCommentBean setFirstCommentStatus(int firstCommentStatus) {
        this.firstCommentStatus = firstCommentStatus;
        return this;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public FirstCommentBean setUserType(int userType) {
        this.userType = userType;
        return this;
    }
}
