/*
 * Sends a token request and a user/forgetPassword request through the Rx path of
 * HttpClientManager. Both methods create an ApiService for InitHelper.baseUrl with the caller's
 * Context and start the call on the io scheduler. They observe on the main thread, apply
 * ResultTransformer.handleResult, and keep the Disposable both in disposables and in
 * HttpClientManager.
 */
package com.dralerex.drasalor.android.module_main.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.module_main.contract.PasswordContract;

import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Password requests through HttpClientManager with Rx. Both methods forward onFailed and onSuccess to
 * the ResultCallback.
 */
public class PasswordModel extends BaseModel implements PasswordContract.PasswordCallback {
    @Override
    public void requestToken(Context mContext, Map<String, String> paramas, final ResultCallback<DataBean> callback) {
        // AccountModel.requestToken reaches the same token endpoint through HttpClient. Here the
        // request goes through ApiService.post instead, so a failure arrives as a Throwable, not
        // as a code and message.
        HttpClientManager
                .getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .post("token", "getRequestToken", paramas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext) {

                    @Override
                    protected void onFailed(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        disposables.add(disposable);
                        // toString() here is the anonymous subscriber's, so each subscription is
                        // registered under getSelf() plus that subscriber's string.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void forgetPassword(Context mContext, Map<String, String> paramas, final ResultCallback<DataBean> callback) {
        // forgetPassword is the GET form of the same chain: it calls ApiService.get with user and
        // forgetPassword and otherwise matches requestToken step for step.
        HttpClientManager
                .getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .get("user", "forgetPassword", paramas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext) {

                    @Override
                    protected void onFailed(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        disposables.add(disposable);
                        // The key is built as in requestToken, from getSelf() and this
                        // subscriber's toString().
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
