/*
 * Declares the Info2 contract: fetchInfo takes a Context and a String map and reports a DataBean
 * through HttpCallback, showInfo accepts that DataBean, and queryInfo takes the map with a
 * Context.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class Info2 {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        /**
         * The method returns void, so the info reaches the caller only through callback.
         */
        void fetchInfo(Context context, Map<String, String> paramsMap,
                       HttpCallback<DataBean> callback);
    }


    public interface View2 extends BaseView {
        void showInfo(DataBean dataBean);
    }

    public interface Presenter extends IPresenter {

        void queryInfo(Map<String, String> paramsMap, Context context);


    }
}
