/*
 * Backs FoodSearchContract.Model with two POSTs under foodUserLib. It sends the caller's params as
 * form parameters and passes back the DataBean, or the error code and message, unchanged. No
 * request is retried or cached here.
 */
package com.lanrevio.model;

import com.norvonor.netexpand.request.PostRequest;
import com.lanrevio.contract.FoodSearchContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class SelectedClassRepository extends BaseModel implements FoodSearchContract.Model
{
    /**
     * POSTs to foodUserLib/getFoodByClass, the same request that the loadPlan methods of
     * FoodClassRepository and FoodLibRepository send.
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
     * POSTs to foodUserLib/getSelectedClass; SelectedFoodRepository.loadData targets
     * getAllSelectedClass instead.
     */
    @Override
    public void loadHistory(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("foodUserLib/getSelectedClass"))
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
