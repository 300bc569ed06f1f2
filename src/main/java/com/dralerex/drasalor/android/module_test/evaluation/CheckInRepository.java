/*
 * Wraps two POST calls under the checkIn path: one yields an ActivityShareInfo and the other a
 * StatusBean. Each method adds the caller's map as request parameters, enqueues the call and
 * relays either the error code and message or the parsed result to the caller's callback
 * unchanged.
 */
package com.dralerex.drasalor.android.module_test.evaluation;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.bean.ActivityShareInfo;
import com.dralerex.drasalor.android.module_test.bean.StatusBean;
import com.dralerex.drasalor.android.module_test.contract.ShareContract;

import java.util.Map;

public class CheckInRepository extends BaseModel implements ShareContract.ShareModel {

    @Override
    public void fetchActivityShare(Map<String, String> paramas, final HttpCallback<ActivityShareInfo> callback) {
        // The map is added exactly as given. callback is final so the anonymous relay object can
        // reach it.
        HttpClient.execute(new PostRequest("checkIn/shareOnePage"))
                .addParams(paramas)
                .enqueue(new HttpCallback<ActivityShareInfo>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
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
        // Follows the same relay pattern as fetchActivityShare; only the path and result type
        // differ.
        HttpClient.execute(new PostRequest("checkIn/dialogShow"))
                .addParams(paramas)
                .enqueue(new HttpCallback<StatusBean>() {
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
