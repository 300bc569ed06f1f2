/*
 * Carries one banner entry mapped to and from JSON by Gson through the @SerializedName keys. It
 * holds an id, an image string, a creation time as a long, a type code, an int field sque, and
 * redirect data made of a type code plus an id and a URL. Only getters and setters are present,
 * and nothing here decides which redirect field applies for a given redirectType.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class DrysalteryBannerBean {

    @SerializedName("bannerId")
    private int bannerId;
    /**
     * A long, unlike the String createTime of DayListBean, so the JSON value must be numeric.
     */
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("img")
    private String img;
    @SerializedName("redirectId")
    private int redirectId;
    @SerializedName("redirectType")
    private int redirectType;
    @SerializedName("redirectUrl")
    private String redirectUrl;
    /**
     * sque is stored as given; no sorting or range check in this class uses it.
     */
    @SerializedName("sque")
    private int sque;
    @SerializedName("type")
    private int type;

    public int getBannerId() {
        return bannerId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getImg() {
        return img;
    }

    public int getRedirectId() {
        return redirectId;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getSque() {
        return sque;
    }

    public int getType() {
        return type;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRedirectId(int redirectId) {
        this.redirectId = redirectId;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSque(int sque) {
        this.sque = sque;
    }

    public void setType(int type) {
        this.type = type;
    }
}
