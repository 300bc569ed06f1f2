/*
 * Runs five password and token calls. Each method creates an ApiService through HttpClientManager,
 * sends params with a path and an action, and subscribes on the io scheduler. Each then passes the
 * response through ResultTransformer.handleResult() and forwards the outcome to the caller's
 * ResultCallback. Three actions (checkSmsCode, sdmbEil, getRequestToken) go through
 * ApiService.query, and two (changePassword, forgetPassword) go through request. The model holds
 * no state of its own apart from the inherited disposables that every subscription joins.
 */
package com.sl.module_bleskip.viewModel;

import android.content.Context;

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
 * Every method builds the service from InitHelper.baseUrl and forwards params unchanged. The
 * result reaches the callback on the Android main thread, so callers may update views directly.
 */
public class PasswordModelImpl extends BaseModel implements PasswordContract.PasswordModel {
    /**
     * Sends params through ApiService.request on the user path with the action changePassword. The
     * outcome is reported only through callback.
     */
    @Override
    public void changePassword(Context mContext, Map<String, String> params, final ResultCallback<DataBean> callback) {
        // Only the subscribeOn nearest the source sets where the request is subscribed, so the
        // call runs on the io scheduler. The observeOn that follows moves later emissions to the
        // main thread.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .request("user", "changePassword", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        // Hands the DataBean over without looking at it. Deciding what counts as
                        // success is left to handleResult and RxSubscribe.
                        callback.onSuccess(dataBean);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        // The Throwable is passed on unchanged, so callers see the original error.
                        callback.onFail(t);
                    }

                    // The disposable is kept in two places: this model's disposables, and
                    // HttpClientManager under a key built from getSelf() and this subscriber's
                    // toString(). The presenter calls model.onDestroy() when its view detaches.
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }
                });
    }

    /**
     * Uses query rather than request, on the user path with the action checkSmsCode. Apart from
     * that call, the chain is the same as in changePassword.
     */
    @Override
    public void checkSmsCode(Context mContext, Map<String, String> params, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .query("user", "checkSmsCode", params)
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
                        // toString() resolves to this anonymous RxSubscribe, so the
                        // HttpClientManager key is built from the subscriber object and not from
                        // the model.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }
                });
    }

    /**
     * Sends params as an ApiService query on the user path with the action sdmbEil. Results reach
     * callback the same way as in the other methods.
     */
    @Override
    public void requestUserAction(Context mContext, Map<String, String> params, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .query("user", "sdmbEil", params)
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
     * Uses the token path, not the user path, with the action getRequestToken, sent as an
     * ApiService query.
     */
    @Override
    public void getRequestToken(Context mContext, Map<String, String> params, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .query("token", "getRequestToken", params)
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
                        // Registers the Disposable in both stores, like every other method here,
                        // so it can be ended through either one.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }
                });

    }

    /**
     * Sends params through ApiService.request on the user path with the action forgetPassword. It
     * is the second of the two request-based calls in this model.
     */
    @Override
    public void forgetPassword(Context mContext, Map<String, String> params, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .request("user", "forgetPassword", params)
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
}
