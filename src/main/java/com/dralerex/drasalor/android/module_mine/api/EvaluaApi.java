/*
 * Wraps the evaluation endpoints for FavoriteContract callers: listing, updating, adding and
 * resetting under homePageEvalua, plus a date lookup and a getLastMore request under evalua. The
 * HttpClient methods each build a PostRequest for a fixed path, attach the caller's params and
 * pass the outcome straight through to the caller's HttpCallback. fetchFavoriteCount builds an
 * ApiService for InitHelper.baseUrl instead and issues a GET on the IO scheduler, reporting on the
 * main thread. No fields are kept, so every call stands alone.
 */
package com.dralerex.drasalor.android.module_mine.api;

import android.content.Context;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.BaseRequest;
import com.dralerex.drasalor.android.module_mine.contract.FavoriteContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Uses two request styles. Most calls go through HttpClient and report failures as a code and
 * message through HttpCallback. fetchFavoriteCount uses the Rx chain and reports a Throwable
 * through ResultCallback. Callers must handle both shapes.
 */
public class EvaluaApi extends BaseModel implements FavoriteContract.Fetch {

    /**
     * Posts the params to homePageEvalua/getList. It is the only request in this class given a
     * tag, "homePageEvalua"; the other PostRequests go out untagged.
     */
    @Override
    public void loadFavorites(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.prepare((BaseRequest) new PostRequest("homePageEvalua/getList").tag("homePageEvalua")).params(params)
                .execute(new HttpCallback<DataBean>() {
                    // Code and message are forwarded exactly as HttpClient reported them; this
                    // wrapper adds no handling of its own.
                    @Override
                    public void onError(int failCode, String msg) {
                        callback.onError(failCode, msg);
                    }

                    @Override
                    public void onSuccess(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Posts the params to homePageEvalua/update.
     */
    @Override
    public void loadFavoriteDetail(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.prepare(new PostRequest("homePageEvalua/update"))
                .params(params).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int failCode, String msg) {
                callback.onError(failCode, msg);
            }

            @Override
            public void onSuccess(DataBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Posts the params to evalua/getDateByExistsData, the only HttpClient call here outside the
     * homePageEvalua path.
     */
    @Override
    public void loadFavoriteGroups(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.prepare(new PostRequest("evalua/getDateByExistsData"))
                .params(params).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int failCode, String msg) {
                callback.onError(failCode, msg);
            }

            @Override
            public void onSuccess(DataBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * The one Rx call in this class: a GET to evalua/getLastMore with the map as the query string,
     * built with RxSubscribe's two-argument constructor and false as the second argument.
     */
    @Override
    public void fetchFavoriteCount(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,mContext)
                .getWithQuery("evalua", "getLastMore",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable mThrowable) {
                        callback.onFail(mThrowable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Keeps the Disposable in disposables and registers it with
                        // HttpClientManager under getSelf() plus this subscriber's string form;
                        // here this means the anonymous subscriber.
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
     * Posts the params to homePageEvalua/add; the reply reaches onSuccess unchanged.
     */
    @Override
    public void loadFavoriteStatus(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.prepare(new PostRequest("homePageEvalua/add")).params(params)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int failCode, String msg) {
                        callback.onError(failCode, msg);
                    }

                    @Override
                    public void onSuccess(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Posts the params to homePageEvalua/reset. Like the other HttpClient calls, the method does
     * not check the map before sending it, so empty or missing keys go to the server as given.
     */
    @Override
    public void loadFavoriteItems(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.prepare(new PostRequest("homePageEvalua/reset")).params(params)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int failCode, String msg) {
                        callback.onError(failCode, msg);
                    }

                    @Override
                    public void onSuccess(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }
}
