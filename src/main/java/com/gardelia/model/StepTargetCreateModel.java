/*
 * Calls stepRecord/createStepTarget with a GET for the achievement contract. It relays the
 * FlagBean or the error to the caller's callback without change.
 */
package com.gardelia.model;

import com.norvonor.netexpand.request.GetRequest;
import com.gardelia.contract.AchievementContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class StepTargetCreateModel extends BaseModel implements AchievementContract.AchievementModel {

    /**
     * The request is a GET with no body, so every value reaches the server as a query parameter
     * taken from the map. The caller's callback must be non-null.
     */
    @Override
    public void loadAchievement(Map<String, String> paramas, HttpCallback<FlagBean> callback) {
        HttpClient.request(new GetRequest("stepRecord/createStepTarget"))
                .params(paramas)
                .enqueue(new HttpCallback<FlagBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(FlagBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
