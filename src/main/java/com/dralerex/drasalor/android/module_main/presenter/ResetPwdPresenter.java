/*
 * Sends reset-password and request-token calls through the model and routes each answer to the
 * view. A success goes to its own view method, and any failure goes to the shared onFail. The
 * model is held twice: here for the typed calls, and in mModel for the base class. After the base
 * detach runs, refresh is called on it.
 */
package com.dralerex.drasalor.android.module_main.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_main.contract.PasswordContract;

import java.util.Map;

/**
 * Reset-password presenter for ResetPwdView. Results reach the view only while it is attached.
 */
public class ResetPwdPresenter extends BasePresenter<PasswordContract.ResetPwdView> {

    private PasswordContract.PasswordCallback model;

    public ResetPwdPresenter(PasswordContract.PasswordCallback model) {
        // Both fields get the same instance, so calls made here and calls made by the base class
        // reach one model.
        this.model = model;
        this.mModel = model;
    }

    /**
     * Goes through model.forgetPassword and reports success with onPasswordChanged.
     */
    public void resetPassword(Map<String, String> paramas, Context mContext) {
        model.forgetPassword(mContext,paramas,new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                // Each callback checks getView for null before forwarding, so an answer that
                // arrives with no view attached is dropped.
                if (getView() != null) {
                    getView().onPasswordChanged(data);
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
        // The base detach runs first and refresh on the model follows it.
        super.onDetachView();
        model.refresh();
    }

    /**
     * Goes through model.requestToken and reports success with onTokenReceived.
     */
    public void requestToken(final Map<String, String> paramas, Context mContext) {
        model.requestToken(mContext,paramas,new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onTokenReceived(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                // Failures from both requests reach the same onFail, so the view cannot tell from
                // that call alone which request failed.
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }
}
