/*
 * Fetches food advice through the RxJava-based ApiService rather than HttpClient. It posts params
 * to the advise/getFoodAdvise query, unwraps the response with ResultTransformer, and reports
 * either the DataBean or the Throwable to a HttpManager.ResultCallback. The subscription is
 * recorded in two places: the disposables collection in scope and HttpClientManager.
 */
package com.lanrevio.model;

import android.content.Context;

import com.lanrevio.contract.CacheDataContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class FoodAdviseRepository extends BaseModel implements CacheDataContract.Model
{
    @Override
    public void loadCachedData(Context context, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        // A service is created on each call from InitHelper.baseUrl and the given context, and the
        // same context is passed to RxSubscribe. The request runs on the io scheduler. Because
        // observeOn(mainThread) comes before compose, the transformer and the handle methods below
        // run on the Android main thread.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, context)
        .postWithQuery("advise", "getFoodAdvise", params)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io()).compose(ResultTransformer.<DataBean>transformer())
        .subscribe(new RxSubscribe<DataBean>(context) {
            // Forwards the Throwable to onFail as is; no error code or message is extracted here.
            @Override
            protected void handleError(Throwable message) {
                callback.onFail(message);
            }

            @Override
            protected void handleSubscribe(Disposable disposable) {
                // Adds the Disposable to disposables, the first of the two places it is recorded.
                disposables.add(disposable);
                // Also registers the subscription with HttpClientManager, keyed by getSelf() joined
                // with this subscriber's toString().
                HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);

            }

            // Only a result that passed through ResultTransformer arrives here, and it is handed
            // to onSuccess as the DataBean it is.
            @Override
            protected void handleResult(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }
}
