/*
 * Backs device binding and unbinding with two posts to the "chunyu" service: "saveAgree" for
 * requestBindDevice and "getH5Url" for requestUnbindDevice. Each builds an ApiService on
 * InitHelper.BASE_URL, runs the same Rx chain and subscribes an RxSubscribe built with false as
 * its second argument. The two methods share nothing but the Disposable registration scheme, so
 * they can run in either order.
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
import com.dralerex.drasalor.android.module_test.contract.DeviceBindContract;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChunyuApiImpl extends BaseModel implements DeviceBindContract.DeviceBindModel {


    /**
     * Forwards args unchanged to the "saveAgree" action; the response DataBean is passed to
     * callback.onSuccess without inspection.
     */
    @Override
    public void requestBindDevice(Context mContext, Map<String, String> args, final HttpManager.ResultCallback<DataBean> callback) {
        // Requests run on the io scheduler, and observeOn moves delivery to the Android main
        // thread ahead of the ResultTransformer step.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.BASE_URL, mContext)
                .postWithQuery("chunyu", "saveAgree", args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable e) {
                        // Errors reported to handleError reach the caller as the raw Throwable,
                        // with no mapping here.
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // The same disposable goes to disposables and to HttpClientManager, keyed
                        // by getSelf() followed by this subscriber's toString().
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Identical to requestBindDevice apart from posting the "getH5Url" action, so whatever that
     * action returns arrives in the DataBean.
     */
    @Override
    public void requestUnbindDevice(Context mContext, Map<String, String> args, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.BASE_URL, mContext)
                .postWithQuery("chunyu", "getH5Url", args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        // Keyed like the bind request, but from this method's own subscriber
                        // instance.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }
}
