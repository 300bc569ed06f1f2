/*
 * Implements the save model by posting edited weekly or monthly items to their healthReport update
 * endpoints, with the caller's map as the parameters. Both methods relay the client's error code
 * and message, or the SaveFlag result, to the caller's callback unchanged and keep no state
 * between calls.
 */
package com.dralerex.drasalor.android.module_trend.view.model;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.SaveFlag;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_trend.view.contract.ReportSaveContract;

import java.util.Map;

public class ReportSaveRemoteModel extends BaseModel implements ReportSaveContract.ReportSaveModel {

    @Override
    public void updateMonthItem(Map<String, String> traceMap, final HttpCallback<SaveFlag> callback) {
        // Everything sent comes from the map; this method adds no parameters of its own.
        HttpClient.with(new PostRequest("healthReport/updateMonthItem")).params(traceMap).execute(new HttpCallback<SaveFlag>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                callback.onError(errorResult, errorMsg);
            }

            @Override
            public void onSuccess(SaveFlag dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void updateWeekItem(Map<String, String> traceMap, final HttpCallback<SaveFlag> callback) {
        // This uses the same relay as the monthly update, posted to the weekly endpoint.
        HttpClient.with(new PostRequest("healthReport/updateWeekItem")).params(traceMap).execute(new HttpCallback<SaveFlag>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                callback.onError(errorResult, errorMsg);
            }

            @Override
            public void onSuccess(SaveFlag dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }
}
