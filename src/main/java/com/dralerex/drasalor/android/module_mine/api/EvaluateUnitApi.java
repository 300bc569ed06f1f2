/*
 * Updates and reads back the evaluate-unit record through two Rx requests: a POST to
 * evaluateUnit/update and a GET to evaluateUnit/get, each sending the caller's map as query
 * parameters. Both run on the IO scheduler, deliver on the main thread, record their Disposable on
 * subscribe and forward the DataBean or Throwable to the ResultCallback.
 */
package com.dralerex.drasalor.android.module_mine.api;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.module_mine.contract.AccountContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Holds no fields, and neither method waits for the other, so an update followed at once by a read
 * sends both requests concurrently with no ordering between their replies.
 */
public class EvaluateUnitApi extends BaseModel implements AccountContract.Model {

    /**
     * Posts the map to evaluateUnit/update and returns at once; the outcome arrives later on the
     * main thread.
     */
    @Override
    public void fetchAccount(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,mContext)
                .postWithQuery("evaluateUnit", "update",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable mThrowable) {
                        callback.onFail(mThrowable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * Reads evaluateUnit/get with a GET, so the map travels in the query string; like the update,
     * it passes false as RxSubscribe's second argument.
     */
    @Override
    public void fetchAccountDetail(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,mContext)
                .getWithQuery("evaluateUnit", "get",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable mThrowable) {
                        // Failures reach the caller as the raw Throwable, never as a DataBean.
                        callback.onFail(mThrowable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }
}
