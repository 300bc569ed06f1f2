/*
 * Fetches two things for the web contract: share information through a GET on activity and
 * getShareInfo, and an article through a GET on article and getById. Both methods use the same
 * RxJava chain against InitHelper.baseUrl and report to a ResultCallback. Each registers its
 * subscription both in the inherited disposables and in HttpClientManager. They share no other
 * state, so either can be called first.
 */
package com.dralerex.drasalor.android.module_main.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.module_main.contract.WebContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ShareArticleModel extends BaseModel implements WebContract.Model {
    /**
     * The caller's map is passed unchanged as the request's third argument; no key is added or
     * checked here, so any parameters the server needs must already be in it.
     */
    @Override
    public void loadShareInfo(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // Work is subscribed on the io scheduler and observed on the Android main thread before
        // ResultTransformer.schedulers() is composed. RxSubscribe is built with mContext alone,
        // unlike SplashModel.loadSplashPage, which also passes false.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .get("activity", "getShareInfo", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(ResultTransformer.schedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        // Failures pass to onFail as the same Throwable, unwrapped.
                        callback.onFail(message);
                    }

                    // Registered both in this model's disposables and in HttpClientManager, under
                    // getSelf() plus this subscriber's toString().
                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Mirrors loadShareInfo step for step, and only the segments differ (article and getById), so
     * a change to the chain belongs in both methods.
     */
    @Override
    public void loadArticle(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .get("article", "getById", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(ResultTransformer.schedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        // The DataBean from the article request reaches onSuccess without being
                        // inspected here.
                        callback.onSuccess(dataBean);
                    }
                });
    }


}
