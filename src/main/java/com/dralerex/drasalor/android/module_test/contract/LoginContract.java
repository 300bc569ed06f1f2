/*
 * Declares the login contract. The presenter's onLoginStart receives the parameter map and a
 * Context. The model's requestLogin takes the same two values in reverse order plus an
 * HttpManager.ResultCallback of DataBean, and showLoginResult accepts a DataBean.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class LoginContract {
    public interface LoginView extends UserView {
        void showLoginResult(DataBean data);
    }

    public interface LoginModel extends Refreshable {
        void requestLogin(Context context, Map<String, String> params,
                          HttpManager.ResultCallback<DataBean> callback);
    }

    public interface LoginPresenter extends ViewMarker {
        void onLoginStart(Map<String, String> params, Context ctx);
    }
}
