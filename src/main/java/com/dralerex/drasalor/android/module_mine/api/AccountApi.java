/*
 * Implements ReportContract.Fetch with three requests to the shared ApiService at
 * InitHelper.baseUrl: a GET with "token"/"getRequestToken" and POSTs with "user"/"changePassword"
 * and "user"/"forgetPassword". Each one sends the caller's map as query parameters. All three
 * methods build the same chain. The request is subscribed on the io scheduler and observed on the
 * Android main thread, so the callback runs where UI code can use it. ResultTransformer turns the
 * response into a DataBean, and an anonymous RxSubscribe hands success to callback.onSuccess and
 * errors to callback.onFail. Each request's Disposable is held in disposables and also in
 * HttpClientManager.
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
import com.dralerex.drasalor.android.module_mine.contract.ReportContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountApi extends BaseModel implements ReportContract.Fetch {


    /**
     * Despite its name, this sends a GET with "token"/"getRequestToken". The map goes out
     * unchanged as query parameters.
     */
    @Override
    public void fetchReports(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        // createService runs on every call with mContext, so each request gets its ApiService from
        // HttpClientManager rather than from a field of this model.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .getWithQuery("token", "getRequestToken", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    // Errors raised anywhere upstream reach this point, including in the request
                    // or in ResultTransformer, and go to the caller as the same Throwable.
                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    // Receives the request's Disposable. Storing it in disposables and under a key
                    // in HttpClientManager lets it be disposed from either place.
                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // The key is getSelf() plus this subscriber's toString(), which differs per
                        // request and not per AccountApi instance.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    // Receives the DataBean that ResultTransformer produced, not the raw response.
                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * POSTs the map with "user"/"changePassword". Apart from the method and the path, the chain
     * matches fetchReports.
     */
    @Override
    public void fetchReportDetail(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithQuery("user", "changePassword", map)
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
     * POSTs the map with "user"/"forgetPassword", otherwise identical to fetchReportDetail.
     */
    @Override
    public void fetchReportStatus(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithQuery("user", "forgetPassword", map)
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
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

}
