/*
 * Drives the registration and verification-code steps by handing parameter maps to the model and
 * forwarding each answer to the view. All four entry points have one shape: each callback checks
 * the view for null, a success goes to a step-specific view method, and every failure goes to the
 * one onFail. Because of that, the view cannot tell from that call alone which step failed. The
 * model is kept both here and in the base class's mModel, and it is refreshed after the base class
 * detaches.
 */
package com.dralerex.drasalor.android.module_main.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_main.contract.VerificationCodeContract;

import java.util.Map;

/**
 * Each entry point pairs with one model call and one view callback. registerUser uses
 * register and onUserRegisterSuccess. fetchRequestToken sends the code through
 * sendVerificationEmail and answers onSmsSent. checkAccountRegistered takes the request token
 * through fetchRequestToken and answers onRequestTokenReceived. checkSmsCode uses checkSmsCode and
 * onCodeVerified.
 */
public class VerificationCodePresenter extends BasePresenter<VerificationCodeContract.VerificationCodeContractView> {

    private VerificationCodeContract.Model model;

    public VerificationCodePresenter(VerificationCodeContract.Model model) {
        this.model = model;
        // One model instance backs both fields, so calls made here and calls made by the base
        // class reach the same object.
        this.mModel = model;
    }

    public void registerUser(Map<String, String> paramas, Context mContext) {
        model.register(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onUserRegisterSuccess(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    public void fetchRequestToken(Map<String, String> paramas, Context mContext) {
        model.sendVerificationEmail(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onSmsSent(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    public void checkAccountRegistered(Map<String, String> paramas, Context mContext) {
        // The fetchRequestToken called here belongs to the model, not to this class; this class's
        // own fetchRequestToken calls sendVerificationEmail.
        model.fetchRequestToken(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onRequestTokenReceived(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    public void checkSmsCode(Map<String, String> paramas, Context mContext) {
        model.checkSmsCode(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onCodeVerified(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        // The base detach runs before refresh. Each callback above still null-checks getView
        // before forwarding.
        super.onDetachView();
        model.refresh();
    }

}
