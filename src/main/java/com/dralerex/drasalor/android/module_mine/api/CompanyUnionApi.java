/*
 * Sends six account-binding requests to the server's company and user endpoints and hands each
 * parsed DataBean or error back to the caller's ResultCallback. Every method builds an ApiService
 * for InitHelper.baseUrl with the given Context, issues a POST with the map as query parameters,
 * runs the call on the IO scheduler and delivers the outcome on the Android main thread. Each
 * subscriber registers its Disposable in disposables and with HttpClientManager as soon as the
 * subscription starts. The class keeps no fields of its own, so the methods can be called in any
 * order, and overlapping calls do not wait for each other.
 */
package com.dralerex.drasalor.android.module_mine.api;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.module_mine.contract.CommentContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Implements CommentContract.Fetch, but what each method does is set by the endpoint it posts to,
 * not by its name: the six calls cover company unbinding, logout, union binding and unbinding,
 * union lookup and company bind info.
 */
public class CompanyUnionApi extends BaseModel implements CommentContract.Fetch {

    /**
     * Posts the map to company/unbindCompanyToUser. The map goes out as given, so the caller must
     * put in every parameter the endpoint expects; the method returns at once and the result comes
     * later through the callback.
     */
    @Override
    public void fetchComments(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // A service is created per call from the HttpClientManager singleton. subscribeOn(io)
        // keeps the network work off the main thread, and observeOn(mainThread) means the
        // callbacks below can touch views directly; compose comes after observeOn, so its work
        // also runs on the main thread.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,mContext)
                .postWithQuery("company", "unbindCompanyToUser",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    // Any error raised upstream in the chain reaches the caller unchanged as a
                    // Throwable through onFail; nothing here retries the request.
                    @Override
                    protected void handleError(Throwable mThrowable) {
                        callback.onFail(mThrowable);
                    }

                    // Runs when the subscription starts, before any result. Inside this anonymous
                    // class, this is the RxSubscribe instance, so the HttpClientManager key joins
                    // getSelf() with the subscriber's string form rather than the API object's.
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+this.toString(), d);
                    }

                    // Called only on success; the DataBean is passed on without being read or
                    // changed.
                    @Override
                    protected void handleResult(DataBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * Posts the map to user/logout; success and failure travel the same path as in fetchComments.
     */
    @Override
    public void fetchReplies(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,mContext)
                .postWithQuery("user", "logout",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable mThrowable) {
                        callback.onFail(mThrowable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Registration is per request, so two overlapping calls each add their own
                        // Disposable.
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * Posts the map to user/bindUnion and returns that endpoint's DataBean as received.
     */
    @Override
    public void fetchCommentDetail(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,mContext)
                .postWithQuery("user", "bindUnion",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable mThrowable) {
                        callback.onFail(mThrowable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * Posts the map to user/getUnionByUserId; its DataBean is handed to onSuccess as received.
     */
    @Override
    public void fetchCommentCount(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,mContext)
                .postWithQuery("user", "getUnionByUserId",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable mThrowable) {
                        callback.onFail(mThrowable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * Posts the map to company/getCompanyBindInfoByUserId, the only lookup here under the company
     * path.
     */
    @Override
    public void fetchCommentLikes(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,mContext)
                .postWithQuery("company", "getCompanyBindInfoByUserId",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable mThrowable) {
                        callback.onFail(mThrowable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * Posts the map to user/unbindUnion; like every method in this class it uses the one-argument
     * RxSubscribe constructor.
     */
    @Override
    public void fetchCommentStatus(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,mContext)
                .postWithQuery("user", "unbindUnion",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable mThrowable) {
                        callback.onFail(mThrowable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }
}
