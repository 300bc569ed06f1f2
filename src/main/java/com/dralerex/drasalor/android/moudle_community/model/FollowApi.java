/*
 * Sends two requests through HttpClient with the caller's map as parameters: a GET to
 * fans/saveFollowNickName against InitHelper.communityUrl, and a POST to user/updateExtend with no
 * base URL set here. The class keeps no state, so the two calls are independent of each other.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.SaveFollowNickNameBean;
import com.dralerex.drasalor.android.moudle_community.contract.FollowNickNameContract;

import java.util.Map;

/**
 * Model for follow settings. Both methods use HttpClient.with and forward the HttpCallback
 * results unchanged to the caller's callback.
 */
public class FollowApi extends BaseModel implements FollowNickNameContract.Listener {

    /**
     * map is passed to params() as given, without checks or added keys, as GET parameters for
     * fans/saveFollowNickName.
     */
    @Override
    public void saveFollowNickName(Map<String, String> map, final HttpCallback<SaveFollowNickNameBean> callback) {
        HttpClient.with(new GetRequest("fans/saveFollowNickName").baseUrl(InitHelper.communityUrl))
                .params(map)
                .execute(new HttpCallback<SaveFollowNickNameBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(SaveFollowNickNameBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * params is posted as given to user/updateExtend, and the DataBean or the error code and
     * message go straight to callback.
     */
    @Override
    public void loadFollowStatus(Map<String,String> params,final HttpCallback<DataBean> callback) {
        // This is the only request in these models built without InitHelper.communityUrl; no
        // baseUrl is set, so its destination depends on HttpClient's own configuration.
        HttpClient.with(new PostRequest("user/updateExtend"))
                .params(params)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }
}
