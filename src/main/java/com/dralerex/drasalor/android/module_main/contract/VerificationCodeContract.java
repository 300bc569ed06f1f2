/*
 * Declares the model and view sides of the verification-code screen. Each of the model's four
 * requests takes a Context and a string map and reports through a ResultCallback. The view has
 * four success methods, one for each request.
 */
package com.dralerex.drasalor.android.module_main.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

/**
 * 注册时的验证码页：发码、校验验证码、取请求令牌、注册。
 */
public class VerificationCodeContract {

    /**
     * Every method takes the caller's Context with the parameters and returns nothing, so results
     * arrive only through the callback.
     */
    public interface Model extends Refreshable {
        void register(Context context, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void checkSmsCode(Context context, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void sendVerificationEmail(Context context, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void fetchRequestToken(Context context, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface VerificationCodeContractView extends BaseView {
        void onSmsSent(DataBean dataBean);

        void onCodeVerified(DataBean dataBean);

        void onRequestTokenReceived(DataBean dataBean);

        void onUserRegisterSuccess(DataBean dataBean);
    }
}
