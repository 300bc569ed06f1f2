/*
 * Wraps friend and friendMessage endpoints for FriendContract.Fetch, each as one POST through
 * HttpClient. Each request's HttpCallback forwards the error code and message, or the result, to
 * the caller's callback. Results come back as three types: DataBean for most calls, ExistsBean for
 * checkFriendExists and FriendBean for loadFriendDetail. In every method, the inner HttpCallback's
 * type parameter matches the caller's. loadFollowing alone sends its map as a Gson JSON body; the
 * rest use params(...).
 */
package com.dralerex.drasalor.android.module_mine.api;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.ExistsBean;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.FriendBean;
import com.dralerex.drasalor.android.module_mine.contract.FriendContract;

import java.util.Map;

public class FriendModel extends BaseModel implements FriendContract.Fetch {

    @Override
    public void loadFriends(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient
                .request(new PostRequest("friend/checkFriend"))
                .params(paramas)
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

    @Override
    public void loadFollowers(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient
                .request(new PostRequest("friend/scanQr"))
                .params(paramas)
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

    @Override
    public void loadFollowing(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient
                .request(new PostRequest("friend/applyFriend")
                        .json(GsonHolder.getGson().toJson(paramas)))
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

    @Override
    public void loadRequests(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient
                .request(new PostRequest("friend/deleteFriend"))
                .params(paramas)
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

    @Override
    public void checkFriendExists(Map<String, String> paramas, HttpCallback<ExistsBean> callback) {
        HttpClient
                .request(new PostRequest("friendMessage/existsNotReadMessage"))
                .params(paramas)
                .enqueue(new HttpCallback<ExistsBean>() {

                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(ExistsBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void loadFriendDetail(Map<String, String> paramas, HttpCallback<FriendBean> callback) {
        HttpClient
                .request(new PostRequest("friend/getFriends"))
                .params(paramas)
                .enqueue(new HttpCallback<FriendBean>() {

                    @Override
                    public void onError(int errCode, String errMsg) {
                        // As in every method here, code and message pass through untouched.
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(FriendBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
