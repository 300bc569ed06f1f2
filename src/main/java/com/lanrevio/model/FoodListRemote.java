/*
 * Remote model for the exercise-log contract that calls food-library endpoints. loadExercise posts
 * the parameter map to "foodUserLib/getFoodByClass", and loadExerciseLog posts it to
 * "foodUserLib/removeSelectedFoods". Each builds a fresh POST and keeps no state. Each hands the
 * DataBean, or the error code and message, to the caller's callback unchanged.
 */
package com.lanrevio.model;

import com.lanrevio.contract.ExerciseLogContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class FoodListRemote extends BaseModel implements ExerciseLogContract.Model {

    @Override
    public void loadExercise(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // Same endpoint and parameter handling as FoodSelectionRemote.loadCourses; the two differ
        // only in which contract calls them.
        HttpClient.request(new PostRequest("foodUserLib/getFoodByClass"))
                .setParams(paramas)
                .execute(new HttpCallback<DataBean>() {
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
    public void loadExerciseLog(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // The map is passed as-is with no key added here, so what the request acts on depends
        // entirely on the keys the caller supplies.
        HttpClient.request(new PostRequest("foodUserLib/removeSelectedFoods"))
                .setParams(paramas)
                .execute(new HttpCallback<DataBean>() {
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
