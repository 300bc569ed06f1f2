/*
 * Sends the registration-flow requests through HttpClient, each as a POST carrying the caller's
 * map as params. Each forwards onError's code and message or onSuccess's DataBean to the caller
 * unchanged. The seven methods share no fields and depend on no call order. A result reaches the
 * caller only through the HttpCallback passed in, and nothing is stored locally.
 */
package com.dralerex.drasalor.android.module_main.model;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_main.contract.RegisterContract;

import java.util.Map;

public class RegisterModel extends BaseModel implements RegisterContract.RegisterCallback {
    @Override
    public void verifyAccount(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // Posts to user/sdmbEil, while AccountModel.verifyAccount sends a GET to the same path.
        HttpClient.create(new PostRequest("user/sdmbEil")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode,message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void registerNew(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // registerNew is the only path in this class not also requested by AccountModel,
        // PasswordModel or RecoverPasswordModel.
        HttpClient.create(new PostRequest("user/registerNew")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode,message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void recover(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // Failures go on to onError with their code and message.
        HttpClient.create(new PostRequest("user/recover")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode,message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void unionLogin(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // unionLogin matches AccountModel.unionLogin exactly: the same path, the same POST and the
        // same forwarding.
        HttpClient.create(new PostRequest("user/unionLogin")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode,message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void checkMobilePhone(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // checkMobilePhone posts here, whereas RecoverPasswordModel.checkMobilePhone sends a GET
        // through ApiService.
        HttpClient.create(new PostRequest("user/checkMobilePhone")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode,message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void requestToken(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // This builds the same token request as AccountModel.requestToken.
        HttpClient.create(new PostRequest("token/getRequestToken")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode,message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void checkSmsCode(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // checkSmsCode posts with params here, while RecoverPasswordModel sends the same names
        // through ApiService.post and reports failures as a Throwable.
        HttpClient.create(new PostRequest("user/checkSmsCode")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode,message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }


}
