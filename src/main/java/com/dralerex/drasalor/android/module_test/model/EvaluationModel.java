/*
 * Sends health report requests as GETs on the evalua path against
 * InitHelper.drasalorRestApiBaseURL. The member query sends its params as given; the two guest
 * variants first copy the non-null fields of their bean into the params and then call the same
 * guest endpoint. All three share one request helper that hands the DataBean or the error to the
 * caller's HttpCallback on the main thread.
 */
package com.dralerex.drasalor.android.module_test.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.GuestEvaluaDataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.module_test.contract.Evaluation;
import com.sl.module_mother.bean.LastEvaluateBean;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 测量详情的健康报告：会员按测量ID查询，访客与访客妈妈按测量数据查询
 */
public class EvaluationModel extends BaseModel implements Evaluation.Model {

    @Override
    public void fetchEvaluation(Context context, Map<String, String> params, HttpCallback<DataBean> callback) {
        request(context, "getHealthReportRest_3_2_20", params, callback);
    }

    @Override
    public void submitLastEvaluation(Context context, Map<String, String> params, LastEvaluateBean lastEvaluateBean, HttpCallback<DataBean> callback) {
        // Fields are merged before the request so the bean fills only keys the caller left out.
        putFields(params, lastEvaluateBean);
        request(context, "getHealthReportGuestRest_3_2_20", params, callback);
    }

    @Override
    public void submitGuestEvaluation(Context context, Map<String, String> params, GuestEvaluaDataBean guestEvaluaDataBean, HttpCallback<DataBean> callback) {
        // Same endpoint as submitLastEvaluation; only the bean type differs.
        putFields(params, guestEvaluaDataBean);
        request(context, "getHealthReportGuestRest_3_2_20", params, callback);
    }

    /**
     * 测量数据的各字段作为请求参数，已有的参数不覆盖
     */
    private void putFields(Map<String, String> params, Object bean) {
        if (bean == null) {
            return;
        }
        // fastjson turns the bean into a JSONObject keyed by property name. Example: params
        // already holding k, and a bean with k=7, m=60.5 and n=null, end with k unchanged, m set
        // to "60.5" and n absent.
        JSONObject fields = (JSONObject) JSON.toJSON(bean);
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            if (entry.getValue() != null && !params.containsKey(entry.getKey())) {
                // Values become strings via String.valueOf, so numbers and booleans go out in
                // their plain text form.
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    private void request(Context context, String url, Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.drasalorRestApiBaseURL, context)
                .getWithQuery("evalua", url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context, false) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Kept both in the inherited disposables and in HttpClientManager under
                        // getSelf() joined with this subscriber's toString().
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }
                });
    }
}
