/*
 * Implements SettingsContract.Fetch against "userMember" on the shared ApiService. fetchSettings
 * POSTs the caller's map with the action "delete", and fetchPrivacy GETs it with "getByUserId".
 * Both subscribe on io, observe on the Android main thread and run ResultTransformer, so the
 * anonymous RxSubscribe receives a DataBean. That subscriber forwards the DataBean to
 * callback.onSuccess, or the Throwable to callback.onFail. The request's Disposable goes into
 * disposables and is registered with HttpClientManager.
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
import com.dralerex.drasalor.android.module_mine.contract.SettingsContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserMemberApi extends BaseModel implements SettingsContract.Fetch {


    /**
     * Despite its name, this POSTs "userMember"/"delete" with the map as query parameters.
     */
    @Override
    public void fetchSettings(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithQuery("userMember", "delete", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        // Hands the Throwable to the caller unchanged, whether it came from the
                        // network or from ResultTransformer.
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // The key pairs getSelf() with this subscriber's own toString(), so each
                        // request is stored under a separate key.
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Despite its name, this GETs "userMember"/"getByUserId" with the map as query parameters.
     * Apart from that, the chain matches fetchSettings.
     */
    @Override
    public void fetchPrivacy(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .getWithQuery("userMember", "getByUserId", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // Uses the same pairing of getSelf() with this subscriber's toString() as
                        // fetchSettings, so this request gets its own entry in HttpClientManager.
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
