/*
 * Reads step-record data for a date from stepRecord/getByDate for the goal contract. It passes the
 * map as query parameters and relays the DataBean or error unchanged.
 */
package com.gardelia.model;

import com.norvonor.netexpand.request.GetRequest;
import com.gardelia.contract.GoalContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class StepRecordQueryModel extends BaseModel implements GoalContract.GoalModel {
    /**
     * StepTargetModel.loadStepData makes the same request. Any date parameter must come from the
     * map, as this method adds nothing.
     */
    @Override
    public void loadGoal(Map<String, String> paramas, HttpCallback<DataBean> callback) {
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
}
