/*
 * Posts the caller's map to user/updateExtend through HttpClient, which queues the request and
 * reports through an HttpCallback. The inner callback only relays: a failure goes out as its int
 * code and message, a success as the DataBean. Unlike the Rx-based models, no handle is stored for
 * later cancellation.
 */
package com.dralerex.drasalor.android.module_mine.model;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.module_mine.contract.UserExtendContract;

import java.util.Map;

public class UserExtendModel extends BaseModel implements UserExtendContract.Model {

    @Override
    public void updateExtend(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.execute(new PostRequest("user/updateExtend"))
                .params(map)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onFail(int code, String errorMessage) {
                        callback.onFail(code, errorMessage);
                    }

                    @Override
                    public void onSuccess(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }
}
