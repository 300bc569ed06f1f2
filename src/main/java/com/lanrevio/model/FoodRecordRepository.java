/*
 * Sends diet-record edits as JSON bodies rather than form parameters. Each method serializes its
 * argument with the shared Gson from GsonHolder and POSTs it to a path under dietRecord. fetchData
 * accepts any object for dietRecord/updateFood and yields a DataBean. fetchFlag takes a string map
 * for dietRecord/removeFood and yields a FlagBean.
 */
package com.lanrevio.model;

import com.norvonor.netexpand.request.PostRequest;
import com.lanrevio.contract.FoodRecordContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FoodRecordRepository extends BaseModel implements FoodRecordContract.Model
{
    @Override
    public void fetchData(Object params, final HttpCallback<DataBean> callback) {
        // The body's keys come from the fields of params, named as that Gson instance names them.
        // A null params becomes the JSON text null.
        HttpClient.request(new PostRequest("dietRecord/updateFood")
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

    @Override
    public void fetchFlag(Map<String, String> params, final HttpCallback<FlagBean> callback) {
        // A map such as {id=5} becomes the body {"id":"5"}; the values stay JSON strings because
        // the map is Map<String, String>.
        HttpClient.request(new PostRequest("dietRecord/removeFood")
                .json(GsonHolder.getGson().toJson(params)))
                .execute(new HttpCallback<FlagBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(FlagBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
