/*
 * Declares two sets of roles. The first trio is a model with one submission operation, a presenter
 * that takes only a payload, and a view told of the result. The second pairs a seven-operation
 * request interface, each call taking a string map and an HttpCallback<DataBean>, with IView.
 * IView has a separate onDataEmpty handler alongside its six success handlers, so an
 * implementation handles an empty response apart from the success paths.
 */
package com.dralerex.drasalor.android.module_main.contract;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Unlike the profile contract, this model takes no Context and reports through HttpCallback
 * rather than HttpManager.ResultCallback.
 */
public class RegisterContract {
    public interface RegisterModel extends Refreshable {
        void submitRegistration(Map<String, String> payload, HttpCallback<DataBean> cb);
    }

    public interface RegisterPresenter extends ViewMarker {
        void requestCode(Map<String, String> payload);
    }

    public interface RegisterView extends UserView {
        void onRegistered(DataBean response);
    }

    /**
     * 注册页（RegisterFragment）的请求。
     */
    public interface RegisterCallback extends Refreshable {
        /**
         * Like every operation in this interface, this returns void and reports only through the
         * supplied callback.
         */
        void verifyAccount(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void registerNew(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void recover(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void unionLogin(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void checkMobilePhone(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void requestToken(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void checkSmsCode(Map<String, String> paramas, HttpCallback<DataBean> callback);
    }

    /**
     * Extends BaseView, not UserView like RegisterView, so an implementation takes on BaseView's
     * members instead.
     */
    public interface IView extends BaseView {
        void onDataEmpty(DataBean emptyData);

        void onRequestToken(DataBean data);

        void onRegisterByUnion(DataBean dataBean);

        void onUserRegisterSuccess(DataBean dataBean);

        void onCheckAccountSuccess(DataBean dataBean);

        void onVerifyCodeSuccess(DataBean dataBean);

        void onRecoverSuccess(DataBean dataBean);
    }
}
