/*
 * Fetches the Mbg result by posting the caller's parameter map to manualBodyGirth/getMbgResult
 * through HttpClient. It then relays the outcome, success or error, to the supplied callback
 * without changing it.
 */
package com.dralerex.drasalor.android.module_mine.view.girthapi;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.MbgResultDataBean;
import com.dralerex.drasalor.android.module_mine.view.contract.MbgResultContract;

import java.util.Map;

public class MbgResultApi extends BaseModel implements MbgResultContract.Model {
    @Override
    public void requestMbgResult(Map<String, String> params, final HttpCallback<MbgResultDataBean> callback) {
        HttpClient.request(new PostRequest("manualBodyGirth/getMbgResult"))
                .body(params)
                .execute(new HttpCallback<MbgResultDataBean>() {
                    // Errors are not retried, logged or mapped here, so errCode and errMsg reach
                    // the presenter exactly as HttpClient reported them.
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode,errMsg);
                    }

                    @Override
                    public void onSuccess(MbgResultDataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
