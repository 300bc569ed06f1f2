/*
 * Bundles a list of NutrtionPlanBean food entries with a showFoodMore flag. The flag is stored
 * apart from the list, so nothing here ties it to the list's size or emptiness.
 */
package com.dralerex.drasalor.android.moudle_community.bean;

import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;

import java.util.List;

public class SearchFoodBean {

    private List<NutrtionPlanBean> foodList;
    private boolean showFoodMore;

    public List<NutrtionPlanBean> getFoodList() {
        return foodList;
    }

    public boolean isShowFoodMore() {
        return showFoodMore;
    }

    public void setFoodList(List<NutrtionPlanBean> foodList) {
        this.foodList = foodList;
    }

    public void setShowFoodMore(boolean showFoodMore) {
        this.showFoodMore = showFoodMore;
    }
}
