/*
 * Implements BlockContract.Fetch with two GETs that use "user" and the shared ApiService at
 * InitHelper.baseUrl. One uses the action "checkSmsCode" and the other "sdmbEil", each with the
 * caller's map as query parameters. Both follow the same chain: subscribe on io, observe on the
 * Android main thread, then ResultTransformer, so the subscriber receives a DataBean. An anonymous
 * RxSubscribe forwards the result to callback.onSuccess or the Throwable to callback.onFail. The
 * request's Disposable is stored in disposables and also in HttpClientManager.
 */
package com.dralerex.drasalor.android.module_mine.api;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.module_mine.contract.BlockContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SmsApi extends BaseModel implements BlockContract.Fetch {


    /**
     * GETs "user"/"checkSmsCode" with the map as query parameters. The result reaches the callback
     * on the main thread.
     */
    @Override
    public void fetchBlocked(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .getWithQuery("user", "checkSmsCode", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        // Any upstream error ends here, from the request itself or from
                        // ResultTransformer, and goes to the caller as it is.
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // The key combines getSelf() with this anonymous subscriber's toString(), so
                        // two calls in a row get different keys.
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * GETs "user" with the action string "sdmbEil" exactly as written. The server receives this
     * text unchanged, so any edit to it changes which request is made.
     */
    @Override
    public void fetchBlockedDetail(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .getWithQuery("user", "sdmbEil", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // Registers this request with disposables and with HttpClientManager,
                        // keyed in the same way as fetchBlocked.
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

}
