/*
 * Implements NutritionDataContract.Model with three POST calls whose paths lie under foodUserLib
 * and food. Each method sends the caller's params to a fixed path and passes back the DataBean, or
 * the error code and message, unchanged. The methods share no state and need no particular call
 * order.
 */
package com.lanrevio.model;

import com.norvonor.netexpand.request.PostRequest;
import com.lanrevio.contract.NutritionDataContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FoodClassRepository extends BaseModel implements NutritionDataContract.Model
{
    /**
     * POSTs params to foodUserLib/getFoodByClass; loadPlan in FoodLibRepository and in
     * SelectedClassRepository use the same path.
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
     * POSTs params to food/getFoodsPage; any paging values must already be in params, since
     * nothing is added here.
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

    /**
     * POSTs params to foodUserLib/getAllFoodClass and returns the result as the generic DataBean,
     * leaving the reading of its contents to the caller.
     */
    @Override
    public void loadSummary(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("foodUserLib/getAllFoodClass"))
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
}
