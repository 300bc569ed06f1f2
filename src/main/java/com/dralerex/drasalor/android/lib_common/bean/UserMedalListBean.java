/*
 * Medal entry mapped from JSON by Gson through @SerializedName keys; category and item are integer
 * codes, and the time is kept as a raw string.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class UserMedalListBean {
    @SerializedName("category")
    private int category;
    /**
     * The key is named getTime, which is why its accessor reads getGetTime.
     */
    @SerializedName("getTime")
    private String getTime;
    @SerializedName("item")
    private int item;

    public int getCategory() {
        return category;
    }

    public String getGetTime() {
        return getTime;
    }

    public int getItem() {
        return item;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public void setItem(int item) {
        this.item = item;
    }
}
