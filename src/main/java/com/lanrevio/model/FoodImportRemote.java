/*
 * Remote model for the food-plan change contract, with two calls that share no state.
 * loadChangeFlag turns any object into JSON with the shared Gson instance and posts it as the body
 * to "dietRecord/importFood". loadChangeFoodPlan sends a flat string map as parameters of a GET to
 * "foodPlan/changeFoodPlan". Both forward the result or error straight to the caller's callback.
 */
package com.lanrevio.model;

import com.lanrevio.bean.ChangeFoodPlanBean;
import com.lanrevio.contract.ChangeFoodPlanContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class FoodImportRemote extends BaseModel implements ChangeFoodPlanContract.Model {

    @Override
    public void loadChangeFlag(Object paramas, final HttpCallback<FlagBean> callback) {
        // paramas is sent as a JSON body
        HttpClient.request(new PostRequest("dietRecord/importFood").json(GsonHolder.getGson().toJson(paramas)))
                .execute(new HttpCallback<FlagBean>() {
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

    @Override
    public void loadChangeFoodPlan(Map<String, String> paramas, final HttpCallback<ChangeFoodPlanBean> callback) {
        // Unlike loadChangeFlag, this uses GET with a Map<String, String>, so only flat string
        // values can be sent.
        HttpClient.request(new GetRequest("foodPlan/changeFoodPlan"))
                .setParams(paramas)
                .execute(new HttpCallback<ChangeFoodPlanBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(ChangeFoodPlanBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
