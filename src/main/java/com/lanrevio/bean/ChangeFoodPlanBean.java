/*
 * Wraps the list of food entries held in foodsList. FoodsListBean declares nothing of its own, so
 * each entry has exactly the fields and behaviour of NutrtionPlanBean.
 */
package com.lanrevio.bean;

import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;

import java.util.List;

public class ChangeFoodPlanBean {
    private List<FoodsListBean> foodsList;

    public List<FoodsListBean> getFoodsList() {
        return foodsList;
    }

    public void setFoodsList(List<FoodsListBean> foodsList) {
        this.foodsList = foodsList;
    }

    public static class FoodsListBean extends NutrtionPlanBean{

    }

}
