/*
 * Callback for a loaded food list, an updated food list, and a saved result.
 */
package com.lanrevio.callback;

import com.dralerex.drasalor.android.lib_common.bean.DataListBean;

import java.util.List;

public interface FoodListCallback
{
    void onFoodsLoaded(List<DataListBean> list);

    void onFoodsUpdated(List<DataListBean> list);

    void onSaved(Object data);
}
