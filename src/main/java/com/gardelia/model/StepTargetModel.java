/*
 * Reads today's step target and a date's step data, and saves step records, for the step contract.
 * The target is fetched with a POST that carries map parameters, and the step data with a GET.
 * Saving posts a JSON body that Gson serializes from any object. Each method relays its result
 * bean or error to the caller's callback unchanged, and the class keeps no state between calls.
 */
package com.gardelia.model;

import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;
import com.gardelia.bean.TargetStepBean;
import com.gardelia.contract.StepContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class StepTargetModel extends BaseModel implements StepContract.StepModel {

    /**
     * This only reads a target, yet it uses POST and sends the map as parameters rather than as a
     * JSON body.
     */
    @Override
    public void loadTargetStep(Map<String, String> params, HttpCallback<TargetStepBean> callback) {
        HttpClient.request(new PostRequest("sportTarget/getTodayTarget"))
                .params(params)
                .enqueue(new HttpCallback<TargetStepBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(TargetStepBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Same request as StepRecordQueryModel.loadGoal, on stepRecord/getByDate, with the DataBean
     * relayed unchanged.
     */
    @Override
    public void loadStepData(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient.request(new GetRequest("stepRecord/getByDate"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * The argument is serialized once, when the request is built. A map becomes a JSON object of
     * its entries and a plain bean becomes an object of its fields, so the body's shape follows
     * the caller's type.
     */
    @Override
    public void saveStepRecord(Object paramas, HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("stepRecord/save")
                .json(GsonHolder.getGson().toJson(paramas)))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

}
