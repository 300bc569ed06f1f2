/*
 * Declares the model and view sides of the common-problem list screen: the model offers two list
 * requests that both answer with a DataBean through the same callback type, and the view receives
 * either result through the one onDataLoaded method.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

/**
 * 常见问题列表：体脂秤的问题列表，或某类设备（deviceType）的问题列表
 */
public class CommonProblemListContract {

    public interface Model extends Refreshable {
        void getCommonProblemList(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);

        void getCommonProblemDeviceList(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface CommonProblemListView extends UserView {
        void onDataLoaded(DataBean data);
    }
}
