/*
 * Gson-mapped frequently asked question for one device type, holding a title and a content string
 * read from the title and content keys.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 某类设备的常见问题列表中的一项。
 */
public class CommonProblemDeviceListListBean implements Serializable {

    /**
     * Both fields stay null when the JSON lacks their key.
     */
    @SerializedName("title")
    private String title;
    /** 答案（HTML）。 */
    @SerializedName("content")
    private String content;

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
}
