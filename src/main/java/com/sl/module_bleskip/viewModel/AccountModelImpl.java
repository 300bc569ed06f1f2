/*
 * Sends six user and company account calls, each through the same RxJava chain. HttpClientManager
 * builds an ApiService from InitHelper.baseUrl, and ApiService.request sends params with a path
 * and an action. The chain subscribes on the io scheduler, passes the response through
 * ResultTransformer.handleResult(), and an RxSubscribe forwards the outcome to the caller's
 * ResultCallback. The action each method sends is fixed by its two string arguments, so trace a
 * call by those strings. Each subscription's Disposable is stored in the inherited disposables and
 * in HttpClientManager.
 */
package com.sl.module_bleskip.viewModel;

import android.content.Context;

import com.sl.module_bleskip.contract.SkipContract;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements SkipContract.SkipView's six methods as network calls. It keeps no fields of its own,
 * so each call adds its Disposable to the same inherited disposables collection, and several
 * requests can be pending at once.
 */
public class AccountModelImpl extends BaseModel implements SkipContract.SkipView {
    /**
     * Sends params through ApiService.request on the user path with the action bindUnion. The
     * outcome is reported only through callback, never as a return value.
     */
    @Override
    public void loadSkipData(Context mContext, Map<String, String> params, final ResultCallback<DataBean> callback) {
        // The first subscribeOn(Schedulers.io()), the one nearest the source, decides where the
        // request is subscribed, so the network call runs off the main thread.
        // observeOn(AndroidSchedulers.mainThread()) then moves the emissions below it onto the
        // main thread.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .request("user", "bindUnion", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        // Passes the DataBean to the caller as is. This model adds no checks
                        // between the subscriber and the callback, so anything done to the
                        // response happens in handleResult or RxSubscribe.
                        callback.onSuccess(dataBean);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        // A failure of any step reaches the caller as the Throwable itself,
                        // through onFail.
                        callback.onFail(t);
                    }

                    // The disposable is kept in this model's disposables and in HttpClientManager
                    // under a key built from getSelf() and this subscriber's toString().
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }
                });
    }

    /**
     * Sends params through ApiService.request on the user path with the action getUnionByUserId.
     * The chain and the callback wiring are the same as in loadSkipData.
     */
    @Override
    public void saveSkipData(Context mContext, Map<String, String> params, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .request("user", "getUnionByUserId", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        // toString() here resolves to the anonymous RxSubscribe, because the call
                        // sits inside that class. The key therefore comes from the subscriber
                        // object, not from the model.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }
                });
    }

    /**
     * Sends params through ApiService.request on the user path with the action logout. The same
     * chain and the same two-place Disposable registration are used.
     */
    @Override
    public void uploadSkipData(Context mContext, Map<String, String> params, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .request("user", "logout", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }
                });
    }

    /**
     * Sends params through ApiService.request on the user path with the action unbindUnion.
     * Success and failure go straight to callback.
     */
    @Override
    public void fetchSkipDetail(Context mContext, Map<String, String> params, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .request("user", "unbindUnion", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }
                });
    }

    /**
     * Uses the company path, not the user path, with the action getCompanyBindInfoByUserId, sent
     * through ApiService.request.
     */
    @Override
    public void queryHeartRate(Context mContext, Map<String, String> params, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .request("company", "getCompanyBindInfoByUserId", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }
                });
    }

    /**
     * Sends params through ApiService.request on the company path with the action
     * unbindCompanyToUser. The method is the last of the six and is wired like the others.
     */
    @Override
    public void syncSkipData(Context mContext, Map<String, String> params, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .request("company", "unbindCompanyToUser", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        callback.onFail(t);
                    }

                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        // As in the other methods, the same Disposable d goes into both stores, so
                        // ending it through either store ends this request.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }
                });
    }
}
