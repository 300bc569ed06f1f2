/*
 * Loads evaluation data for the scale screen with one post of the "getEvaluaByEId" action on the
 * "evalua" service. requestScaleData builds an ApiService on InitHelper.BASE_URL and passes the
 * caller's map through. It relays the subscriber's error or DataBean to the ResultCallback and
 * registers the Disposable in disposables and with HttpClientManager.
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
import com.dralerex.drasalor.android.module_test.contract.ScaleContract;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EvaluaApiImpl extends BaseModel implements ScaleContract.ScaleModel {


    /**
     * This method adds no parameters of its own, so everything the action needs must already be in
     * args.
     */
    @Override
    public void requestScaleData(Context mContext, Map<String, String> args, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.BASE_URL, mContext)
                .postWithQuery("evalua", "getEvaluaByEId", args)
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
                        // The key is getSelf() plus the subscriber's toString(), matching the
                        // other Rx-based models.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        // The DataBean is forwarded as received, with no check of its content.
                        callback.onSuccess(data);
                    }
                });
    }
}
