/*
 * Serves the home screen with two independent requests to the "article" service: "getPage" for
 * requestHomeBanner and "getArticleCategoryList" for requestHomeCards. Both build an ApiService on
 * InitHelper.BASE_URL and share the same Rx chain and subscriber shape. Neither depends on the
 * other, so they may be called in any order or together. Each call registers its own Disposable
 * and reports only through its own ResultCallback.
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
import com.dralerex.drasalor.android.module_test.contract.HomeContract;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ArticleListApiImpl extends BaseModel implements HomeContract.HomeModel {


    /**
     * Posts the caller's args to the "getPage" action, the same action ArticleApiImpl uses; only
     * the contract and the subscriber constructor differ.
     */
    @Override
    public void requestHomeBanner(Context mContext, Map<String, String> args, final HttpManager.ResultCallback<DataBean> callback) {
        // The network call is subscribed on the io scheduler, and observeOn hands emissions to the
        // Android main thread before the ResultTransformer step sees them.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.BASE_URL, mContext)
                .postWithQuery("article", "getPage", args)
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
                        // The key is computed inside each new subscriber, from getSelf() and that
                        // subscriber's toString().
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Same pipeline as requestHomeBanner except for the "getArticleCategoryList" action, so a
     * change to one chain is not carried over to the other.
     */
    @Override
    public void requestHomeCards(Context mContext, Map<String, String> args, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.BASE_URL, mContext)
                .postWithQuery("article", "getArticleCategoryList", args)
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
                        // The key is built the same way as in requestHomeBanner, but from this
                        // method's own subscriber.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }
}
