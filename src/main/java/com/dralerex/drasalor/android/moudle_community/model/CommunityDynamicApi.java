/*
 * Sends requests to the collection and dynamic paths of the community service through the Rx
 * ApiService pipeline, one request per call with the caller's map as query parameters. Four
 * methods use postWithQuery, and fetchNoticeSummary uses getWithQuery. Each chain subscribes on
 * the io scheduler and hands the DataBean or Throwable to the callback on the main thread. It also
 * records its Disposable both in disposables and in HttpClientManager under a key built from
 * getSelf().
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.moudle_community.contract.NoticeContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Declares no fields; getSelf(), used for the disposal keys, is not defined here and comes from
 * the class hierarchy.
 */
public class CommunityDynamicApi extends BaseModel implements NoticeContract.ArticleInteractionModel {
    /**
     * Posts map as query parameters to collection/delete on InitHelper.communityUrl; the DataBean
     * or Throwable reaches callback on the main thread.
     */
    @Override
    public void fetchNotice(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // createService is called on every invocation with ApiService.class, the community base
        // URL and mContext, and the request starts as soon as subscribe is reached.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl,mContext).postWithQuery("collection", "delete", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // d is held in disposables first and then registered with
                        // HttpClientManager, giving two places from which the subscription can be
                        // found.
                        disposables.add(d);
                        // The key joins the model's getSelf() with this subscriber's toString(). An
                        // unqualified toString() inside the anonymous class binds to the
                        // RxSubscribe instance, and CommunityDynamicApi.this makes sure getSelf() is
                        // taken from the model.
                        HttpClientManager.getInstance().addDisposable(String.valueOf(CommunityDynamicApi.this.getSelf()) + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        // Because of observeOn(AndroidSchedulers.mainThread()), this and
                        // handleError run on the main thread, so callback can update views
                        // directly.
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }
                });
    }

    /**
     * Posts map as query parameters to dynamic/delete; its RxSubscribe is built with false as the
     * second argument, as in fetchNoticeFeed and fetchNoticeSummary, while fetchNotice and
     * fetchNoticeStatus use the one-argument form.
     */
    @Override
    public void fetchNoticeDetail(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // Same chain as fetchNotice; only the path pair and the RxSubscribe constructor argument
        // differ.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl,mContext).postWithQuery("dynamic", "delete", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(String.valueOf(CommunityDynamicApi.this.getSelf()) + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        // Failures are passed on as the Throwable itself; this model adds no error
                        // code or message.
                        callback.onFail(e);
                    }
                });
    }

    /**
     * Posts map as query parameters to collection/isCollected and passes the DataBean or Throwable
     * to callback without inspecting it, so any reading of the DataBean is left to the caller.
     */
    @Override
    public void fetchNoticeFeed(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl,mContext).postWithQuery("collection", "isCollected", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(String.valueOf(CommunityDynamicApi.this.getSelf()) + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }
                });
    }

    /**
     * Posts map as query parameters to collection/save; fetchNotice posts to collection/delete
     * through otherwise identical code.
     */
    @Override
    public void fetchNoticeStatus(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl,mContext).postWithQuery("collection", "save", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(String.valueOf(CommunityDynamicApi.this.getSelf()) + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }
                });
    }

    /**
     * The only GET in this class: getWithQuery sends map as query parameters to
     * dynamic/saveReport, with the same threading, registration and callback flow as the POST
     * methods.
     */
    @Override
    public void fetchNoticeSummary(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl,mContext).getWithQuery("dynamic", "saveReport", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(String.valueOf(CommunityDynamicApi.this.getSelf()) + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }
                });
    }
}
