/*
 * Declares the Notice contract: fetchNotice takes a Context and a String map and reports a
 * DataBean through HttpCallback, showNotice accepts that DataBean, and queryNotice passes the map
 * with a Context.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class Notice {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {
        void fetchNotice(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
    }


    public interface View2 extends BaseView {
        /**
         * Its parameter type matches fetchNotice's callback type, so a fetched result can be shown
         * unchanged.
         */
        void showNotice(DataBean dataBean);
    }

    public interface Presenter extends IPresenter {
        void queryNotice(Map<String, String> paramsMap, Context context);

    }
}
