/*
 * Sends one GET request to the getCommonProblemList action of the guide module and passes the
 * outcome to the caller's ResultCallback. It is the CouponContract.Fetch implementation. An
 * ApiService is built on every call from HttpClientManager with InitHelper.baseUrl. The work is
 * subscribed on the io scheduler and observed on the Android main thread, and the response passes
 * through ResultTransformer before the RxSubscribe hooks see it.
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
import com.dralerex.drasalor.android.module_mine.contract.CouponContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommonProblemRepository extends BaseModel
        implements CouponContract.Fetch {
    @Override
    public void fetchCoupons(Context context, Map<String, String> options, final HttpManager.ResultCallback<DataBean> callback) {
        // Results are observed on the main thread, so the caller's callback may update views
        // directly. The options map goes to getWithQuery as it stands.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, context)
                .getWithQuery("guide", "getCommonProblemList", options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        // Errors from the request or from ResultTransformer arrive here and reach
                        // the caller unchanged.
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // The subscription is registered both locally and with HttpClientManager
                        // under getSelf() plus this subscriber's toString(), so either side can
                        // cancel it.
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        // bean is the value ResultTransformer produced, handed on without further
                        // checks.
                        callback.onSuccess(bean);
                    }
                });
    }
}
