/*
 * Reads and updates the evaluateUnit resource: a GET to fetch it and a POST to update it, both
 * with the caller's map as parameters. Each call builds an ApiService via HttpClientManager on
 * InitHelper.baseUrl and shares one scheduler chain. It forwards the Throwable or DataBean to the
 * caller's ResultCallback. Every subscription is recorded in the inherited disposables and in
 * HttpClientManager under a key that differs per subscriber.
 */
package com.dralerex.drasalor.android.module_mine.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.module_mine.contract.EvaluateUnitContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EvaluateUnitModel extends BaseModel implements EvaluateUnitContract.Model {

    @Override
    public void updateEvaluateUnit(final Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, mContext)
                .post("evaluateUnit", "update", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.applySchedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void onFailure(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        // The handle is registered twice: in this model's disposables, and in
                        // HttpClientManager keyed by getSelf() plus the anonymous subscriber's own
                        // toString().
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), disposable);
                    }

                    @Override
                    protected void onResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void getEvaluateUnit(final Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, mContext)
                .get("evaluateUnit", "get", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.applySchedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void onFailure(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), disposable);
                    }

                    @Override
                    protected void onResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
