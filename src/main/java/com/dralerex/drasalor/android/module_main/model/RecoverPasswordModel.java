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
import com.dralerex.drasalor.android.module_main.contract.RecoverPasswordContract;

import java.util.Map;

/**
 * Model for the password-recovery screens. Every call goes through the shared RetrofitClient and
 * reports to an RxCallback from inside an RxSubscribe subclass.
 */
public class RecoverPasswordModel extends BaseModel implements RecoverPasswordContract.RecoverPasswordCallback {
    @Override
    public void recover(Context mContext, Map<String, String> paramas, final RxCallback<DataBean> callback) {
        RetrofitClient
                .getInstance()
                .createService(ApiService.class, AppInitHelper.baseUrl, mContext)
                .post("user", "recover", paramas)
                .subscribeOn(io.reactivex.x0.b_2.d())
                .observeOn(io.reactivex.android.c.a_2.c())
                .subscribeOn(io.reactivex.x0.b_2.d())
                .compose(RxTransformers.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext) {

                    @Override
                    protected void onSubscribed(io.reactivex.q0.c_2 disposable) {
                        disposables.b(disposable);
                        // The unqualified toString() resolves to the anonymous subscriber, not the
                        // model. The registration key therefore includes that subscriber instance
                        // alongside getSelf().
                        RetrofitClient.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        // Failures are not passed to the callback.
                    }
                });
    }

    @Override
    public void checkMobilePhone(Context mContext, Map<String, String> paramas, final RxCallback<DataBean> callback) {
        RetrofitClient
                .getInstance()
                .createService(ApiService.class, AppInitHelper.baseUrl, mContext)
                .get("user", "checkMobilePhone", paramas)
                .subscribeOn(io.reactivex.x0.b_2.d())
                .observeOn(io.reactivex.android.c.a_2.c())
                .subscribeOn(io.reactivex.x0.b_2.d())
                .compose(RxTransformers.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext, true) {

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

    @Override
    public void checkSmsCode(Context mContext, Map<String, String> paramas, final RxCallback<DataBean> callback) {
        RetrofitClient
                .getInstance()
                .createService(ApiService.class, AppInitHelper.baseUrl, mContext)
                .post("user", "checkSmsCode", paramas)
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

    @Override
    public void verifyAccount(Context mContext, Map<String, String> paramas, final RxCallback<DataBean> callback) {
        RetrofitClient
                .getInstance()
                .createService(ApiService.class, AppInitHelper.baseUrl, mContext)
                .post("user", "sdmbEil", paramas)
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
