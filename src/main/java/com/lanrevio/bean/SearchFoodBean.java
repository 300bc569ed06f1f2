/*
 * Holds one page of food search results: the NutrtionPlanBean items in dataList, paging details in
 * pageInfo, and the showAddFoodBut flag. All three fields are private with plain accessors, so
 * dataList and pageInfo stay null and showAddFoodBut stays false until their setters are called.
 */
package com.lanrevio.bean;

import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;

import java.util.List;

public class SearchFoodBean {

    private PageInfoBean pageInfo;
    private boolean showAddFoodBut;
    private List<NutrtionPlanBean> dataList;

    public List<NutrtionPlanBean> getDataList() {
        return dataList;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public boolean isShowAddFoodBut() {
        return showAddFoodBut;
    }

    public void setDataList(List<NutrtionPlanBean> dataList) {
        this.dataList = dataList;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setShowAddFoodBut(boolean showAddFoodBut) {
        this.showAddFoodBut = showAddFoodBut;
    }
}
