/*
 * Saves a run record by posting the caller's string map as a JSON body to runRecord/save, then
 * relays the DataBean outcome or error unchanged.
 */
package com.gardelia.model;

import com.norvonor.netexpand.request.PostRequest;
import com.gardelia.contract.DataContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class RunRecordSaveModel extends BaseModel implements DataContract.DataModel {

    /**
     * The map is typed String to String, so Gson writes every value as a JSON string. For example,
     * {"distance":"3.2"} goes out with the number in quotes.
     */
    @Override
    public void loadData(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient.request(
                new PostRequest("runRecord/save")
                .json(GsonHolder.getGson().toJson(paramas))
        ).enqueue(new HttpCallback<DataBean>() {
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
