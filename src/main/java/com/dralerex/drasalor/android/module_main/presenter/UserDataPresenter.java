/*
 * Checks a nickname through the model and passes either the result or an error code and message to
 * the view while a view is attached. On detach, the model is refreshed after the base class
 * detaches.
 */
package com.dralerex.drasalor.android.module_main.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.CheckNickNameBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_main.contract.NickNameContract;

import java.util.Map;

public class UserDataPresenter extends BasePresenter<NickNameContract.UserDataView> {

    private NickNameContract.NickNameCallback model;

    public UserDataPresenter(NickNameContract.NickNameCallback model) {
        this.model = model;
        // The same model backs both this field and the base class's mModel.
        this.mModel = model;
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }

    public void checkNickName(Map<String, String> params) {
        // Failures arrive here as an error code and a message rather than a Throwable, and are
        // forwarded to the view's onFail unchanged.
        model.checkNickName(params, new HttpCallback<CheckNickNameBean>() {

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(CheckNickNameBean bean) {
                if (getView() != null) {
                    getView().onCheckNickNameResult(bean);
                }
            }
        });
    }
}
