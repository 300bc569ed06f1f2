/*
 * Fetches a page from the "article" service for the diet contract and returns it through a
 * ResultCallback. The only method builds an ApiService on InitHelper.BASE_URL and posts "getPage"
 * with the caller's map. It subscribes an RxSubscribe whose hooks forward failures, track the
 * Disposable and forward the DataBean.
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
import com.dralerex.drasalor.android.module_test.contract.DietContract;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ArticleApiImpl extends BaseModel implements DietContract.DietModel {


    /**
     * Nothing is returned; the outcome comes back through whichever RxSubscribe hook fires, and
     * args reaches postWithQuery unchanged.
     */
    @Override
    public void requestDietList(Context mContext, Map<String, String> args, final HttpManager.ResultCallback<DataBean> callback) {
        // The subscriber below is built with false as a second argument, unlike the
        // single-argument form used by requestFriends; what that flag changes is decided inside
        // RxSubscribe.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.BASE_URL, mContext)
                .postWithQuery("article", "getPage", args)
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
                        // Same key scheme as the other models: getSelf() followed by this
                        // anonymous subscriber's toString().
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }
}
