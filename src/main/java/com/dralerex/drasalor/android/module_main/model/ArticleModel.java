/*
 * Sends two query requests through the shared ApiService client and hands each outcome to the
 * caller's ResultCallback. fetchReport queries activity/getShareInfo and submitReport queries
 * article/getById, both through getWithQuery with the caller's map as the parameters. Each request
 * is subscribed on the io scheduler, observed on the Android main thread and passed through
 * ResultTransformer. Its Disposable is then kept both in the inherited disposables and in
 * HttpClientManager.
 */
package com.dralerex.drasalor.android.module_main.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.module_main.contract.ReportContract.ReportModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ArticleModel extends BaseModel implements ReportModel {

    @Override
    public void fetchReport(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // A service is created on every call from InitHelper.baseUrl and the given context.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext).getWithQuery("activity","getShareInfo",map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(ResultTransformer.transformer())
        .subscribe(new RxSubscribe<DataBean>(mContext) {
            @Override
            protected void handleError(Throwable e) {
                // Errors reaching the subscriber go to onFail as they are, without wrapping.
                callback.onFail(e);
            }

            @Override
            protected void handleSubscribe(Disposable d) {
                disposables.add(d);
                // Unqualified toString() here resolves on the anonymous subscriber, not on the
                // model, so the key pairs getSelf() with this subscriber's string form.
                HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
            }

            @Override
            protected void handleResult(DataBean result) {
                // The DataBean left after ResultTransformer is forwarded unchanged.
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void submitReport(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // This is the same pipeline as fetchReport; only the path differs, article/getById.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext).getWithQuery("article","getById",map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(ResultTransformer.transformer())
        .subscribe(new RxSubscribe<DataBean>(mContext) {
            @Override
            protected void handleError(Throwable e) {
                callback.onFail(e);
            }

            @Override
            protected void handleSubscribe(Disposable d) {
                disposables.add(d);
                HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
            }

            @Override
            protected void handleResult(DataBean result) {
                callback.onSuccess(result);
            }
        });
    }

}
