/*
 * Model that issues the blacklist-related network calls for the community module, all against
 * InitHelper.communityUrl. Three methods build an ApiService through HttpClientManager, run the
 * request on the io scheduler and deliver on the Android main thread. They pass the response
 * through ResultTransformer and relay the DataBean or throwable to the caller's ResultCallback.
 * Each of those subscriptions is recorded in the inherited disposables collection and in
 * HttpClientManager under a string key. blacklistUser instead uses HttpClient with a PostRequest
 * and an HttpCallback that forwards the error code and message.
 */
package com.dralerex.drasalor.android.moudle_community.relation.model;

import android.content.Context;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.i.contract.BlacklistContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserRelationModelImpl extends BaseModel implements BlacklistContract.Model {

    @Override
    public void queryBlacklist(Context context, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        // queryBlacklist posts to "fans"/"addFansById" via postWithQuery with the params
        // unchanged. ResultTransformer is applied after observeOn, so its work and the
        // subscriber's handlers run on the main thread.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, context)
                .postWithQuery("fans", "addFansById", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    // Errors reported to the subscriber are passed to the caller unchanged as the
                    // throwable.
                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    // The disposable is registered twice, so it can be reached through this
                    // model's disposables and through HttpClientManager by key.
                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // Inside the anonymous subscriber, toString() resolves to the subscriber,
                        // not the model, so the key is getSelf() followed by that subscriber's
                        // string.
                        HttpClientManager.getInstance().addDisposable((getSelf() + toString()), disposable);
                    }

                    // The DataBean reaches this point only after ResultTransformer and is handed
                    // to the caller as is.
                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * blacklistUser posts to "userBlackList/delete" through HttpClient rather than the Rx path, so
     * no disposable is recorded for this call.
     */
    @Override
    public void blacklistUser(Map<String, String> params, final HttpCallback<BlackOperateBean> callback) {
        HttpClient.prepare(new PostRequest("userBlackList/delete")
                .baseUrl(InitHelper.communityUrl))
                .params(params)
                .execute(new HttpCallback<BlackOperateBean>() {
                    // The error code and message reach the caller as the same pair, with nothing
                    // added.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        callback.onFail(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(BlackOperateBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * removeBlacklist posts to "fans"/"removeFansById" with the same scheduling, transformer and
     * disposable bookkeeping as queryBlacklist.
     */
    @Override
    public void removeBlacklist(Context context, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl , context)
                .postWithQuery("fans", "removeFansById", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable((getSelf() + toString()), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * addBlacklist sends a GET to "search"/"getUserPage" via getWithQuery, not a POST. Its
     * subscriber is built with false as a second constructor argument, where the other two pass
     * only the context.
     */
    @Override
    public void addBlacklist(Context context, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, context)
                .getWithQuery("search", "getUserPage", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(context, false) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // This uses the same double registration as the other calls, keyed by
                        // getSelf() plus this subscriber's toString().
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable((getSelf() + toString()), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        // The result goes to the caller untouched; any shaping by
                        // ResultTransformer has already happened upstream.
                        callback.onSuccess(data);
                    }
                });
    }
}
