/*
 * Sends the caller's map to ApiService.request on InitHelper.communityUrl: fetchPrivate passes
 * "search" and "getHotWord", and fetchPublic passes "search" and "getSimilarWord". Each forwards
 * the DataBean from ResultTransformer, or the Throwable, to a ResultCallback on the Android main
 * thread. Both build RxSubscribe with false.
 */
package com.dralerex.drasalor.android.moudle_community.relation.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.moudle_community.i.contract.PrivacyContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchHotWordModel extends BaseModel implements PrivacyContract.Model {

    /**
     * The map is forwarded unchanged; the io scheduler runs the request and the main thread
     * receives the result.
     */
    @Override
    public void fetchPrivate(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .request("search", "getHotWord", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // The disposable goes only into BaseModel's disposables. Unlike the other
                        // models here, there is no HttpClientManager.addDisposable call, so this
                        // subscription has no getSelf()+toString() entry in that registry.
                        disposables.add(disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void fetchPublic(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .request("search", "getSimilarWord", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // As in fetchPrivate, the subscription is tracked only in BaseModel's
                        // disposables and not registered with HttpClientManager.
                        disposables.add(disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
