/*
 * Wraps four user endpoints behind ProfileContract.ProfileModel, using an ApiService obtained from
 * the shared HttpClientManager on each call and an RxJava chain. Each method sends the caller's
 * params map to a "user" path, schedules the work on Schedulers.io(), moves emissions to the
 * Android main thread, unwraps them through ResultTransformer, and reports to the caller's
 * ResultCallback through onSuccess or onFail. The four methods share one subscriber shape and
 * differ only in path, HTTP verb and how RxSubscribe is constructed. Every subscription is
 * recorded both in disposables and with HttpClientManager.
 */
package com.dralerex.drasalor.android.module_main.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.module_main.contract.ProfileContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>
 * 文件描述：安全账户接口处理
 */
public class AccountSecurityModel extends BaseModel implements ProfileContract.ProfileModel {
    /**
     * Sends params with postWithQuery to user/checkMobilePhone. It is the only method here that
     * uses POST and the only one that passes true as the second RxSubscribe argument.
     */
    @Override
    public void fetchProfile(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        // Network work is scheduled on Schedulers.io(). Emissions are switched to
        // AndroidSchedulers.mainThread() before ResultTransformer and the subscriber receive them.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
        .postWithQuery("user", "checkMobilePhone", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,true) {
                    @Override
                    protected void handleError(Throwable e) {
                        // Whatever Throwable RxSubscribe routes here is handed to the caller as
                        // is; no code or message is extracted.
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // The same Disposable is stored twice: in disposables, and with the
                        // HttpClientManager singleton under a key made of getSelf() plus
                        // toString(). Inside this anonymous class, toString() resolves to the
                        // subscriber itself, not the model, so the key differs per subscription.
                        disposables.add(d);
                        HttpClientManager
                                .getInstance()
                                .addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBeans) {
                        // Reached after observeOn(AndroidSchedulers.mainThread()), so the DataBean
                        // is passed on unchanged from that point in the chain.
                        callback.onSuccess(dataBeans);
                    }
                });
    }

    /**
     * Sends params as a GET query to user/checkSmsCode. It uses the one-argument RxSubscribe
     * constructor; the rest of the chain matches fetchProfile.
     */
    @Override
    public void uploadAvatar(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .getWithQuery("user", "checkSmsCode", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable e) {
                        // Same pass-through as fetchProfile: the raw Throwable goes to onFail.
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Registers the subscription both locally and with HttpClientManager,
                        // keyed by getSelf() plus this subscriber's toString().
                        disposables.add(d);
                        HttpClientManager
                                .getInstance()
                                .addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBeans) {
                        callback.onSuccess(dataBeans);
                    }
                });
    }

    /**
     * Sends a GET query to another "user" path with the same chain as uploadAvatar; only the path
     * differs.
     */
    @Override
    public void saveProfile(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .getWithQuery("user", "sdmbEil", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Same double registration of the Disposable as the other subscribers in
                        // this class.
                        disposables.add(d);
                        HttpClientManager
                                .getInstance()
                                .addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBeans) {
                        callback.onSuccess(dataBeans);
                    }
                });

    }

    /**
     * Sends a GET query to user/recover; like the other GET methods here, it builds RxSubscribe
     * from the Context alone.
     */
    @Override
    public void deleteProfile(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .getWithQuery("user", "recover", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {

                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Recorded in disposables and in HttpClientManager, exactly as in the
                        // three methods above.
                        disposables.add(d);
                        HttpClientManager
                                .getInstance()
                                .addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBeans) {
                        // The unwrapped DataBean reaches the caller untouched; nothing here reads
                        // its fields.
                        callback.onSuccess(dataBeans);
                    }
                });
    }
}
