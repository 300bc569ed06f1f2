/*
 * Issues three GET queries on the evalua controller through an ApiService built by
 * HttpClientManager. Each one is built the same way: the query runs on the io scheduler, results
 * are observed on the main thread and pass through ResultTransformer, and RxSubscribe relays them.
 * On subscribe, each disposable is registered both in the inherited disposables container and in
 * HttpClientManager. Any error reaches the caller unwrapped through onFail, and each result goes
 * to onSuccess.
 */
package com.dralerex.drasalor.android.module_trend.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.module_trend.contract.TrendDataContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EvaluaModel extends BaseModel implements TrendDataContract.Presenter {
    @Override
    public void loadWeekTrend(Context context, Map<String, String> paramas, final HttpManager.ResultCallback<DataBean> callback) {
        // A service instance is created for every call from the shared base URL and the given
        // context.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, context)
                .getWithQuery("evalua", "getSingleEvaluaByUmId", paramas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void handleError(Throwable message) {
                        // Whatever Throwable RxSubscribe reports, network or transformer failure,
                        // is forwarded as is, with no ServerException wrapping.
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // The disposable is kept both here and in HttpClientManager under getSelf() +
                        // toString(). Either of them can cancel the request.
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    @Override
    public void loadMonthTrend(Context context, Map<String, String> paramas, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, context)
                .getWithQuery("evalua","getDateByExistsData",paramas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });

    }

    @Override
    public void loadHealthReport(Context context, Map<String, String> paramas, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, context)
                .getWithQuery("evalua", "delEvaluaByEId", paramas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // The registration matches loadWeekTrend, so this request can be cancelled
                        // in the same two ways.
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }
}
