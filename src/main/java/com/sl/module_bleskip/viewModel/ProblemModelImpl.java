/*
 * Fetches the common-problem device list. getProblemDeviceList builds an ApiService from
 * InitHelper.baseUrl and sends params unchanged as a query on the guide path. The request runs on
 * the io scheduler, and its response passes through ResultTransformer.handleResult(). The DataBean
 * or the error is then handed to the caller's ResultCallback.
 */
package com.sl.module_bleskip.viewModel;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProblemModelImpl extends BaseModel implements ProblemContract.ProblemModel {
    /**
     * The result is never returned; it is reported once through callback, either onSuccess or
     * onFail.
     */
    @Override
    public void getProblemDeviceList(Context mContext, Map<String, String> params, final ResultCallback<DataBean> callback) {
        // subscribeOn(Schedulers.io()) keeps the request off the main thread.
        // observeOn(AndroidSchedulers.mainThread()) delivers later emissions on the main thread,
        // where views can be touched.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .query("guide", "getCommonProblemDeviceList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        // Forwards the DataBean untouched, so any checking of its content belongs
                        // to the caller or to handleResult.
                        callback.onSuccess(dataBean);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        callback.onFail(t);
                    }

                    // The disposable is kept in this model's disposables and in HttpClientManager
                    // under a key built from getSelf() and this subscriber's toString().
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        // toString() here is the anonymous RxSubscribe's, so the key comes from
                        // this subscriber rather than from the model.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }
                });
    }
}
