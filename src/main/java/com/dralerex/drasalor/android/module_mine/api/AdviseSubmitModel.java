/*
 * Submits the map as a userAdvise save POST through the ApiService created by HttpClientManager.
 * It uses the same io-to-main-thread RxJava chain and ResultTransformer step as the other
 * userAdvise models. fetchAddress is the single entry point, and it reports only through the
 * caller's ResultCallback.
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
import com.dralerex.drasalor.android.module_mine.contract.AddressContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AdviseSubmitModel extends BaseModel implements AddressContract.Fetch {

    @Override
    public void fetchAddress(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // The request starts as soon as subscribe runs and nothing is returned, so the Disposable
        // registered in handleSubscribe is the handle this code keeps for cancelling it.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext).postWithQuery("userAdvise", "save", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        // Failures reach callback.onFail as the original Throwable.
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // The disposable is kept in this model's disposables and also registered
                        // with HttpClientManager under getSelf() + toString(). Both places then track
                        // this request.
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        // On success the DataBean is passed on unchanged.
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
