/*
 * Backs ProfileContract.Model with three POST calls, two under foodCollection and one to
 * food/getFoodDetailsById. Each method forwards the caller's params and hands back the DataBean,
 * or the error code and message, untouched. No state is kept between calls.
 */
package com.lanrevio.model;

import com.norvonor.netexpand.request.PostRequest;
import com.lanrevio.contract.ProfileContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FoodDetailRepository extends BaseModel implements ProfileContract.Model
{
    /**
     * POSTs params to foodCollection/addCollection; nothing is added to or checked in params here.
     */
    @Override
    public void loadProfile(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("foodCollection/addCollection"))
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
     * POSTs params to food/getFoodDetailsById; an empty params map is sent as is, with no local
     * check.
     */
    @Override
    public void loadMetrics(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("food/getFoodDetailsById"))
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
     * POSTs params to foodCollection/removeCollection, the counterpart path of loadProfile's
     * foodCollection/addCollection.
     */
    @Override
    public void loadHistory(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("foodCollection/removeCollection"))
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
