/*
 * Pairs PasswordCallback, whose two requests take a Context and a string parameter map and answer
 * through HttpManager.ResultCallback typed to DataBean, with ResetPwdView, which receives the
 * token and the password-change result.
 */
package com.dralerex.drasalor.android.module_main.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

/**
 * 忘记密码后重设：先取请求令牌，再提交加密后的新密码。
 */
public class PasswordContract {

    public interface PasswordCallback extends Refreshable {
        void requestToken(Context context, Map<String, String> paramas, HttpManager.ResultCallback<DataBean> callback);

        void forgetPassword(Context context, Map<String, String> paramas, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface ResetPwdView extends BaseView {
        void onTokenReceived(DataBean data);

        void onPasswordChanged(DataBean data);
    }
}
