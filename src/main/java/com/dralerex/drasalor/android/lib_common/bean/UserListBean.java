/*
 * User summary mapped from JSON by Gson, with each field bound to a same-named key through
 * @SerializedName. The integer codes gender, state and userType are stored exactly as received and
 * are not interpreted here. A key missing from the response leaves the field at 0, false or null.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class UserListBean {
    @SerializedName("gender")
    private int     gender;
    @SerializedName("headImg")
    private String  headImg;
    @SerializedName("nickName")
    private String  nickName;
    @SerializedName("state")
    private int     state;
    @SerializedName("userId")
    private int     userId;
    @SerializedName("userType")
    private int     userType;
    /**
     * Taken from the JSON key hide; defaults to false when the key is absent.
     */
    @SerializedName("hide")
    private boolean hide;

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public int getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Only this setter returns this, so a caller can create and tag a bean in one expression, for
     * example new UserListBean().setUserId(5).
     */
    public UserListBean setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
