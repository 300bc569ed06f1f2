/*
 * Holds an uploaded image's URL, an order number string and an sId number. setImageUrl and setsId
 * return this so they can be chained, while setOrderNum returns void and must be called
 * separately.
 */
package com.dralerex.drasalor.android.module_test.bean;

public class UploadImageBean {
    private String imageUrl;
    private String orderNum;
    private int sId;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getOrderNum() {
        return this.orderNum;
    }

    public int getsId() {
        return this.sId;
    }

    public UploadImageBean setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public UploadImageBean setsId(int sId) {
        this.sId = sId;
        return this;
    }
}
