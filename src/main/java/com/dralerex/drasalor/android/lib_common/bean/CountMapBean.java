/*
 * Maps five integer counters from JSON keys of the same names through Gson. Each counter is
 * exposed by a getter and setter, and the class does no arithmetic of its own.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class CountMapBean {

    /**
     * The fields are primitive ints, so a key missing from the JSON leaves its counter at 0 rather
     * than null.
     */
    @SerializedName("followCount")
    private int followCount;
    @SerializedName("fansCount")
    private int fansCount;
    @SerializedName("dynamicCount")
    private int dynamicCount;
    @SerializedName("likeCount")
    private int likeCount;
    @SerializedName("commentCount")
    private int commentCount;

    public int getFollowCount() {
        return followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

}
