/*
 * Fetches a virtual user through GET user/getVirtualUser and the app version through GET
 * system/getAppVersion, each with the caller's map as parameters. Both build an ApiService via
 * HttpClientManager on InitHelper.baseUrl and share one scheduler chain. They forward a Throwable
 * to onFail or the DataBean to onSuccess on the caller's ResultCallback. Each subscription is kept
 * in the inherited disposables and in HttpClientManager's registry under a key that differs per
 * subscriber.
 */
package com.dralerex.drasalor.android.module_mine.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.module_mine.contract.UserVersionContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserVersionModel extends BaseModel implements UserVersionContract.Model {

    @Override
    public void getVirtualUser(Context mContext, Map<String, String> params, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, mContext)
                .get("user", "getVirtualUser", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.applySchedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void onFailure(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        // Both calls register the handle twice: in disposables, and in
                        // HttpClientManager keyed by getSelf() plus this subscriber's toString().
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), disposable);
                    }

                    @Override
                    protected void onResult(DataBean dataBean) {

                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void getAppVersion(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {

        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, mContext)
                .get("system", "getAppVersion", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.applySchedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void onFailure(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), disposable);
                    }

                    @Override
                    protected void onResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
