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

import io.reactivex.q0.c_2;

/**
 * Home model with two article requests: a page of articles for the banner and the category list
 * for the cards. Both follow the same pipeline.
 */
public class ArticleListApiImpl extends BaseModel implements HomeContract.HomeModel {


    @Override
    public void requestHomeBanner(Context mContext, Map<String, String> args, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.BASE_URL, mContext)
                .postWithQuery("article", "getPage", args)
                .subscribeOn(io.reactivex.x0.b_2.d())
                .observeOn(io.reactivex.android.c.a_2.c())
                .subscribeOn(io.reactivex.x0.b_2.d())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(c_2 d) {
                        disposables.b(d);
                        // The key is computed inside each new subscriber, from self() and that
                        // subscriber's toString().
                        HttpClientManager.getInstance().addDisposable(self() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    @Override
    public void requestHomeCards(Context mContext, Map<String, String> args, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.BASE_URL, mContext)
                .postWithQuery("article", "getArticleCategoryList", args)
                .subscribeOn(io.reactivex.x0.b_2.d())
                .observeOn(io.reactivex.android.c.a_2.c())
                .subscribeOn(io.reactivex.x0.b_2.d())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable e) {
                        // callback.onFail receives the raw Throwable. Turning it into a message is
                        // left to the caller.
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(c_2 d) {
                        disposables.b(d);
                        HttpClientManager.getInstance().addDisposable(self() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }
}
