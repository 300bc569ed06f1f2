/*
 * Makes two user requests and forwards their results to the caller's callback unchanged.
 * fetchUserCount posts to "user/getOpenFlag" with no parameters and delivers the response as an
 * Integer. fetchVirtualUserList sends the caller's map with a GET request to "user/getVirtualUser"
 * and delivers a DataBean.
 */
package com.dralerex.drasalor.android.module_test.model;

import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.contract.VirtualUser;

import java.util.Map;

public class UserModel extends BaseModel implements VirtualUser.Model {

    @Override
    public void fetchUserCount(final HttpCallback<Integer> callback) {
        // No parameters are added, and the typed callback means the response data has to convert
        // to an Integer.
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
    public void fetchVirtualUserList(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // This is the only call in the file that uses GetRequest, and here the map is added with
        // addAll.
        HttpClient.execute(new GetRequest("user/getVirtualUser"))
                .addAll(paramas).enqueue(new HttpCallback<DataBean>() {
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
