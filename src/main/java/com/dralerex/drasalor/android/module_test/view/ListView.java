/*
 * Callbacks for a list screen: a general result, plus separate deliveries of DataListBean lists
 * for refresh and for list loading.
 */
package com.dralerex.drasalor.android.module_test.view;

import com.dralerex.drasalor.android.lib_common.bean.DataListBean;

import java.util.List;

public interface ListView {
    void onResult(Object result);

    void onRefreshSuccess(List<DataListBean> list);

    void onListSuccess(List<DataListBean> list);

}
