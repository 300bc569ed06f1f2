/*
 * Serves the history contract with two step-record requests: a POST to stepRecord/delete and a GET
 * for one page of step records. Both take the caller's map as parameters. Both relay the DataBean
 * or the error unchanged to a callback that must be non-null. The class holds no state, so the two
 * calls do not depend on each other or on their order.
 */
package com.gardelia.model;

import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;
import com.gardelia.contract.HistoryContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class StepRecordManageModel extends BaseModel implements HistoryContract.HistoryModel {

    /**
     * POSTs to stepRecord/delete, the same request that StepRecordDeleteModel.loadSummary sends.
     */
    @Override
    public void loadHistory(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("stepRecord/delete"))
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
     * GET on stepRecord/getPage. Any paging keys must already be in the map, since nothing is
     * added here.
     */
    @Override
    public void loadHistoryStatistic(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient.request(new GetRequest("stepRecord/getPage"))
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
