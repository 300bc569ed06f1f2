/*
 * Reports through two different callback contracts. requestWeightRecords goes through the Rx chain
 * to the "getStandardWeight" action on the "evalua" service, and its failures reach a
 * ResultCallback as a Throwable. fetchWeightTrend posts "evalua/saveEvaluaDataForManual", and its
 * failures reach an HttpCallback as an int code plus a message. The two share no state and can be
 * called in any order.
 */
package com.dralerex.drasalor.android.module_test.evaluation;

import android.content.Context;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.RecordWeightBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.contract.WeightContract;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Weight model with two transports: an Rx pipeline for the standard-weight request and HttpClient
 * with HttpCallback for manual entry.
 */
public class WeightApiImpl extends BaseModel implements WeightContract.WeightModel {


    /**
     * Asynchronous; args go to postWithQuery as given, and the caller hears back through
     * callback.onFail with a Throwable or callback.onSuccess with a DataBean.
     */
    @Override
    public void requestWeightRecords(Context mContext, Map<String, String> args, final HttpManager.ResultCallback<DataBean> callback) {
        // Subscribed on the io scheduler, with observeOn moving emissions to the Android main
        // thread before ResultTransformer.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.BASE_URL, mContext)
                .postWithQuery("evalua", "getStandardWeight", args)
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
                        // The key is getSelf() plus this subscriber's toString(), as in the other
                        // Rx-based models.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });

    }


    /**
     * 手动录入提交（体重）
     */
    @Override
    public void fetchWeightTrend(Map<String,String> map, final HttpCallback<RecordWeightBean> callback) {
        // Posts the manual-entry form map and decodes the reply as RecordWeightBean; failures
        // arrive as a code and message rather than a Throwable, so callers handle errors
        // differently here than for requestWeightRecords.
        HttpClient.send(new PostRequest("evalua/saveEvaluaDataForManual"))
                .setParams(map)
                .execute(new HttpCallback<RecordWeightBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }
                    @Override
                    public void onSuccess(RecordWeightBean dataBean){
                        callback.onSuccess(dataBean);
                    }

                });
    }
}
