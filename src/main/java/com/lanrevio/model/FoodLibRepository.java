/*
 * Implements DietTrackContract.Model with two POST calls whose paths match those of
 * FoodClassRepository's loadPlan and loadRecords. Each forwards the params and passes back the
 * DataBean, or the error code and message, unchanged.
 */
package com.lanrevio.model;

import com.norvonor.netexpand.request.PostRequest;
import com.lanrevio.contract.DietTrackContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FoodLibRepository extends BaseModel implements DietTrackContract.Model
{
    /**
     * POSTs params to foodUserLib/getFoodByClass; the result reaches the caller's callback without
     * being read or cached here.
     */
    @Override
    public void loadPlan(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("foodUserLib/getFoodByClass"))
                .addParams(params).execute(new HttpCallback<DataBean>() {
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
     * POSTs params to food/getFoodsPage with no tag; FoodPageRepository.loadGoal tags the same
     * request.
     */
    @Override
    public void loadRecords(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("food/getFoodsPage")).addParams(params)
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
