/*
 * Remote model for the food-plan contract, with three independent calls. loadFoodPlan posts the
 * parameter map to "foodPlan/saveGetFoodPlan", and loadFoodPlanList posts it to
 * "foodPlan/saveNewFoodPlan"; both yield a FoodPlanDataBean. loadDietRecord sends a GET to
 * "dietRecord/get" and yields a GetDietRecordBean. Every method wraps the caller's callback in one
 * that only forwards success or error, so no state is shared between calls.
 */
package com.lanrevio.model;

import com.lanrevio.contract.FoodPlanContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.FoodPlanDataBean;
import com.dralerex.drasalor.android.lib_common.bean.GetDietRecordBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class FoodPlanRemote extends BaseModel implements FoodPlanContract.Model {

    @Override
    public void loadFoodPlan(Map<String, String> paramas, final HttpCallback<FoodPlanDataBean> callback) {
        HttpClient.request(new PostRequest("foodPlan/saveGetFoodPlan"))
                .setParams(paramas)
                .execute(new HttpCallback<FoodPlanDataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(FoodPlanDataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void loadDietRecord(Map<String, String> paramas, final HttpCallback<GetDietRecordBean> callback) {
        // The only GET in this class; the two plan calls both use POST.
        HttpClient.request(new GetRequest("dietRecord/get"))
                .setParams(paramas)
                .execute(new HttpCallback<GetDietRecordBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(GetDietRecordBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void loadFoodPlanList(Map<String, String> paramas, final HttpCallback<FoodPlanDataBean> callback) {
        // Same parameter and result types as loadFoodPlan, with only the endpoint differing. A
        // caller that swaps the two methods still compiles but reaches the other endpoint.
        HttpClient.request(new PostRequest("foodPlan/saveNewFoodPlan"))
                .setParams(paramas)
                .execute(new HttpCallback<FoodPlanDataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(FoodPlanDataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
