/*
 * Requests sports advice data through an ApiService that HttpClientManager builds for
 * InitHelper.baseUrl. The request runs on the IO scheduler and reports on the Android main thread.
 * The response passes through ResultTransformer, then RxSubscribe hands success or failure to the
 * caller's HttpCallback. Each subscription's Disposable is stored in the model's own disposables
 * and in HttpClientManager.
 */
package com.dralerex.drasalor.android.module_test.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.contract.Info2;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AdviseModel extends BaseModel implements Info2.Model {
    @Override
    public void fetchInfo(Context context, Map<String, String> params, final HttpCallback<DataBean> callback) {
        // The request is named by the "advise" and "getSprotAdvise" strings, and the caller's map
        // is passed along as its parameters.
        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, context)
                .request("advise", "getSprotAdvise", params)
                .subscribeOn(Schedulers.io()) // 线程
                .observeOn(AndroidSchedulers.mainThread()) // 回调
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.applyTransformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void onSuccess(DataBean baseBean) {
                        callback.onSuccess(baseBean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void onSubscribed(Disposable d) {
                        AdviseModel.this.disposables.add(d);
                        // Inside this anonymous subscriber, the unqualified toString() is the
                        // subscriber's own, so the registry key pairs getSelf() with this
                        // particular subscription.
                        HttpClientManager.getInstance().addDisposable(AdviseModel.this.getSelf() + toString(), d);
                    }
                });
    }
}
