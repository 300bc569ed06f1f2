/*
 * Groups three lists of integer ids, one per meal, with a member id and an integer user type. It
 * is a plain mutable holder with no logic.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import java.util.List;

public class CunstomFoodLib {
    /**
     * Lists are stored and returned by reference, so a caller that mutates a returned list changes
     * this object's state. Each list is null until set.
     */
    private List<Integer> bfClassList;//早餐
    private List<Integer> lunchClassList;//中餐
    private List<Integer> dinnerClassList;//晚餐
    /**
     * The boxed Long may be null, unlike the primitive userType, which defaults to 0.
     */
    private Long userMemberId;
    private int userType;


    public List<Integer> getBfClassList() {
        return bfClassList;
    }

    public void setBfClassList(List<Integer> bfClassList) {
        this.bfClassList = bfClassList;
    }

    public List<Integer> getDinnerClassList() {
        return dinnerClassList;
    }

    public void setDinnerClassList(List<Integer> dinnerClassList) {
        this.dinnerClassList = dinnerClassList;
    }

    public List<Integer> getLunchClassList() {
        return lunchClassList;
    }

    public void setLunchClassList(List<Integer> lunchClassList) {
        this.lunchClassList = lunchClassList;
    }

    public Long getUserMemberId() {
        return userMemberId;
    }

    public void setUserMemberId(Long userMemberId) {
        this.userMemberId = userMemberId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
