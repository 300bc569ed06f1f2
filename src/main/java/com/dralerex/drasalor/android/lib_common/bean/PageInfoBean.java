/*
 * Gson-mapped paging totals from the totalPage and totalSize keys; both read 0 when the response
 * omits them.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分页信息：总页数与总条数。
 */
public class PageInfoBean implements Serializable {

    @SerializedName("totalPage")
    private int totalPage;
    @SerializedName("totalSize")
    private int totalSize;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
