/*
 * Connects a PasswordView to a PasswordModel. Each public method passes the screen's params and
 * Context to the model method of the same name. The callback sends a success to the matching show
 * method and any failure to the view's onFail. Results arrive after the request finishes, so every
 * callback checks getView() first and drops the result when no view is attached.
 */
package com.sl.module_bleskip.viewModel;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;

import java.util.Map;

public class PasswordPresenterImpl extends BasePresenter<PasswordContract.PasswordView> implements PasswordContract.PasswordPresenter {
    /**
     * Kept with the contract type so that the model's password methods can be called directly. The
     * same object is also stored in BasePresenter's mModel.
     */
    private PasswordContract.PasswordModel model;


    /**
     * The model is supplied by the caller, not created here, so a test can pass in a fake
     * PasswordModel.
     */
    public PasswordPresenterImpl(PasswordContract.PasswordModel model) {
        this.model = model;
        mModel = this.model;
    }


    @Override
    public void changePassword(Map<String, String> params, Context mContext) {
        model.changePassword(mContext, params, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // The response can arrive after the view has gone. When getView() returns null,
                // the DataBean is discarded without any other handling.
                if (getView() != null)
                    getView().showChangePassword(dataBean);
            }

            @Override
            public void onFail(Throwable t) {
                // Every failure in this presenter goes to the same view onFail, so the view cannot
                // tell from the call which request failed.
                if (getView() != null)
                    getView().onFail(t);
            }
        });
    }

    @Override
    public void requestUserAction(Map<String, String> params, Context mContext) {
        model.requestUserAction(mContext, params, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // The same null guard applies here: a sdmbEil result is shown only while a view is
                // attached.
                if(getView()!=null)
                    getView().showUserRequest(dataBean);
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null)
                    getView().onFail(t);
            }
        });
    }

    @Override
    public void getRequestToken(Map<String, String> params, Context mContext) {
        model.getRequestToken(mContext, params, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // Shows the token response through showRequestToken, and only if a view is still
                // attached.
                if (getView() != null)
                    getView().showRequestToken(dataBean);
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null)
                    getView().onFail(t);
            }
        });
    }

    @Override
    public void checkSmsCode(Map<String, String> params, Context mContext) {
        model.checkSmsCode(mContext, params, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // Passes the checkSmsCode result to showSmsCheck when a view is attached.
                if (getView() != null)
                    getView().showSmsCheck(dataBean);
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null)
                    getView().onFail(t);
            }
        });
    }

    /**
     * The base presenter is detached first. Then model.onDestroy() runs on the model whose
     * onSubscribed added each request's Disposable to disposables.
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        model.onDestroy();
    }

    @Override
    public void forgetPassword(Map<String, String> params, Context mContext) {
        model.forgetPassword(mContext, params, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // The forgetPassword result reaches showForgetPassword only if getView() is still
                // non-null when it arrives.
                if (getView() != null)
                    getView().showForgetPassword(dataBean);
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null)
                    getView().onFail(t);
            }
        });

    }
}
