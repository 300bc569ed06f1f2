/*
 * Gson-mapped friend record with an id, nick name, gender code and head image, read from the keys
 * named in @SerializedName.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 扫描好友二维码得到的好友信息。
 */
public class ScanQrFriendBean implements Serializable {

    /**
     * Numeric fields read 0 and strings read null when a key is missing, so a friendId of 0 cannot
     * be told apart from an absent id.
     */
    @SerializedName("friendId")
    private int friendId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("gender")
    private int gender;
    @SerializedName("headImg")
    private String headImg;

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
