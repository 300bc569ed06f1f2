/*
 * Declares the Settings2 contract: fetchSettings takes a Context and reports a DataBean through
 * HttpCallback, View2.showSettings accepts that DataBean, and Presenter.saveSettings takes a
 * String map with a Context.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class Settings2 {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        /**
         * The method returns void, so the settings arrive only when callback is called.
         */
        void fetchSettings(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
    }


    public interface View2 extends BaseView {
        void showSettings(DataBean dataBean);
    }

    public interface Presenter extends IPresenter {

        void saveSettings(Map<String, String> paramsMap, Context context);
    }
}
