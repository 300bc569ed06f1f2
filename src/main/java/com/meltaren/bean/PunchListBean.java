/*
 * Holds one page of list entries with its PageInfoBean, using only plain accessors.
 */
package com.meltaren.bean;

import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;

import java.util.List;

/**
 * 打卡列表
 */
public class PunchListBean {

    /**
     * Refers to the top-level com.meltaren.bean.DataListBean, since this class imports no other
     * type of that name.
     */
    private List<DataListBean> dataList;
    private PageInfoBean pageInfo;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }




}
