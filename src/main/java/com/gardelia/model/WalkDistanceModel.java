/*
 * Fetches walk distance from walkRecord/getDistance for the distance contract, using the map as
 * query parameters. It relays the DistanceBean or the error to the caller's callback unchanged.
 */
package com.gardelia.model;

import com.norvonor.netexpand.request.GetRequest;
import com.gardelia.bean.DistanceBean;
import com.gardelia.contract.DistanceContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class WalkDistanceModel extends BaseModel implements DistanceContract.DistanceModel {
    /**
     * This is the walk counterpart of RunDistanceModel.loadTodayData, which reads
     * runRecord/getDistance. Here the result is the typed DistanceBean rather than DataBean.
     */
    @Override
    public void loadDistance(Map<String, String> paramas, HttpCallback<DistanceBean> callback) {
        HttpClient.request(new GetRequest("walkRecord/getDistance"))
                .params(paramas)
                .enqueue(new HttpCallback<DistanceBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DistanceBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
