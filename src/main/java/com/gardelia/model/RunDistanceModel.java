/*
 * Fetches a run distance value from runRecord/getDistance for the today-data contract. It passes
 * the caller's map as query parameters and relays the DataBean or error to the caller's callback
 * unchanged.
 */
package com.gardelia.model;

import com.norvonor.netexpand.request.GetRequest;
import com.gardelia.contract.TodayDataContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class RunDistanceModel extends BaseModel implements TodayDataContract.TodayDataModel {

    /**
     * The callback must be non-null, because the relay methods call it without a check. Each call
     * sends a fresh request, and earlier results are not kept.
     */
    @Override
    public void loadTodayData(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient.request(new GetRequest("runRecord/getDistance"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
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
