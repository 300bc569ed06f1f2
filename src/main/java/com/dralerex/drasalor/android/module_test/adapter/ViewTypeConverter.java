/*
 * Holds a view-type number, meant to be one of the three TYPE_ constants and set through
 * setViewType, next to a convert hook that takes an ISPassEvaluateDataListBean row.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.ISPassEvaluateDataListBean;

import java.util.List;

public class ViewTypeConverter {
    /**
     * Starts at 0, the same value as TYPE_0, until setViewType changes it.
     */
    private int viewType;
    public ViewTypeConverter(List<ISPassEvaluateDataListBean> data) {
    }

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    protected void convert(BaseViewHolder helper, ISPassEvaluateDataListBean item) {
    }
}
