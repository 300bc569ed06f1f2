/*
 * Sends login and account requests as PostRequests through HttpClient. Each method posts the
 * caller's params map to one endpoint and relays the outcome to its HttpCallback. Five of the six
 * methods only forward. fetchUserList also writes the binding state from its response into the
 * "accountBind" store through SpUtils, after the caller has been notified.
 */
package com.dralerex.drasalor.android.module_main.model;

import android.text.TextUtils;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.module_main.contract.VirtualUserContract;

import java.util.Map;

/**
 * <p>
 * 文件描述：登录注册页面相关接口处理
 */
public class UserModel extends BaseModel implements VirtualUserContract.VirtualUserModel {

    /**
     * Posts to user/getVirtualUser.
     */
    @Override
    public void fetchVirtualUser(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.send(new PostRequest("user/getVirtualUser"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int pErrCode, String pErrMsg) {
                        callback.onError(pErrCode, pErrMsg);
                    }

                    @Override
                    public void onSuccess(DataBean pEntity) {
                        callback.onSuccess(pEntity);
                    }
                });
    }

    /**
     * Posts to user/unionLogin.
     */
    @Override
    public void createVirtualUser(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.send(new PostRequest("user/unionLogin"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int pErrCode, String pErrMsg) {
                        callback.onError(pErrCode, pErrMsg);
                    }

                    @Override
                    public void onSuccess(DataBean pEntity) {
                        callback.onSuccess(pEntity);

                    }
                });
    }

    /**
     * Posts to token/getRequestToken.
     */
    @Override
    public void updateVirtualUser(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.send(new PostRequest("token/getRequestToken"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int pErrCode, String pErrMsg) {
                        callback.onError(pErrCode, pErrMsg);
                    }

                    @Override
                    public void onSuccess(DataBean pEntity) {
                        callback.onSuccess(pEntity);
                    }
                });
    }

    /**
     * Posts to user/recover.
     */
    @Override
    public void deleteVirtualUser(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.send(new PostRequest("user/recover"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int pErrCode, String pErrMsg) {
                        callback.onError(pErrCode, pErrMsg);
                    }

                    @Override
                    public void onSuccess(DataBean pEntity) {
                        callback.onSuccess(pEntity);
                    }
                });
    }

    /**
     * Posts to cooperation/getBind. On success it also persists the keep-bind flag and token, as
     * traced below.
     */
    @Override
    public void fetchUserList(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.send(new PostRequest("cooperation/getBind"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int pErrCode, String pErrMsg) {
                        callback.onError(pErrCode, pErrMsg);
                    }

                    @Override
                    public void onSuccess(DataBean pEntity) {
                        // The caller is notified before anything is written, so code that reads
                        // the "accountBind" store inside its onSuccess still sees the previous
                        // values.
                        callback.onSuccess(pEntity);
                        // No Context is passed into this model, so AppUtils.getContext() supplies
                        // one, and a new SpUtils is built for each successful response.
                        SpUtils spHelper = new SpUtils(AppUtils.getContext(), "accountBind");
                        // pEntity is dereferenced here, so a null entity throws after the caller's
                        // callback has already run.
                        boolean isBindKeep = pEntity.isKeepBind();
                        // Example: keepBind true with token "t1" writes keepToken="t1" and
                        // isBindKeep=true. keepBind true with an empty or null token writes only
                        // isBindKeep=true and leaves any earlier keepToken in place. keepBind
                        // false writes isBindKeep=false and also leaves keepToken untouched.
                        if (isBindKeep) {
                            String keepToken = pEntity.getKeepToken();
                            if (!TextUtils.isEmpty(keepToken)) {
                                spHelper.putString("keepToken", keepToken);
                            }
                        }
                        // Written on every successful response, whatever its value, so isBindKeep
                        // always holds the latest reply, while keepToken can outlive it.
                        spHelper.putBoolean("isBindKeep", isBindKeep);
                    }
                });
    }

    /**
     * Posts to user/loginByAccount and only relays the result; unlike fetchUserList, it stores
     * nothing.
     */
    @Override
    public void fetchUserDetail(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.send(new PostRequest("user/loginByAccount"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int pErrCode, String pErrMsg) {
                        callback.onError(pErrCode, pErrMsg);
                    }

                    @Override
                    public void onSuccess(DataBean pEntity) {
                        callback.onSuccess(pEntity);
                    }
                });
    }
}
