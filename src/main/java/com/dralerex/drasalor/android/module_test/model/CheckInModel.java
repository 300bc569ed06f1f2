/*
 * Makes two POST calls on check-in endpoints, each adding the caller's parameter map to the
 * request and passing onError and onSuccess straight through to the caller's callback.
 * fetchActivityShare calls "checkIn/shareOnePage" for an ActivityShareInfo, and fetchShareStatus
 * calls "checkIn/dialogShow" for a StatusBean. The model keeps no state between calls, so they can
 * be made in any order.
 */
package com.dralerex.drasalor.android.module_test.model;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.bean.ActivityShareInfo;
import com.dralerex.drasalor.android.module_test.bean.StatusBean;
import com.dralerex.drasalor.android.module_test.contract.Share;

import java.util.Map;

public class CheckInModel extends BaseModel implements Share.Model {
    @Override
    public void fetchActivityShare(Map<String, String> paramas, final HttpCallback<ActivityShareInfo> callback) {
        // The inner callback exists only to forward results, so the caller sees exactly what
        // HttpClient reports.
        HttpClient.execute(new PostRequest("checkIn/shareOnePage"))
                .addAll(paramas).enqueue(new HttpCallback<ActivityShareInfo>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The error code and message reach the caller unchanged, with no retry or
                // remapping here.
                callback.onError(errCode, errMsg);
            }

            @Override
            public void onSuccess(ActivityShareInfo dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void fetchShareStatus(Map<String, String> paramas, final HttpCallback<StatusBean> callback) {
        // This request is built like fetchActivityShare and differs only in path and result type.
        HttpClient.execute(new PostRequest("checkIn/dialogShow"))
                .addAll(paramas).enqueue(new HttpCallback<StatusBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }

            @Override
            public void onSuccess(StatusBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }
}
