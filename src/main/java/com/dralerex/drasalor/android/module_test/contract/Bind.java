/*
 * Declares the Bind contract as Model, View2 and Presenter interfaces: bindDevice reports a
 * DataBean through HttpCallback, which is the type showBindResult takes, and queryBinding receives
 * the same String map together with a Context.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class Bind {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        /**
         * The method returns void, so the outcome is known only once callback is invoked.
         */
        void bindDevice(Context context, Map<String, String> paramsMap,
                        HttpCallback<DataBean> callback);
    }


    public interface View2 extends BaseView {
        void showBindResult(DataBean dataBean);
    }

    public interface Presenter extends IPresenter {

        void queryBinding(Map<String, String> paramsMap, Context context);
    }
}
