/*
 * Saves run and walk records by posting a JSON body built from any object. Both methods serialize
 * the argument with the shared Gson instance before the request is created. Each then relays the
 * FlagBean outcome or error to the caller's callback unchanged.
 */
package com.gardelia.model;

import com.norvonor.netexpand.request.PostRequest;
import com.gardelia.contract.FlagContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

public class RecordSaveModel extends BaseModel implements FlagContract.FlagModel {

    /**
     * Posts to runRecord/save. The argument is serialized when this method runs, so later changes
     * to the object do not alter the body already built.
     */
    @Override
    public void uploadFlag(Object paramas, HttpCallback<FlagBean> callback) {
        HttpClient.request(
                new PostRequest("runRecord/save")
                        .json(GsonHolder.getGson().toJson(paramas))
        ).enqueue(new HttpCallback<FlagBean>() {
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

    /**
     * Posts to walkRecord/save. A null argument serializes to the JSON literal null.
     */
    @Override
    public void updateFlag(Object paramas, HttpCallback<FlagBean> callback) {
        HttpClient.request(
                new PostRequest("walkRecord/save")
                        .json(GsonHolder.getGson().toJson(paramas))
        ).enqueue(new HttpCallback<FlagBean>() {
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
