/*
 * Fetches the MBG list with a POST to manualBodyGirth/getMbgList, using the caller's params as
 * request parameters through HttpClient. An inner HttpCallback relays the outcome to the caller:
 * onFail passes the error code and message on unchanged, and onSuccess passes on the parsed
 * MbgBean. It adds no processing or caching of its own.
 */
package com.dralerex.drasalor.android.module_mine.fragment.model;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.MbgBean;
import com.dralerex.drasalor.android.module_mine.fragment.contract.MbgContract;

import java.util.Map;

public class MbgDataSourceImpl extends BaseModel implements MbgContract.MbgDataSource {


    @Override
    public void fetchMbgList(Map<String, String> params, final HttpCallback<MbgBean> callback) {
        // addParams receives the caller's map as it is; no keys are added or removed here.
        HttpClient.request(new PostRequest("manualBodyGirth/getMbgList"))
                .addParams(params)
                .execute(new HttpCallback<MbgBean>() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // The error code and message arrive unchanged, so the presenter can show
                        // the server's text.
                        callback.onFail(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(MbgBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
