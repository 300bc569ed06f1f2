/*
 * Implements CollectContract.Fetch through HttpClient. loadCollects sends a GET to
 * "messageSwitch/get" and loadCollectDetail sends a POST to "messageSwitch/update", each with the
 * caller's map. Both relay the HttpCallback's onError and onSuccess to the caller's HttpCallback
 * without changing anything, so errors stay as a code and a message.
 */
package com.dralerex.drasalor.android.module_mine.api;

import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.module_mine.contract.CollectContract;

import java.util.Map;

public class MessageSwitchApi extends BaseModel implements CollectContract.Fetch {

    @Override
    public void loadCollects(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // The map is set on the object that prepare returns, not on the GetRequest as in
        // CompanyApi.fetchRecordDetail. The values are passed unchanged.
        HttpClient.prepare(new GetRequest("messageSwitch/get")).params(paramas)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode,errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void loadCollectDetail(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // Same relay as loadCollects, but as a POST to "messageSwitch/update".
        HttpClient.prepare(new PostRequest("messageSwitch/update")).params(paramas)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode,errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
