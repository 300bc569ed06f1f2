/*
 * Groups three foodUserLib calls behind NutrientReportContract.Model. Two send the caller's params
 * as form parameters, and the third sends a whole object as a Gson-serialized JSON body. All three
 * use POST and pass the DataBean, or the error code and message, back to the caller unchanged.
 * They share no state.
 */
package com.lanrevio.model;

import com.norvonor.netexpand.request.PostRequest;
import com.lanrevio.contract.NutrientReportContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FoodSelectionRepository extends BaseModel implements NutrientReportContract.Model
{
    /**
     * POSTs params to foodUserLib/addSelectedClass; the caller must put every field that path
     * needs into params, since none are added here.
     */
    @Override
    public void loadNutrients(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("foodUserLib/addSelectedClass"))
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
     * POSTs params to foodUserLib/getNotSelectClass and returns the DataBean unread.
     */
    @Override
    public void loadReport(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("foodUserLib/getNotSelectClass"))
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
     * Takes any Object, which the shared Gson turns into the JSON body POSTed to
     * foodUserLib/setFoodLib; lists and nested objects become JSON arrays and objects.
     */
    @Override
    public void loadNutrientSummary(Object params, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("foodUserLib/setFoodLib")
                .json(GsonHolder.getGson().toJson(params)))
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
