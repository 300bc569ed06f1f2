/*
 * Saves and updates target records and makes a getReset request by posting to myTarget/saveRecord,
 * myTarget/updateRecord and myTarget/getReset. Each method sends the caller's map as query
 * parameters through an ApiService built for InitHelper.baseUrl, runs the call on the IO scheduler
 * and reports on the main thread. Every subscriber records its Disposable locally and with
 * HttpClientManager when subscribed, then hands either the DataBean or the Throwable to the
 * caller's ResultCallback.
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
import com.dralerex.drasalor.android.module_mine.contract.SettingsContract2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Implements SettingsContract2.Model, yet every method posts to a myTarget endpoint; which record
 * operation runs is set by the endpoint string, not by the method name.
 */
public class TargetRecordApi extends BaseModel implements SettingsContract2.Model {

    /**
     * Posts the map to myTarget/saveRecord; the method returns before the server replies, so the
     * caller learns the outcome only through the callback.
     */
    @Override
    public void fetchProfile(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,mContext)
                .postWithQuery("myTarget", "saveRecord",map)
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
                        // Because registration happens at subscribe time, HttpClientManager knows
                        // the Disposable before any result or error is delivered.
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
     * Posts the map to myTarget/updateRecord; same threading and error path as fetchProfile.
     */
    @Override
    public void fetchSettings(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,mContext)
                .postWithQuery("myTarget", "updateRecord",map)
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

                    // Runs on the main thread because of observeOn, after compose has processed
                    // the response.
                    @Override
                    protected void handleResult(DataBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * Posts the map to myTarget/getReset; all three methods pass false as RxSubscribe's second
     * constructor argument.
     */
    @Override
    public void fetchNotifications(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,mContext)
                .postWithQuery("myTarget", "getReset",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable mThrowable) {
                        // The Throwable is forwarded unchanged; no fallback value is produced.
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
