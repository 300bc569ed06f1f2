/*
 * Sends six community actions, each as a single HTTP request built from the caller's map, and
 * passes the outcome to a ResultCallback. One method sends a GET to BASE_URL. The other five call
 * COMMUNITY_URL, four as POSTs with query parameters and one as a GET. Every request uses the same
 * pipeline: subscribe on the io scheduler, observe on the main thread, pass through
 * ResultTransformer, then send handleError to onFail and handleResult to onSuccess. Each
 * Disposable goes into the inherited disposables collection and into HttpClientManager, under a
 * key made from getSelf() and the subscriber's toString().
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.moudle_community.contract.InteractionContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DynamicActionPresenter extends BaseModel implements InteractionContract.InteractionModel {
    /**
     * Sends a GET to medalCommunity/getUnReadList on BASE_URL with the map as query parameters. It
     * is the only call here aimed at BASE_URL rather than COMMUNITY_URL, so changing COMMUNITY_URL
     * does not move it.
     */
    @Override
    public void followUser(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        // The subscriber is built with false as a second argument, as in cancelLike and
        // cancelFavorite; the other three methods use the one-argument RxSubscribe constructor.
        // The map goes through unchanged, so the caller's keys are the only parameters.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.BASE_URL, mContext)
                .getWithQuery("medalCommunity", "getUnReadList", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // The toString() in the key belongs to the anonymous subscriber, not to
                        // this model. An unqualified call inside the anonymous class resolves to
                        // the method the subscriber inherits, so the key names this subscriber.
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);

                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Posts the map as query parameters to collection/delete on COMMUNITY_URL. The result or error
     * is passed to the callback without being inspected.
     */
    @Override
    public void unfollowUser(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL, mContext)
                .postWithQuery("collection", "delete", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);

                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Posts to dynamic/delete with the map as query parameters; nothing here checks or adds keys.
     */
    @Override
    public void likeDynamic(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL, mContext)
                .postWithQuery("dynamic", "delete", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    // The Throwable goes to onFail unchanged; this model does no retry or mapping
                    // of its own.
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);

                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Posts the map to collection/isCollected. Like followUser, it builds RxSubscribe with false
     * as a second argument.
     */
    @Override
    public void cancelLike(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL, mContext)
                .postWithQuery("collection", "isCollected", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);

                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Posts the map as query parameters to collection/save on COMMUNITY_URL, using the
     * one-argument RxSubscribe constructor.
     */
    @Override
    public void favoriteDynamic(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL, mContext)
                .postWithQuery("collection", "save", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);

                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Unlike the POST methods on COMMUNITY_URL, this sends a GET to dynamic/saveReport, so the map
     * entries travel in the URL query string.
     */
    @Override
    public void cancelFavorite(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL, mContext)
                .getWithQuery("dynamic", "saveReport", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);

                    }

                    // onSuccess receives whatever DataBean ResultTransformer emits. A null item
                    // cannot arrive here, because RxJava 2 does not allow null emissions.
                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }
}
