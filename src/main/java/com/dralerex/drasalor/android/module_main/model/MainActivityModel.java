package com.dralerex.drasalor.android.module_main.model;

import android.content.Context;

import com.norvonor.netexpand.request.GetRequest;
import com.dralerex.drasalor.android.lib_common.base.AppInitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.RetrofitClient;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.RxTransformers;
import com.dralerex.drasalor.android.lib_common.http.callback.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.rx.RxCallback;
import com.dralerex.drasalor.android.module_main.contract.MainActivityContract;

import java.util.Map;

/**
 * Main-screen requests. getEvaluateRemind and getAppVersion go through RetrofitClient and fail
 * with a Throwable, while getMessageSwitch uses HttpClient and fails with a code and message.
 */
public class MainActivityModel extends BaseModel implements MainActivityContract.MainActivityCallback {
    @SuppressWarnings("unused")
    private static final String TAG = "MainActivityModel";

    @Override
    public void getEvaluateRemind(Context mContext, Map<String, String> paramas, final RxCallback<DataBean> callback) {
        RetrofitClient
                .getInstance()
                .createService(ApiService.class, AppInitHelper.baseUrl, mContext)
                .post("evaluateRemind", "getByUserId", paramas)
                .subscribeOn(io.reactivex.x0.b_2.d())
                .observeOn(io.reactivex.android.c.a_2.c())
                .subscribeOn(io.reactivex.x0.b_2.d())
                .compose(RxTransformers.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {

                    @Override
                    protected void onFailed(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void onSubscribed(io.reactivex.q0.c_2 disposable) {
                        disposables.b(disposable);
                        // Registered under getSelf() plus the anonymous subscriber's toString(),
                        // the same key scheme used by every Rx call in this package.
                        RetrofitClient.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void getMessageSwitch(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // This is a GET through HttpClient, so it needs no Context and registers no disposable
        // with RetrofitClient.
        HttpClient.create(new GetRequest("messageSwitch/get")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void getAppVersion(Context mContext, Map<String, String> paramas, final RxCallback<DataBean> callback) {
        RetrofitClient
                .getInstance()
                .createService(ApiService.class, AppInitHelper.baseUrl, mContext)
                .post("system", "getAppVersion", paramas)
                .subscribeOn(io.reactivex.x0.b_2.d())
                .observeOn(io.reactivex.android.c.a_2.c())
                .subscribeOn(io.reactivex.x0.b_2.d())
                .compose(RxTransformers.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {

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
