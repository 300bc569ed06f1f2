/*
 * Uses both request styles found in this module. Two methods use an ApiService from
 * HttpClientManager with RxJava; one enqueues a GetRequest through HttpClient. The Rx methods
 * schedule work on Schedulers.io(), deliver on the Android main thread, unwrap through
 * ResultTransformer and report to a ResultCallback with a Throwable on failure. The HttpClient
 * method reports to an HttpCallback with an int code and message instead. All three send GET
 * requests carrying the caller's params map.
 */
package com.dralerex.drasalor.android.module_main.model;

import android.content.Context;

import com.norvonor.netexpand.request.GetRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_main.contract.FileUploadContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>
 * 文件描述：MainActivity相关接口处理
 */
public class SystemModel extends BaseModel implements FileUploadContract.FileUploadModel {
    private static final String TAG = "MainActivityModel";

    /**
     * Queries evaluateRemind/getByUserId. It passes false as the second RxSubscribe argument, as
     * uploadVideo does.
     */
    @Override
    public void uploadImage(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .getWithQuery("evaluateRemind", "getByUserId", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable e) {
                        // The raw Throwable goes to onFail with no conversion.
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // As in the other Rx subscribers, the Disposable is kept in disposables
                        // and also registered with HttpClientManager under getSelf() plus this
                        // subscriber's toString().
                        disposables.add(d);
                        HttpClientManager
                                .getInstance()
                                .addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBeans) {
                        callback.onSuccess(dataBeans);
                    }
                });
    }

    /**
     * Sends a GetRequest to messageSwitch/get. Unlike the two Rx methods, it takes no Context and
     * reports failure as an int code plus a message rather than a Throwable.
     */
    @Override
    public void uploadFile(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.send(new GetRequest("messageSwitch/get"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int pErrCode, String pErrMsg) {
                        // Code and message pass through unchanged.
                        callback.onError(pErrCode, pErrMsg);
                    }

                    @Override
                    public void onSuccess(DataBean pEntity) {
                        callback.onSuccess(pEntity);
                    }
                });
    }

    /**
     * Queries system/getAppVersion with the same chain and RxSubscribe flag as uploadImage.
     */
    @Override
    public void uploadVideo(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .getWithQuery("system", "getAppVersion", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Same double recording of the Disposable as uploadImage.
                        disposables.add(d);
                        HttpClientManager
                                .getInstance()
                                .addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBeans) {
                        // The DataBean arrives after the main-thread switch and is forwarded
                        // without being read.
                        callback.onSuccess(dataBeans);
                    }
                });
    }
}
