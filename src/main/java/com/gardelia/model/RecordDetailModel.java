/*
 * Fetches one record's detail data and a list of recommended articles from the server for the
 * record-detail contract. Each method builds a GET request on a fixed path, attaches the caller's
 * map as query parameters, and enqueues it with an inner HttpCallback. That inner callback relays
 * onError and onSuccess to the caller's callback unchanged. No fields are held, so the three
 * methods can be called in any order.
 */
package com.gardelia.model;

import com.norvonor.netexpand.request.GetRequest;
import com.gardelia.bean.RunRecordByIdBean;
import com.gardelia.contract.RunRecordDetailContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.RecommendArticalBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class RecordDetailModel extends BaseModel implements RunRecordDetailContract.RunRecordDetailModel {

    /**
     * Reads a walk record by id from walkRecord/getByWalkRecordId. It returns the same bean type
     * as loadRunRecordDetail, which reads a run record instead.
     */
    @Override
    public void loadRunRecordById(Map<String, String> paramas, HttpCallback<RunRecordByIdBean> callback) {
        HttpClient.request(new GetRequest("walkRecord/getByWalkRecordId"))
                .params(paramas)
                .enqueue(new HttpCallback<RunRecordByIdBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // The error code and message pass through untouched, so any handling of
                        // specific codes belongs to the caller.
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(RunRecordByIdBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Requests recommended articles. WeatherArticleModel.loadWeatherArticles requests the same
     * path with the same relay.
     */
    @Override
    public void loadRecommendArticles(Map<String, String> paramas, HttpCallback<RecommendArticalBean> callback) {
        HttpClient.request(new GetRequest("article/getRecommend"))
                .params(paramas)
                .enqueue(new HttpCallback<RecommendArticalBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(RecommendArticalBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * The caller's callback must be non-null, because both relay methods below call it without a
     * check.
     */
    @Override
    public void loadRunRecordDetail(Map<String, String> paramas, HttpCallback<RunRecordByIdBean> callback) {
        HttpClient.request(new GetRequest("runRecord/getByRunRecordId"))
                .params(paramas)
                .enqueue(new HttpCallback<RunRecordByIdBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(RunRecordByIdBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
