/*
 * Backs CalorieGoalContract.Model with one POST to food/getFoodsPage, passing the DataBean, or the
 * error code and message, back to the caller.
 */
package com.lanrevio.model;

import com.norvonor.netexpand.request.PostRequest;
import com.lanrevio.contract.CalorieGoalContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.request.Request2;

import java.util.Map;

public class FoodPageRepository extends BaseModel implements CalorieGoalContract.Model
{
    @Override
    public void loadGoal(Map<String, String> params, final HttpCallback<DataBean> callback) {
        // The request carries the tag getFoodsPage, and the result of tag() is cast to Request2
        // for HttpClient.request. If tag() returned another type, this line would throw
        // ClassCastException.
        HttpClient.request((Request2) new PostRequest("food/getFoodsPage").tag("getFoodsPage"))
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
