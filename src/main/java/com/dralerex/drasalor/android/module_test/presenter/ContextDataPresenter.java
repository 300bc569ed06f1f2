/*
 * Hands a login map to LoginModel.requestLogin and forwards the DataBean to the LoginView's
 * showLoginResult, or the Throwable to its onFail. The model's refresh() is called when the view
 * detaches.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_test.contract.LoginContract;

import java.util.Map;

public class ContextDataPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {
    private LoginContract.LoginModel model;
    public ContextDataPresenter(LoginContract.LoginModel model) {
        this.model = model;
        // The same model is also handed to BasePresenter through its mModel field.
        this.mModel = this.model;
    }

    @Override
    public void onLoginStart(Map<String, String> map,Context mContext) {
        // The model takes the context first and the map second, the reverse of this method's
        // parameter order.
        model.requestLogin(mContext ,map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) getView().showLoginResult(dataBean);
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) getView().onFail(e);
            }
        });
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // The base detach runs first, then the model's refresh().
        model.refresh();
    }
}
