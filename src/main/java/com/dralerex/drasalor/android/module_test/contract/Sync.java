/*
 * Declares the Sync contract: syncData takes a Context, a String map and an HttpCallback of
 * DataBean, View2.showSyncResult accepts that DataBean, and Presenter.queryPendingSync takes the
 * map with a Context.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class Sync {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        /**
         * The sync result is delivered asynchronously as a DataBean through HttpCallback.
         */
        void syncData(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
    }


    public interface View2 extends BaseView {
        /**
         * Takes the same DataBean type that syncData's callback delivers, so the result needs no
         * conversion before display.
         */
        void showSyncResult(DataBean dataBean);
    }

    public interface Presenter extends IPresenter {

        void queryPendingSync(Map<String, String> paramsMap, Context context);
    }
}
