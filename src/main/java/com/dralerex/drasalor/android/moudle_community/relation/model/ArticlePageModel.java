/*
 * Sends the caller's map to ApiService.request with "article" and "getPage" on InitHelper.baseUrl.
 * It then hands either the DataBean that comes out of ResultTransformer or the Throwable to the
 * caller's ResultCallback. The request is subscribed on the io scheduler and observed on the
 * Android main thread, so the callback's onSuccess and onFail run on the main thread.
 */
package com.dralerex.drasalor.android.moudle_community.relation.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.moudle_community.i.contract.InfoContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ArticlePageModel extends BaseModel implements InfoContract.Model {

    @Override
    public void fetchInfo(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        // The service is built on each call against InitHelper.baseUrl, not the communityUrl that
        // most other models in this package use.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .request("article", "getPage", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // The disposable is kept in BaseModel's disposables and also registered
                        // with HttpClientManager under getSelf() plus toString(). Inside this
                        // anonymous class, toString() resolves to the subscriber object itself
                        // rather than to ArticlePageModel, so each call adds its own key suffix.
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
