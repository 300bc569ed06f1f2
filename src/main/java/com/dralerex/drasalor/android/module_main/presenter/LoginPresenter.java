/*
 * Turns login-screen actions into calls on the account model. Each public method pairs one model
 * call with one success method on the view; for example, sendSmsCode calls verifyAccount and
 * reports through onSmsSent. All callbacks share ViewCallback's failure path. Detaching calls
 * refresh on the model after the base detach.
 */
package com.dralerex.drasalor.android.module_main.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.module_main.contract.AccountContract;

import java.util.Map;

/**
 * 登录页的请求：每个方法发一次请求，结果交给还连着的页面，失败包成 ServerException。
 */
public class LoginPresenter extends BasePresenter<AccountContract.LoginView> {

    private AccountContract.AccountCallback model;

    /**
     * The same model is kept in two fields: the typed one serves the calls below, and mModel
     * belongs to BasePresenter.
     */
    public LoginPresenter(AccountContract.AccountCallback model) {
        this.model = model;
        this.mModel = model;
    }

    /**
     * 先取请求令牌，页面用它加密密码后再调 {@link #loginByPassword(Map)}。
     */
    public void checkAccountForPassword(Map<String, String> params) {
        // Calls requestToken, while the SMS variant calls fetchRequestToken. The two token methods
        // differ in which model call runs and which view method is told.
        model.requestToken(params, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onPasswordTokenSuccess(dataBean);
                }
            }
        });
    }

    /**
     * 先取请求令牌，页面用它加密验证码后再调 {@link #loginBySmsCode(Map)}。
     */
    public void checkAccountForSms(Map<String, String> params) {
        model.fetchRequestToken(params, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onRequestTokenSuccess(dataBean);
                }
            }
        });
    }

    public void loginByPassword(Map<String, String> params) {
        // Success goes to onLoginByAccountSuccess; a failure takes the shared ViewCallback path.
        model.loginByAccount(params, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onLoginByAccountSuccess(dataBean);
                }
            }
        });
    }

    public void loginBySmsCode(Map<String, String> params) {
        model.loginBySmsVerification(params, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onLoginBySmsSuccess(dataBean);
                }
            }
        });
    }

    public void sendSmsCode(Map<String, String> params) {
        // verifyAccount is the model call behind sending the code, and its success reaches
        // onSmsSent.
        model.verifyAccount(params, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onSmsSent(dataBean);
                }
            }
        });
    }

    public void unionLogin(Map<String, String> params) {
        // Parameters pass through unchanged, and success reaches onLoginByUnionSuccess.
        model.unionLogin(params, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onLoginByUnionSuccess(dataBean);
                }
            }
        });
    }

    /**
     * 登录后取帐号绑定状态。
     */
    public void getUserInfo(Map<String, String> params) {
        // Calls getBind on the model and reports to onAccountBindSuccess, not to a user-info
        // method.
        model.getBind(params, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onAccountBindSuccess(dataBean);
                }
            }
        });
    }

    public void recover(Map<String, String> params) {
        // Success goes to onRecoverSuccess; failures follow the shared path.
        model.recover(params, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onRecoverSuccess(dataBean);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        // The base detach runs before the model is refreshed. Responses still in flight rely on
        // each callback's getView() check.
        super.onDetachView();
        model.refresh();
    }

    /**
     * 失败统一交给页面的 onFail(Throwable)。
     */
    private abstract class ViewCallback extends HttpCallback<DataBean> {
        @Override
        public void onFail(int errCode, String errMsg) {
            if (getView() != null) {
                // The code and message travel together as one Throwable, so the view gets a single
                // object carrying both.
                getView().onFail(new ServerException(errCode, errMsg));
            }
        }
    }
}
