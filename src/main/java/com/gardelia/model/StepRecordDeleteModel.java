/*
 * Posts the caller's map as parameters to stepRecord/delete for the summary contract. It then
 * relays the DataBean or the error to the caller's callback unchanged.
 */
package com.gardelia.model;

import com.norvonor.netexpand.request.PostRequest;
import com.gardelia.contract.SummaryContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class StepRecordDeleteModel extends BaseModel implements SummaryContract.SummaryModel {
    /**
     * StepRecordManageModel.loadHistory posts the same request. Each call here sends a fresh
     * request and keeps nothing afterwards.
     */
    @Override
    public void loadSummary(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("stepRecord/delete"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // The error code and message reach the caller unchanged.
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
