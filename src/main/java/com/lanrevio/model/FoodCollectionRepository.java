/*
 * Fetches data from foodCollection/getFoodCollection for WeightLogContract.Model: loadWeight POSTs
 * the caller's params there and passes the DataBean, or the error code and message, straight back
 * to the caller's callback.
 */
package com.lanrevio.model;

import com.norvonor.netexpand.request.PostRequest;
import com.lanrevio.contract.WeightLogContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FoodCollectionRepository extends BaseModel implements WeightLogContract.Model
{
    /**
     * The callback is captured as final so that the anonymous HttpCallback can pass the result on
     * to it once the request completes.
     */
    @Override
    public void loadWeight(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("foodCollection/getFoodCollection"))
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
