/*
 * Remote model for the course-list contract that calls food-library endpoints. loadCourses posts
 * the parameter map to "foodUserLib/getFoodByClass", and loadCourseList posts it to
 * "foodUserLib/removeSelectedFoods". Both yield a DataBean, pass success or error from the
 * callback straight through, and keep no state.
 */
package com.lanrevio.model;

import com.lanrevio.contract.CourseListContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class FoodSelectionRemote extends BaseModel implements CourseListContract.Model {

    /**
     * Uses the same endpoint, in the same method order, as FoodListRemote, so a change to either
     * endpoint has to be mirrored there to keep the two classes in step.
     */
    @Override
    public void loadCourses(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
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
    public void loadCourseList(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // The map goes out as POST parameters unchanged; no key is added here, so the caller must
        // supply whatever identifies the foods.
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
