/*
 * Represents one user row that a multi-type list can render in different layouts. Besides profile,
 * mobile and state fields, it carries viewItemType, which getItemType reports to the
 * BaseQuickAdapter multi-item support to choose a layout.
 */
package com.dralerex.drasalor.android.moudle_community.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UserBean implements MultiItemEntity {

    /**
     * These are the two layout codes a caller can assign through setViewItemType; nothing here
     * restricts viewItemType to them.
     */
    public static final int ITEM_VIEW_TYPE_ALREADY_JOIN = 0;
    public static final int ITEM_VIEW_TYPE_INVITE_JOIN = 1;


    private int gender;
    private String headImg;
    private boolean hide;
    private String mobileName;
    private String mobilePhone;
    private String nickName;
    private int state;
    private int userId;
    private int userStatus;
    private int userType;

    /**
     * Defaults to 0, so a bean never given a type reports ITEM_VIEW_TYPE_ALREADY_JOIN.
     */
    private int viewItemType;

    public int getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    /**
     * The multi-item adapter calls this to choose a row layout, so the value should be one the
     * adapter has a layout registered for.
     */
    @Override
    public int getItemType() {
        return viewItemType;
    }

    public String getMobileName() {
        return mobileName;
    }

    public String getMobilePhone() {
        return mobilePhone;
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

    public int getUserStatus() {
        return userStatus;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isHide() {
        return hide;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setMobileName(String mobileName) {
        this.mobileName = mobileName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setViewItemType(int viewItemType) {
        this.viewItemType = viewItemType;
    }
}
