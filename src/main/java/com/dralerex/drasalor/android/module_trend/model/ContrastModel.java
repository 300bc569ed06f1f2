/*
 * Posts the given parameters to the contrast endpoint and relays both outcomes unchanged to the
 * caller's HttpCallback. It sets no cache key or mode, and it does not wrap errors in
 * ServerException as the other HttpClient-based loaders do.
 */
package com.dralerex.drasalor.android.module_trend.model;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataCompareBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_trend.contract.CompareContract;

import java.util.Map;

public class ContrastModel extends BaseModel implements CompareContract.Presenter {
    @Override
    public void loadCompare(Map<String, String> paramas, final HttpCallback<DataCompareBean> callback) {

        HttpClient.request(new PostRequest("evaluateContrast/getEvaluateContrastById_3_2_46"))
                .params(paramas).execute(new HttpCallback<DataCompareBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The raw code and message are passed straight through, so the caller must
                // interpret server error codes itself.
                callback.onError(errCode, errMsg);
            }

            @Override
            public void onSuccess(DataCompareBean bean) {
                callback.onSuccess(bean);
            }
        });
    }
}
