/*
 * Gathers a list of food-update entries, a record date, a member id and a user type into one
 * object. The three scalar setters return this for chaining, while the list setter returns void.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import java.util.List;

public class FoodUpdateBean {

    private List<FoodsUpdateVoList> foodsUpdateVoList;
    private String recordDate;
    /**
     * A boxed Long, so unlike userType it stays null when never set.
     */
    private Long userMemberId;
    private int userType;

    public List<FoodsUpdateVoList> getFoodsUpdateVoLists() {
        return foodsUpdateVoList;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public Long getUserMemberId() {
        return userMemberId;
    }

    public int getUserType() {
        return userType;
    }

    public void setFoodsUpdateVoLists(List<FoodsUpdateVoList> foodsUpdateVoLists) {
        foodsUpdateVoList = foodsUpdateVoLists;
    }

    public FoodUpdateBean setRecordDate(String recordDate) {
        this.recordDate = recordDate;
        return this;
    }

    public FoodUpdateBean setUserMemberId(Long userMemberId) {
        this.userMemberId = userMemberId;
        return this;
    }

    public FoodUpdateBean setUserType(int userType) {
        this.userType = userType;
        return this;
    }
}
