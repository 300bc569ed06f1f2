/*
 * Holds three int values, top, title and imgId, set together by the constructor and changeable one
 * at a time through the setters.
 */
package com.dralerex.drasalor.android.lib_common.bean;

/**
 * 导航
 */
public class GuideBean {
    private int top;
    private int title;
    private int imgId;

    /**
     * Takes all three values in this order and checks none of them.
     */
    public GuideBean(int top, int title, int imgId) {
        this.top = top;
        this.title = title;
        this.imgId = imgId;
    }

    public int getImgId() {
        return imgId;
    }

    public int getTitle() {
        return title;
    }

    public int getTop() {
        return top;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
