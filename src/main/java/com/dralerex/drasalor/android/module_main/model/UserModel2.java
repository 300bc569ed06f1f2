/*
 * Sends four user-account requests through the shared ApiService client, each following one
 * identical pipeline and differing only in path and request helper. modifyUsername calls
 * postWithQuery on user/register. modifyPhone, modifyEmail and modifyPassword call getWithQuery on
 * user/checkSmsCode, user/sdmbEil and token/getRequestToken. In every method the request is
 * subscribed on the io scheduler, observed on the Android main thread and composed with
 * ResultTransformer, and its outcome is forwarded unchanged to the caller's ResultCallback. Each
 * subscription's Disposable is kept in the inherited disposables and registered with the
 * HttpClientManager singleton.
 */
package com.dralerex.drasalor.android.module_main.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.module_main.contract.ModifyContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class UserModel2 extends BaseModel implements ModifyContract.ModifyModel {
    @Override
    public void modifyUsername(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // Unlike the other three methods, this one uses postWithQuery; the map is passed in the
        // same way.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext).postWithQuery("user","register",map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(ResultTransformer.transformer())
        .subscribe(new RxSubscribe<DataBean>(mContext) {
            @Override
            protected void handleError(Throwable e) {
                // Errors are handed on as raised, with no ServerException wrapping here.
                callback.onFail(e);
            }

            @Override
            protected void handleSubscribe(Disposable d) {
                disposables.add(d);
                // The key is built from getSelf() and this anonymous subscriber's own toString(),
                // not the model's.
                HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
            }

            @Override
            protected void handleResult(DataBean result) {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void modifyPhone(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // The path is user/checkSmsCode; the map carries only what the caller supplied, and
        // nothing is added here.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext).getWithQuery("user","checkSmsCode",map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(ResultTransformer.transformer())
        .subscribe(new RxSubscribe<DataBean>(mContext) {
            @Override
            protected void handleError(Throwable e) {
                callback.onFail(e);
            }

            @Override
            protected void handleSubscribe(Disposable d) {
                disposables.add(d);
                HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
            }

            @Override
            protected void handleResult(DataBean result) {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void modifyEmail(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // The path segment sdmbEil is sent as it stands.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext).getWithQuery("user","sdmbEil",map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(ResultTransformer.transformer())
        .subscribe(new RxSubscribe<DataBean>(mContext) {
            @Override
            protected void handleError(Throwable e) {
                callback.onFail(e);
            }

            @Override
            protected void handleSubscribe(Disposable d) {
                disposables.add(d);
                // The same Disposable goes into both registries, so it appears once in each.
                HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
            }

            @Override
            protected void handleResult(DataBean result) {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void modifyPassword(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // The path is token/getRequestToken; the returned DataBean goes to the caller as is, with
        // no field read here.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext).getWithQuery("token","getRequestToken",map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(ResultTransformer.transformer())
        .subscribe(new RxSubscribe<DataBean>(mContext) {
            @Override
            protected void handleError(Throwable e) {
                callback.onFail(e);
            }

            @Override
            protected void handleSubscribe(Disposable d) {
                disposables.add(d);
                HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
            }

            @Override
            protected void handleResult(DataBean result) {
                // The result reaches onSuccess on the main thread because of the observeOn above.
                callback.onSuccess(result);
            }
        });
    }
}
