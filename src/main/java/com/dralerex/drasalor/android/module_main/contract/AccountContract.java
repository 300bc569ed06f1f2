/*
 * Declares the two sides of login: AccountCallback lists the account requests, and LoginView lists
 * one callback per result, each carrying a DataBean.
 */
package com.dralerex.drasalor.android.module_main.contract;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * 登录：帐号密码、验证码、第三方登录与注销帐号的恢复。
 */
public class AccountContract {

    /**
     * Each request takes its parameters as a string map and answers through an HttpCallback typed
     * to DataBean; extending Refreshable adds that interface's members to every implementation.
     */
    public interface AccountCallback extends Refreshable {
        void verifyAccount(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void recover(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void unionLogin(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void loginWithoutSms(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void requestToken(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void loginBySmsVerification(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void fetchRequestToken(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void loginByAccount(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void getVirtualUser(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void getBind(Map<String, String> paramas, HttpCallback<DataBean> callback);
    }

    /**
     * Besides the BaseView members, an implementation must supply all ten hooks below, each taking
     * the DataBean for its outcome.
     */
    public interface LoginView extends BaseView {
        /**
         * 验证码登录前取到的请求令牌。
         */
        void onRequestTokenSuccess(DataBean requestToken);

        /**
         * 密码登录前取到的请求令牌。
         */
        void onPasswordTokenSuccess(DataBean passwordToken);

        void onLoginByAccountSuccess(DataBean data);

        void onLoginBySmsSuccess(DataBean data);

        void onLoginByUnionSuccess(DataBean user);

        void onAccountBindSuccess(DataBean data);

        void onSmsSent(DataBean data);

        void onRecoverSuccess(DataBean data);

        void onDataIgnored(DataBean dataBean);

        void onDataReceived(DataBean dataBean);
    }
}
