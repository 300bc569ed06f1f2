/*
 * Posts the caller's settings map to statistics/saveSetup through HttpClient, then relays the
 * error code and message or the returned DataBean to the given callback.
 */
package com.dralerex.drasalor.android.module_main.model;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_main.contract.SettingsStatisticsContract;

import java.util.Map;

public class SettingsStatisticsModel extends BaseModel implements SettingsStatisticsContract.SettingsStatisticsCallback {

    @Override
    public void saveSetup(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // The DataBean is passed on without being read or stored here, and a failure reaches the
        // caller only through onError.
        HttpClient.create(new PostRequest("statistics/saveSetup")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

}
