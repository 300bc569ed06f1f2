/*
 * Sends one query-style POST to advise/getSprotAdvise and hands the outcome to the caller's
 * callback. The service comes from the shared HttpClientManager singleton. The call is subscribed
 * on an IO thread and observed on the Android main thread, so both callback methods run on the
 * main thread. The subscriber forwards a result to onSuccess and an error to onFail.
 */
package com.dralerex.drasalor.android.module_test.evaluation;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.module_test.contract.LoginContract;

import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AdviseRepository extends BaseModel implements LoginContract.LoginModel {
    @Override
    public void requestLogin(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        // In RxJava the subscribeOn nearest the source takes effect, so the request is subscribed
        // on Schedulers.io(); observeOn then moves the transformer step and the subscriber to the
        // main thread.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithQuery("advise", "getSprotAdvise", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // The subscription is passed to disposables and registered with
                        // HttpClientManager under getSelf() + toString().
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        // The result is passed on unchanged, on the main thread.
                        callback.onSuccess(result);
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        // Any error that reaches this subscriber, from the request or from
                        // ResultTransformer, is passed to onFail as is.
                        callback.onFail(throwable);
                    }
                });
    }
}
