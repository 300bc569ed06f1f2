/*
 * Groups the Account feature's Model, View2 and Presenter interfaces: the model's HttpCallback
 * carries a DataBean, which is the type View2 accepts, and the presenter receives the request map
 * together with a Context.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class Account {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        /**
         * The method returns void, so the account data reaches the caller only when callback is
         * invoked.
         */
        void fetchAccountInfo(Context context, Map<String, String> paramsMap,
                              HttpCallback<DataBean> callback);
    }


    public interface View2 extends BaseView {
        void showAccountInfo(DataBean dataBean);
    }

    public interface Presenter extends IPresenter {

        void queryAccount(Map<String, String> paramsMap, Context context);


    }
}
