/*
 * Issues two myTarget requests as GETs through HttpClient, unlike the POST-based target models. It
 * hands the caller's HttpCallback the DataBean, or the error code and message, unchanged.
 * loadTrends reads getRecordPage and loadTrendDetail calls deleteRecord, each with paramas
 * attached through params().
 */
package com.dralerex.drasalor.android.module_mine.api;

import com.norvonor.netexpand.request.GetRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.contract.TrendContract;

import java.util.Map;

public class TargetRecordModel extends BaseModel implements TrendContract.Fetch {

    @Override
    public void loadTrends(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient
                .request(new GetRequest("myTarget/getRecordPage"))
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

    @Override
    public void loadTrendDetail(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        // This targets deleteRecord yet is built as a GetRequest with params(), exactly like
        // loadTrends.
        HttpClient
                .request(new GetRequest("myTarget/deleteRecord"))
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
}
