/*
 * Runs four requests, recover, checkMobilePhone, checkSmsCode and verifyAccount, against
 * InitHelper.baseUrl through an ApiService from HttpClientManager. Each call is subscribed on the
 * io scheduler, observed on the main thread and passed through ResultTransformer.handleResult. Its
 * Disposable is added both to disposables and to HttpClientManager. recover, checkSmsCode and
 * verifyAccount use post, while checkMobilePhone uses get. The class enforces no order among these
 * calls and keeps no results.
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
import com.dralerex.drasalor.android.module_main.contract.RecoverPasswordContract;

import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Model for the password-recovery screens. Every call goes through the shared HttpClientManager and
 * reports to an ResultCallback from inside an RxSubscribe subclass.
 */
public class RecoverPasswordModel extends BaseModel implements RecoverPasswordContract.RecoverPasswordCallback {
    @Override
    public void recover(Context mContext, Map<String, String> paramas, final ResultCallback<DataBean> callback) {
        // AccountModel.recover and RegisterModel.recover use the same user and recover names
        // through HttpClient. Here the result arrives on a ResultCallback instead, and failures
        // come as a Throwable.
        HttpClientManager
                .getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .post("user", "recover", paramas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext) {

                    // The overrides are declared in a different order than in the other methods;
                    // declaration order has no effect on when RxSubscribe invokes them.
                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        disposables.add(disposable);
                        // Inside the subscriber, toString() is the subscriber's own, so the
                        // HttpClientManager key is getSelf() joined with that string.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        // Failures are passed to the callback.
                        callback.onFail(e);
                    }
                });
    }

    @Override
    public void checkMobilePhone(Context mContext, Map<String, String> paramas, final ResultCallback<DataBean> callback) {
        // checkMobilePhone is the only method here that uses get and the only one that passes true
        // to RxSubscribe. RegisterModel.checkMobilePhone posts to the same names instead.
        HttpClientManager
                .getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .get("user", "checkMobilePhone", paramas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext, true) {

                    @Override
                    protected void onFailed(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        disposables.add(disposable);
                        // The Disposable is registered exactly as in recover, under getSelf() plus
                        // the subscriber's toString().
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void checkSmsCode(Context mContext, Map<String, String> paramas, final ResultCallback<DataBean> callback) {
        // The user and checkSmsCode names are sent with post, the same method
        // RegisterModel.checkSmsCode uses through HttpClient.
        HttpClientManager
                .getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .post("user", "checkSmsCode", paramas)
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
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void verifyAccount(Context mContext, Map<String, String> paramas, final ResultCallback<DataBean> callback) {
        // verifyAccount posts to user and sdmbEil, while AccountModel.verifyAccount reaches the
        // same name with a GET.
        HttpClientManager
                .getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .post("user", "sdmbEil", paramas)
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
                        // Same two-place registration as the other three methods, keyed by
                        // getSelf() and this subscriber's string.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
