/*
 * Gson-mapped liker avatar reference read from the headImg key; it stays null when the key is
 * missing.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 动态点赞用户的头像。
 */
public class likeHeadImgBean implements Serializable {

    @SerializedName("headImg")
    private String headImg;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
