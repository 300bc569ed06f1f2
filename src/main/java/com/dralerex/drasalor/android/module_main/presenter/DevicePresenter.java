/*
 * Sends the two session requests to the model and forwards each reply to the view. Both calls pass
 * the Context first and the parameter map unchanged to the model, using ResultCallback. A
 * failure's Throwable reaches the view's onFail as is, without wrapping. Replies with no view
 * present are dropped.
 */
package com.dralerex.drasalor.android.module_main.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.module_main.contract.SessionContract;

import java.util.Map;

public class DevicePresenter extends BasePresenter<SessionContract.SessionView> implements SessionContract.SessionPresenter {

    /**
     * Also stored in the inherited mModel field by the constructor, so both refer to the same
     * model object.
     */
    private SessionContract.SessionModel model;

    public DevicePresenter(SessionContract.SessionModel model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void requestLoginCode(Map<String, String> params, Context mContext) {
        // requestLoginCode uses the model's login method, and a success is reported through
        // onLogoutSuccess.
        model.login(mContext, params, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean response) {
                if (getView() != null) {
                    getView().onLogoutSuccess(response);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        // The base class detaches before the model's refresh runs.
        super.onDetachView();
        model.refresh();
    }

    @Override
    public void verifyLoginCode(Map<String, String> params, Context mContext) {
        // verifyLoginCode goes through the model's logout method, and its success reaches the view
        // as onLoginSuccess.
        model.logout(mContext, params, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean response) {
                if (getView() != null) {
                    getView().onLoginSuccess(response);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }
}
