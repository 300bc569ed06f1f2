/*
 * Supplies both common-problem list requests to the presenter. The general list is delegated to
 * the inherited fetchCoupons, while the device list is issued here as a GET on the guide path
 * against InitHelper.baseUrl. Both report through the caller's HttpManager.ResultCallback,
 * onSuccess with the DataBean or onFail with the throwable.
 */
package com.dralerex.drasalor.android.module_mine.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.module_mine.api.CommonProblemRepository;
import com.dralerex.drasalor.android.module_mine.contract.CommonProblemListContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * guide/getCommonProblemList（由 CommonProblemRepository 请求）与 guide/getCommonProblemDeviceList
 */
public class CommonProblemListModel extends CommonProblemRepository implements CommonProblemListContract.Model {

    @Override
    public void getCommonProblemList(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback) {
        // Passes the context, params and callback through unchanged; the request itself is made by
        // the parent repository.
        fetchCoupons(context, params, callback);
    }

    @Override
    public void getCommonProblemDeviceList(Context context, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        // Network work runs on the io scheduler and results are delivered on the main thread,
        // after ResultTransformer has turned the response into a DataBean.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, context)
                .getWithQuery("guide", "getCommonProblemDeviceList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // The subscription is kept in two places: the inherited disposables, and
                        // HttpClientManager under a key made of getSelf() joined with this
                        // subscriber's toString().
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }
}
