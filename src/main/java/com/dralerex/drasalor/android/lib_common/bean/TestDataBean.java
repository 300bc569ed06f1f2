/*
 * Plain holder for one row of a measurement report: a result text, a label, an optional right-side
 * drawable, a bottom hint line, and two flags for centering and for showing the label. Its
 * constructors decide the flags, so which one a caller picks changes layout. The four-argument
 * constructor with a drawable and the two-argument one set centering on. The three-argument one
 * sets it off. Only the six-argument one sets the show-label flag, which otherwise stays false.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.graphics.drawable.Drawable;

/**
 * 测量报告数据实体类
 */
public class TestDataBean {
    //是否居中
    private boolean isCenter;
    //是否展示lable
    private boolean isShowlable;
    private String  result;
    private String  lable;
    // 传入了右边图片的构造方法会设为居中
    private Drawable  rightDrawable;

    /**
     * 最底部的一行提示
     */
    private String bottom;

    /**
     * Leaves every string and the drawable null and both flags false, so each value must be filled
     * in through the setters.
     */
    public TestDataBean() {
    }

    public String getBottom() {
        return bottom;
    }

    public String getLable() {
        return lable;
    }

    public String getResult() {
        return result;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    public boolean isCenter() {
        return isCenter;
    }

    public boolean isShowlable() {
        return isShowlable;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setCenter(boolean center) {
        isCenter = center;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public void setShowlable(boolean showlable) {
        isShowlable = showlable;
    }

    /**
     * Turns centering on even when the drawable passed in is null, and leaves isShowlable false.
     */
    public TestDataBean(String result, String lable, Drawable rightDrawable, String bottom) {
        this.result = result;
        this.lable = lable;
        this.rightDrawable = rightDrawable;
        isCenter = true;
        this.bottom = bottom;
    }

    /**
     * Same as the four-argument form without a drawable, but centering is turned off here, so rows
     * built this way are not centered.
     */
    public TestDataBean(String result, String lable, String bottom) {
        this.result = result;
        this.lable = lable;
        rightDrawable = null;
        isCenter = false;
        this.bottom = bottom;
    }

    /**
     * The label becomes an empty string rather than null, so getLable never returns null for rows
     * built this way; centering is on.
     */
    public TestDataBean(String result, String bottom) {
        this.result = result;
        this.lable = "";
        rightDrawable = null;
        isCenter = true;
        this.bottom = bottom;
    }

    /**
     * The argument order differs from the other constructors: the two flags come first and the
     * drawable comes last, after bottom.
     */
    public TestDataBean(boolean isCenter, boolean isShowlable, String result, String lable, String bottom, Drawable rightDrawable) {
        this.isCenter = isCenter;
        this.isShowlable = isShowlable;
        this.rightDrawable = rightDrawable;
        this.result = result;
        this.lable = lable;
        this.bottom = bottom;
    }
}
