/*
 * Issues two GET requests, user/getVirtualUser and system/getAppVersion, through the shared Rx
 * pipeline and forwards each DataBean or Throwable to the caller's ResultCallback on the main
 * thread. The map becomes the query string, and each subscription is recorded in disposables and
 * in HttpClientManager as soon as it starts.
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
import com.dralerex.drasalor.android.module_mine.contract.AvatarContract2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Implements AvatarContract2.Model; the endpoints, not the method names, decide what is fetched.
 */
public class UserSystemApi extends BaseModel implements AvatarContract2.Model {

    /**
     * GETs user/getVirtualUser with paramas as the query string. It is the only call here built
     * with the one-argument RxSubscribe constructor; fetchAvatarUrl passes false as a second
     * argument.
     */
    @Override
    public void uploadAvatar(Context mContext, Map<String, String> paramas, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,mContext)
                .getWithQuery("user", "getVirtualUser",paramas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable mThrowable) {
                        callback.onFail(mThrowable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Here this is the anonymous subscriber, so the HttpClientManager key is
                        // getSelf() joined with the subscriber's string form.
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
     * GETs system/getAppVersion with the map as the query string; the map is sent as given, even
     * if empty.
     */
    @Override
    public void fetchAvatarUrl(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,mContext)
                .getWithQuery("system", "getAppVersion",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable mThrowable) {
                        // Errors reach the caller only as the Throwable via onFail.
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
