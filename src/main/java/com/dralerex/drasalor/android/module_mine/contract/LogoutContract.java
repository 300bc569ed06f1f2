/*
 * Declares the Model, View2 and Presenter interfaces for a single logout request: the Model's
 * fetchLogout takes a Context, a parameter map and a DataBean callback, and View2 receives the
 * outcome through showLogout. The Presenter's submitLogout takes the same map and Context, in
 * reverse order.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

/**
 * 注销
 */
public class LogoutContract {
    public interface Model extends Refreshable {
        void fetchLogout(Context context, Map<String, String> para,
                         HttpManager.ResultCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showLogout(DataBean bean);
    }

    public interface Presenter extends ViewMarker {
        void submitLogout(Map<String, String> para, Context context);
    }
}
