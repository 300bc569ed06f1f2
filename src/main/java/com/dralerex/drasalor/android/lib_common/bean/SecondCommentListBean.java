/*
 * Maps one second-level comment from JSON through Gson. It holds the comment text, the reply text,
 * and the ids and names of the writer and of the replied-to user. Gson fills the private fields
 * directly, and the getters and setters only read and write them.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 次级评论列表
 */
public class SecondCommentListBean {

    /**
     * SerializedName pins each JSON key to the given string, so the Java field can be renamed
     * without breaking parsing. A missing key or a JSON null leaves an int at 0 and a String at
     * null.
     */
    @SerializedName("content")
    private String content;
    @SerializedName("replyText")
    private String replyText;
    @SerializedName("replyUserId")
    private int replyUserId;
    @SerializedName("replyUserName")
    private String replyUserName;
    @SerializedName("secondCommentId")
    private int secondCommentId;
    @SerializedName("userId")
    private int userId;
    @SerializedName("userName")
    private String userName;
    /**
     * userIds carries no SerializedName, so Gson matches it by the field name itself.
     */
    private String userIds;

    public String getContent() {
        return content;
    }

    public String getReplyText() {
        return replyText;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public int getSecondCommentId() {
        return secondCommentId;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setSecondCommentId(int secondCommentId) {
        this.secondCommentId = secondCommentId;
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
}
