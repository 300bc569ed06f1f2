/*
 * Mirrors RunRecordBean for walks: one page of walk records plus its paging info, stored and
 * returned by reference without copies or null checks, so an unset list reads as null.
 */
package com.gardelia.bean;

import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.bean.WalkRecordListBean;

import java.util.List;

public class WalkRecordBean {

    private List<WalkRecordListBean> dataList;
    private PageInfoBean pageInfo;

    public List<WalkRecordListBean> getDataList() {
        return dataList;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setDataList(List<WalkRecordListBean> dataList) {
        this.dataList = dataList;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }
}
