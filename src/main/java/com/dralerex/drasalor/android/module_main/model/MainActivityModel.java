/*
 * Fetches the main screen's evaluation reminder, message switch and app version. The two Rx-based
 * calls build an ApiService from HttpClientManager with InitHelper.baseUrl and the caller's
 * Context. They subscribe on the io scheduler, deliver to the Android main thread, pass through
 * ResultTransformer.handleResult, and register each Disposable both in disposables and with
 * HttpClientManager. Every method only forwards the outcome to the caller's callback and keeps no
 * result itself.
 */
package com.dralerex.drasalor.android.module_main.model;

import android.content.Context;

import com.norvonor.netexpand.request.GetRequest;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.module_main.contract.MainActivityContract;

import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Main-screen requests. getEvaluateRemind and getAppVersion go through HttpClientManager and fail
 * with a Throwable, while getMessageSwitch uses HttpClient and fails with a code and message.
 */
public class MainActivityModel extends BaseModel implements MainActivityContract.MainActivityCallback {
    @SuppressWarnings("unused")
    private static final String TAG = "MainActivityModel";

    @Override
    public void getEvaluateRemind(Context mContext, Map<String, String> paramas, final ResultCallback<DataBean> callback) {
        // The module and action names go to ApiService.post as two arguments, not as the single
        // slash-joined path that HttpClient takes. The request is started on the io scheduler, and
        // the subscriber's callbacks arrive on the main thread because of observeOn.
        HttpClientManager
                .getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .post("evaluateRemind", "getByUserId", paramas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {

                    @Override
                    protected void onFailed(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        // The same Disposable is recorded twice: once in disposables and once in
                        // HttpClientManager under a string key.
                        disposables.add(disposable);
                        // Inside the anonymous subscriber, an unqualified toString() resolves to
                        // the subscriber instance, not to MainActivityModel. The key is therefore
                        // getSelf() followed by that subscriber's own string.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void getMessageSwitch(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // This is a GET through HttpClient, so it needs no Context and registers no disposable
        // with HttpClientManager.
        HttpClient.create(new GetRequest("messageSwitch/get")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void getAppVersion(Context mContext, Map<String, String> paramas, final ResultCallback<DataBean> callback) {
        // getAppVersion runs the same chain as getEvaluateRemind, with system and getAppVersion as
        // the names and the same false flag passed to RxSubscribe.
        HttpClientManager
                .getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .post("system", "getAppVersion", paramas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {

                    @Override
                    protected void onFailed(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        disposables.add(disposable);
                        // The key is built the same way as in getEvaluateRemind, from getSelf()
                        // and this subscriber's toString().
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
