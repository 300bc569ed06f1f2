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
import com.dralerex.drasalor.android.lib_common.http.callback.ErrorCallback;
import com.dralerex.drasalor.android.module_test.contract.WeightContract;

import java.util.Map;

import io.reactivex.q0.c_2;

/**
 * Weight model with two transports: an Rx pipeline for the standard-weight request and HttpClient
 * with ErrorCallback for manual entry.
 */
public class WeightApiImpl extends BaseModel implements WeightContract.WeightModel {


    @Override
    public void requestWeightRecords(Context mContext, Map<String, String> args, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.BASE_URL, mContext)
                .postWithQuery("evalua", "getStandardWeight", args)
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
                        HttpClientManager.getInstance().addDisposable(self() + toString(), d);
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
    public void fetchWeightTrend(Map<String,String> map, final ErrorCallback<RecordWeightBean> callback) {
        // Unlike requestWeightRecords, this call adds nothing to disposables or HttpClientManager.
        // Errors arrive as a code and a message rather than as a Throwable.
        HttpClient.send(new PostRequest("evalua/saveEvaluaDataForManual"))
                .setParams(map)
                .execute(new ErrorCallback<RecordWeightBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // errCode and errMsg are forwarded untouched. This layer maps no codes.
                        callback.onError(errCode, errMsg);
                    }
                    @Override
                    public void onSuccess(RecordWeightBean dataBean){
                        callback.onSuccess(dataBean);
                    }

                });
    }
}
