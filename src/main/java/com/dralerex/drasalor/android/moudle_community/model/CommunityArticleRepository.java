/*
 * Fetches community content lists by posting query-style requests and handing each outcome to a
 * HttpManager.ResultCallback. All four methods build the same RxJava chain. HttpClientManager
 * creates an ApiService for a base URL, and postWithQuery sends a module name, an action name and
 * the caller's params. The chain subscribes on the io scheduler, switches delivery to the Android
 * main thread and composes the shared ResultTransformer before subscribing. The RxSubscribe
 * subscriber sends errors to onFail and results to onSuccess, and registers its Disposable so the
 * request can be cancelled later.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.moudle_community.contract.DynamicContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CommunityArticleRepository extends BaseModel implements DynamicContract.PostModel {


    /**
     * Posts the caller's params, as given, to the popularExperienceReport module's
     * getPopularExperienceReportList action on InitHelper.communityUrl; nothing is added to the
     * map here, so every key the server needs must already be in it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadDynamicList(final Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {

        // createService is called on each request with a base URL and the Context, so the two
        // article methods below reach a different host just by passing InitHelper.baseUrl instead.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("popularExperienceReport", "getPopularExperienceReportList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    // Errors are not handled here; every Throwable that reaches the subscriber
                    // goes straight to callback.onFail, and the caller decides what to do with it.
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    // Each subscription is tracked twice: in this model's disposables, and in
                    // HttpClientManager under the key getSelf() + toString().
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        // The DataBean is passed on as ResultTransformer produced it; no field is
                        // checked or unwrapped in this class.
                        callback.onSuccess(result);
                    }
                });

    }

    /**
     * Same chain as loadDynamicList, but the action is getDrysalteryBanner in the drysaltery
     * module, still on the community host.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadDynamicDetail(final Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("drysaltery", "getDrysalteryBanner", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        // Inside this anonymous subscriber the unqualified toString() is the
                        // subscriber's own, not the repository's, so the key is tied to this
                        // subscriber instance.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });

    }

    /**
     * Posts to the article module's getArticleCategoryList action on InitHelper.baseUrl, not the
     * community host used by the two methods above; the rest of the chain is identical.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadDynamicComments(final Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithQuery("article", "getArticleCategoryList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable e) {
                        // A failure goes only to onFail, and the callback receives the raw
                        // Throwable.
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Posts to the article module's getCommunityArticleList action on InitHelper.baseUrl and
     * returns the list as a single DataBean.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadDynamicLikes(final Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {

        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithQuery("article", "getCommunityArticleList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        // The success path ends the chain and nothing is cached, so each call to
                        // this method performs a new request.
                        callback.onSuccess(result);
                    }
                });
    }

}
