package com.lanrevio.view.model;

import com.lanrevio.view.contract.FoodLibContract;
import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Issues the two food-library network calls, each a POST built with HttpClient and filled with the
 * caller's parameter map. Both methods share one shape: an inner HttpCallback receives the
 * response and hands the error code and message, or the DataBean, straight to the callback the
 * caller supplied, and the class declares no fields to carry anything between calls.
 */
public class FoodLibModel extends BaseModel implements FoodLibContract.Model {

    @Override
    public void loadFoodByClass(Map<String, String> paramas, final HttpCallback<DataBean> errorCallback) {
        HttpClient.request(new PostRequest("foodUserLib/getFoodByClass"))
                .params(paramas)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        errorCallback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        errorCallback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void removeSelectedFoods(Map<String, String> paramas, final HttpCallback<DataBean> errorCallback) {
        HttpClient.request(new PostRequest("foodUserLib/removeSelectedFoods"))
                .params(paramas)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        errorCallback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        errorCallback.onSuccess(dataBean);
                    }
                });
    }
}
