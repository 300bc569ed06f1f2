/*
 * Wraps each request made during registration. Every public method passes the page's parameter map
 * to one model call and forwards a successful DataBean to one view callback, but only while a view
 * is still attached. All seven requests report failure through the shared ViewCallback, which
 * turns the error code and message into a ServerException for the view's single onFail. The model
 * is stored both here and in the base class's mModel, and onDetachView refreshes it after the base
 * detach.
 */
package com.dralerex.drasalor.android.module_main.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.module_main.contract.RegisterContract;

import java.util.Map;

/**
 * 注册页的请求：每个方法发一次请求，结果交给还连着的页面，失败包成 ServerException。
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.IView> {

    /**
     * A typed reference to the same object that is put in mModel, so the request methods of
     * RegisterCallback can be called on it directly.
     */
    private RegisterContract.RegisterCallback model;

    public RegisterPresenter(RegisterContract.RegisterCallback model) {
        this.model = model;
        this.mModel = model;
    }

    /**
     * 手机号是否已注册（已注册时带上是否已注销）。
     */
    public void checkMobilePhone(Map<String, String> params) {
        model.checkMobilePhone(params, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // A response that arrives after the page has detached is dropped here, so the view
                // is never called once it is gone.
                if (getView() != null) {
                    getView().onCheckAccountSuccess(dataBean);
                }
            }
        });
    }

    /**
     * 发送验证码。
     */
    public void checkAccountStatus(Map<String, String> params) {
        // A successful result from verifyAccount is reported through onDataEmpty, not through a
        // callback specific to this step.
        model.verifyAccount(params, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onDataEmpty(dataBean);
                }
            }
        });
    }

    public void verifySmsCode(Map<String, String> params) {
        model.checkSmsCode(params, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onVerifyCodeSuccess(dataBean);
                }
            }
        });
    }

    /**
     * 取请求令牌，页面用它加密密码后注册。
     */
    public void checkAccount(Map<String, String> params) {
        // Despite its name, this method requests a token, and its success reaches the view as
        // onRequestToken.
        model.requestToken(params, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onRequestToken(dataBean);
                }
            }
        });
    }

    public void userRegister(Map<String, String> params) {
        model.registerNew(params, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onUserRegisterSuccess(dataBean);
                }
            }
        });
    }

    public void registerByUnion(Map<String, String> params) {
        model.unionLogin(params, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onRegisterByUnion(dataBean);
                }
            }
        });
    }

    public void recoverAccount(Map<String, String> params) {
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
        super.onDetachView();
        // The refresh runs after the base detach, so getView is already cleared by the base class
        // when the model refreshes.
        model.refresh();
    }

    /**
     * 失败统一交给页面的 onFail(Throwable)。
     */
    private abstract class ViewCallback extends HttpCallback<DataBean> {
        /**
         * Only onFail is defined here, and each anonymous subclass adds its own onSuccess. As a
         * result, every request in this class shares the same failure path.
         */
        @Override
        public void onFail(int errCode, String errMsg) {
            if (getView() != null) {
                // Wrapping the errCode and errMsg in a ServerException gives the view one
                // Throwable type for every request. When no view is attached, the failure is
                // dropped.
                getView().onFail(new ServerException(errCode, errMsg));
            }
        }
    }
}
