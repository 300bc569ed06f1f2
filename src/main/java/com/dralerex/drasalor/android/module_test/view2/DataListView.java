/*
 * View callbacks for a data list: replace the shown list, append to it, or report a result of any
 * type.
 */
package com.dralerex.drasalor.android.module_test.view2;

import com.dralerex.drasalor.android.lib_common.bean.DataListBean;

import java.util.List;

public interface DataListView {
    void showDataList(List<DataListBean> dataLists);

    void appendDataList(List<DataListBean> dataLists);

    void onResult(Object result);
}
