/*
 * Declares login and logout roles. Each model operation takes a Context, a string payload map and
 * an HttpManager.ResultCallback that receives the DataBean result. The presenter's two methods
 * take the payload before the Context and return nothing, and the view declares two DataBean
 * success handlers and no failure handler.
 */
package com.dralerex.drasalor.android.module_main.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class SessionContract {

    public interface SessionModel extends Refreshable {
        void login(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
        void logout(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface SessionPresenter extends ViewMarker {
        void requestLoginCode(Map<String, String> payload, Context context);
        void verifyLoginCode(Map<String, String> payload, Context context);
    }

    public interface SessionView extends UserView {
        void onLoginSuccess(DataBean response);
        void onLogoutSuccess(DataBean response);
    }
}
