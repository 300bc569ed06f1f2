/*
 * Wraps six friend and friendMessage endpoints as POST requests made through HttpClient. Each is
 * enqueued asynchronously with an HttpCallback that forwards onError's code and message, or
 * onSuccess's DataBean, straight to the caller's callback. Five methods attach the map with
 * params(...), while loadRecent serialises it with GsonHolder's Gson and sends it as a JSON body.
 * Which server action runs is fixed by the path string inside each method.
 */
package com.dralerex.drasalor.android.module_mine.api;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.contract.FollowContract;

import java.util.Map;

public class FriendMessageModel extends BaseModel implements FollowContract.Fetch {

    @Override
    public void loadFans(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient
                .request(new PostRequest("friend/messageIsReady"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {

                    @Override
                    public void onError(int errCode, String errMsg) {
                        // Error code and message are passed through as received, so the caller
                        // sees the same values HttpClient produced.
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void loadFollows(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient
                .request(new PostRequest("friendMessage/deleteMessage"))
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
    public void loadMutual(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient
                .request(new PostRequest("friend/refuse"))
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
    public void loadSuggested(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient
                .request(new PostRequest("friendMessage/getList"))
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
    public void loadRecent(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient
                .request(new PostRequest("friend/agreed")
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
    public void loadBlocked(Map<String, String> paramas, HttpCallback<DataBean> callback) {
        HttpClient
                .request(new PostRequest("friendMessage/cleanMessage"))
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
}
