/*
 * Implements BodyMetricContract.Model with two foodUserLib POSTs. Both send the caller's params as
 * form parameters and pass back the DataBean, or the error code and message, unchanged.
 */
package com.lanrevio.model;

import com.norvonor.netexpand.request.PostRequest;
import com.lanrevio.contract.BodyMetricContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class SelectedFoodAddingRepository extends BaseModel implements BodyMetricContract.Model
{
    /**
     * POSTs to foodUserLib/addSelectedFoods, the same request as
     * SelectedFoodAddRepository.loadSummary; nothing here reads the result.
     */
    @Override
    public void loadBody(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("foodUserLib/addSelectedFoods"))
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
     * POSTs to foodUserLib/getFoodByClass; the caller's params alone shape the request, since this
     * method adds none.
     */
    @Override
    public void loadWeight(Map<String, String> params, final HttpCallback<DataBean> callback) {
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
}
