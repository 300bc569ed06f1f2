/*
 * Gson-mapped share content read from the title, content and img keys; img carries the picture as
 * a string.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分享卡片的标题、内容与图片。
 */
public class ShareSimpleInfoBean implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * Null when the response has no img key.
     */
    @SerializedName("img")
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
