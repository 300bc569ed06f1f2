/*
 * Holds one page of RecentCycleVoBean cycle records together with the PageInfoBean that describes
 * the page.
 */
package com.meltaren.bean;

import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;

import java.util.List;

public class PunchCycleBean {


    /**
     * Stored and returned as the same list reference, never copied.
     */
    private List<RecentCycleVoBean> dataList;
    private PageInfoBean pageInfo;

    public List<RecentCycleVoBean> getDataList() {
        return dataList;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setDataList(List<RecentCycleVoBean> dataList) {
        this.dataList = dataList;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

}
