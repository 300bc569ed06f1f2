/*
 * Makes two independent medal reads on InitHelper.baseUrl, each a GET with the caller's params
 * unchanged: likeContent requests medal/getItemCount and cancelLike requests medal/getRank.
 * Neither call depends on the other, so they may be made in any order. Both run on the io
 * scheduler, are observed on the Android main thread and go through ResultTransformer. Each
 * reports only through the ResultCallback passed with it, and this model and HttpClientManager
 * keep its Disposable.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.moudle_community.contract.LikeContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MedalModel extends BaseModel implements LikeContract.Model {
    /**
     * Returns before the response arrives; the getItemCount response reaches the caller only
     * through result.
     */
    @Override
    public void likeContent(Context context, Map<String, String> params, final ResultCallback<DataBean> result) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, context)
                .getWithQuery("medal", "getItemCount", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {

                    @Override
                    protected void handleError(Throwable t) {
                        // Errors are forwarded to the caller as received, with no retry.
                        result.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Registered with this model and with HttpClientManager under the key
                        // getSelf() plus this subscriber's toString().
                        MedalModel.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(MedalModel.this.getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        // The getItemCount DataBean is handed on unchecked.
                        result.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Same pipeline as likeContent, differing only in the getRank method; a failure here does not
     * affect a likeContent request in flight.
     */
    @Override
    public void cancelLike(Context context, Map<String, String> params, final ResultCallback<DataBean> result) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, context)
                .getWithQuery("medal", "getRank", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void handleError(Throwable t) {
                        result.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Each of the two methods creates its own subscriber, so their
                        // HttpClientManager keys differ even though both start with getSelf().
                        MedalModel.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(MedalModel.this.getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        // The getRank DataBean is handed on unchecked.
                        result.onSuccess(dataBean);
                    }
                });
    }
}
