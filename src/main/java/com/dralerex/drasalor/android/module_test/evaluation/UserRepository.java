/*
 * Fetches two user values through the shared HttpClient. A POST to user/getOpenFlag yields an
 * Integer, and a GET to user/getVirtualUser, with the caller's map added as parameters, yields a
 * DataBean. Both relay the error code and message or the result to the caller's callback
 * unchanged.
 */
package com.dralerex.drasalor.android.module_test.evaluation;

import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.contract.ProfileContract;

import java.util.Map;

public class UserRepository extends BaseModel implements ProfileContract.ProfileModel {
    @Override
    public void fetchProfileCount(final HttpCallback<Integer> callback) {
        // No parameters are sent; the callback gets whatever Integer the getOpenFlag endpoint
        // returns.
        HttpClient.execute(new PostRequest("user/getOpenFlag"))
                .enqueue(new HttpCallback<Integer>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(Integer dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void fetchProfile(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // Uses GetRequest, while every other call in these repositories is a POST or upload.
        HttpClient.execute(new GetRequest("user/getVirtualUser"))
                .addParams(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
