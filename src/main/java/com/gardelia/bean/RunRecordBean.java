/*
 * Holds one page of run records together with the paging info that describes it. Getters and
 * setters pass references straight through with no copying or null checks, so an unset list reads
 * as null.
 */
package com.gardelia.bean;

import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.bean.RunRecordListBean;

import java.util.List;

public class RunRecordBean {

    private List<RunRecordListBean> dataList;
    private PageInfoBean pageInfo;

    public List<RunRecordListBean> getDataList() {
        return dataList;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setDataList(List<RunRecordListBean> dataList) {
        this.dataList = dataList;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }
}
