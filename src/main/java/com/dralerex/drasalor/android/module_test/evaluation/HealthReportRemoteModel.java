/*
 * Fetches guest evaluation data through the "evalua" path for the guest evaluation contract. Both
 * request methods run the same Rx pipeline and differ in the query name passed to getWithQuery.
 * Each pipeline builds an ApiService from the shared HttpClientManager, runs the call on the io
 * scheduler, moves delivery to the Android main thread and passes the stream through
 * ResultTransformer. It then reports the outcome to the caller's ResultCallback. Every
 * subscription is recorded both in the model's disposables and in HttpClientManager, so either
 * side can cancel it.
 */
package com.dralerex.drasalor.android.module_test.evaluation;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.GuestEvaluaDataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.module_test.contract.GuestEvaluaContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Remote model for the guest evaluation contract. Both requests call the "evalua" path through
 * ApiService, built on InitHelper.drasalorRestApiBaseURL, and answer through
 * HttpManager.ResultCallback.
 */
public class HealthReportRemoteModel extends BaseModel implements GuestEvaluaContract.GuestEvaluaModel {
    @Override
    public void requestGuestEvaluation(Context mContext,Map<String,String> params, GuestEvaluaDataBean body, final HttpManager.ResultCallback<DataBean> resultCallback) {
        // The request runs on Schedulers.io() and observeOn moves the callbacks below to the main
        // thread, so resultCallback is always invoked on the main thread and may update views
        // directly.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.drasalorRestApiBaseURL, mContext)
                .getWithQuery("evalua", "getHealthReportGuestRest_3_2_20", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {

                    // Any error reaching the subscriber goes to the caller as the raw Throwable,
                    // with no conversion to a code or message.
                    @Override
                    protected void handleError(Throwable e) {
                        resultCallback.onFail(e);
                    }

                    // Inside this anonymous subscriber, toString() resolves to the subscriber's
                    // own method rather than the model's, so the HttpClientManager key is tied to
                    // this subscriber object.
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // keep the subscription so it can be cancelled together with this model
                        disposables.add(d);
                        // The same Disposable is also registered with the shared
                        // HttpClientManager, under a key built from getSelf() and toString().
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(),d);
                    }

                    // The DataBean is handed over unchanged.
                    @Override
                    protected void handleResult(DataBean dataBean) {
                        resultCallback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Uses the same pipeline as requestGuestEvaluation, with the query
     * "getHealthReportRest_3_2_20" and params as its query values.
     */
    @Override
    public void requestGuestList(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> resultCallback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.drasalorRestApiBaseURL, mContext)
                .getWithQuery("evalua", "getHealthReportRest_3_2_20", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {

                    @Override
                    protected void handleError(Throwable e) {
                        resultCallback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // As in requestGuestEvaluation, the Disposable is tracked by the model and
                        // by HttpClientManager, keyed with this subscriber's toString().
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(),d);
                    }

                    @Override
                    protected void handleResult(DataBean response) {
                        resultCallback.onSuccess(response);
                    }

                });
    }
}
