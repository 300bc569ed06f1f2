/*
 * Sends three requests to the "evaluateRemind" resource through an ApiService that
 * HttpClientManager builds on InitHelper.BASE_URL: a GET of "getByUserId", and POSTs of "delete"
 * and "changeStatus", each carrying the caller's map. All three use the same pipeline. The work is
 * subscribed on the io scheduler and results are observed on the Android main thread, with
 * ResultTransformer composed in. An RxSubscribe then passes the outcome to the caller's
 * HttpManager.ResultCallback. As soon as each subscription's Disposable exists, it is handed to
 * disposables and to HttpClientManager.
 */
package com.dralerex.drasalor.android.module_mine.api;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.module_mine.contract.PrivacyContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Declares no fields of its own, and each call asks HttpClientManager for the service again, so
 * one instance can have several requests running at once.
 */
public class EvaluateRemindPresenter extends com.dralerex.drasalor.android.lib_common.base.BaseModel implements PrivacyContract.Model {

    /**
     * Issues a GET of evaluateRemind/getByUserId with map as the query. A successful DataBean goes
     * to callback.onSuccess and any error goes to callback.onFail.
     */
    @Override
    public void fetchPrivacy(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        // The subscribeOn nearest the source picks the io thread for the request. observeOn then
        // moves every later stage to the main thread, including the stages ResultTransformer adds
        // (unless it switches threads itself) and the handlers below.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.BASE_URL, mContext)
                .getWithQuery("evaluateRemind", "getByUserId", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        // The caller receives the raw Throwable with nothing mapped here, so
                        // extracting a message or code is the callback's job.
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // The subscription is recorded twice: in this model's disposables, and in
                        // HttpClientManager under a key built from getSelf() and this subscriber's
                        // toString().
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Uses the same pipeline as fetchPrivacy, but sends map through postWithQuery to
     * evaluateRemind/delete.
     */
    @Override
    public void fetchPrivacySettings(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.BASE_URL, mContext)
                .postWithQuery("evaluateRemind", "delete", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Sends map through postWithQuery to evaluateRemind/changeStatus. The subscription and
     * callback handling match the other two methods exactly, so a change to that pipeline belongs
     * in all three.
     */
    @Override
    public void fetchBlockList(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.BASE_URL, mContext)
                .postWithQuery("evaluateRemind", "changeStatus", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
