package com.dralerex.drasalor.android.module_main.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.AppInitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.RetrofitClient;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.RxTransformers;
import com.dralerex.drasalor.android.lib_common.http.rx.RxCallback;
import com.dralerex.drasalor.android.module_main.contract.PasswordContract;

import java.util.Map;

/**
 * Password requests through RetrofitClient with Rx. Both methods forward onFailed and onSuccess to
 * the RxCallback.
 */
public class PasswordModel extends BaseModel implements PasswordContract.PasswordCallback {
    @Override
    public void requestToken(Context mContext, Map<String, String> paramas, final RxCallback<DataBean> callback) {
        RetrofitClient
                .getInstance()
                .createService(ApiService.class, AppInitHelper.baseUrl, mContext)
                .post("token", "getRequestToken", paramas)
                .subscribeOn(io.reactivex.x0.b_2.d())
                .observeOn(io.reactivex.android.c.a_2.c())
                .subscribeOn(io.reactivex.x0.b_2.d())
                .compose(RxTransformers.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext) {

                    @Override
                    protected void onFailed(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void onSubscribed(io.reactivex.q0.c_2 disposable) {
                        disposables.b(disposable);
                        // Uses the same registration key scheme as the other Rx calls, built from
                        // getSelf() and this subscriber's toString().
                        RetrofitClient.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void forgetPassword(Context mContext, Map<String, String> paramas, final RxCallback<DataBean> callback) {
        RetrofitClient
                .getInstance()
                .createService(ApiService.class, AppInitHelper.baseUrl, mContext)
                .get("user", "forgetPassword", paramas)
                .subscribeOn(io.reactivex.x0.b_2.d())
                .observeOn(io.reactivex.android.c.a_2.c())
                .subscribeOn(io.reactivex.x0.b_2.d())
                .compose(RxTransformers.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext) {

                    @Override
                    protected void onFailed(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void onSubscribed(io.reactivex.q0.c_2 disposable) {
                        disposables.b(disposable);
                        RetrofitClient.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
