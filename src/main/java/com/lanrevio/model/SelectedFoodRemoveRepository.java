/*
 * Backs FoodCollectionContract.Model with two foodUserLib POSTs. Both send the caller's params as
 * form parameters and pass back the DataBean, or the error code and message, unchanged. No state
 * is shared between them.
 */
package com.lanrevio.model;

import com.norvonor.netexpand.request.PostRequest;
import com.lanrevio.contract.FoodCollectionContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class SelectedFoodRemoveRepository extends BaseModel implements FoodCollectionContract.Model
{
    /**
     * POSTs to foodUserLib/getFoodByClass, the same path used by several other repositories in
     * this package.
     */
    @Override
    public void loadFoods(Map<String, String> params, final HttpCallback<DataBean> callback) {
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
     * POSTs to foodUserLib/removeSelectedFoods, the counterpart path of addSelectedFoods used by
     * SelectedFoodAddRepository.
     */
    @Override
    public void loadFoodList(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("foodUserLib/removeSelectedFoods"))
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
