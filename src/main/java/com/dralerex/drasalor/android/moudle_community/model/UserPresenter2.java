/*
 * Implements the AttentionContract model with three requests to the community ApiService:
 * loadAttentionList posts "userAdd"/"getImagePage", and addAttention and cancelAttention post
 * "fans" with "addFansById" or "removeFansById". Each runs on the IO scheduler, is delivered on
 * the main thread through ResultTransformer, and has its subscription recorded both in BaseModel's
 * disposables and in HttpClientManager. Results and errors go only to the supplied ResultCallback.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.moudle_community.contract.AttentionContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserPresenter2 extends BaseModel implements AttentionContract.AttentionModel{
    /**
     * Uses the one-argument RxSubscribe constructor, whereas addAttention and cancelAttention pass
     * false as a second argument.
     */
    @Override
    public void loadAttentionList(final Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        // Sends the caller's params unchanged; paging or filter keys, if any, must already be in
        // the map.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL,
                mContext).postWithQuery("userAdd", "getImagePage",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable e) {
                        // The throwable is passed through as is.
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        // The key combines getSelf() with this subscriber's own toString(),
                        // because the unqualified call inside the anonymous class resolves to the
                        // subscriber.
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Adds nothing to params, so whoever is being followed must be identified by the caller's map.
     */
    @Override
    public void addAttention(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        // Same pipeline as loadAttentionList: the IO scheduler for the call, the main thread for
        // delivery, then ResultTransformer.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL,
                mContext).postWithQuery("fans", "addFansById", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        // Same dual registration as in loadAttentionList.
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Counterpart to addAttention with "removeFansById". The two requests are independent, so if
     * both are issued close together, the order of their callbacks is not fixed here.
     */
    @Override
    public void cancelAttention(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL,
                mContext).postWithQuery("fans", "removeFansById", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        // Registered with the manager under the same kind of per-subscriber key as
                        // the other requests.
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        // Success reaches the caller only through onSuccess; no local state
                        // changes.
                        callback.onSuccess(result);
                    }
                });
    }
}
