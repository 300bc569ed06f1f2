/*
 * Sends the account and login requests through HttpClient, one fixed path per method, and passes
 * each outcome to the caller's HttpCallback unchanged. Each method builds a GetRequest or
 * PostRequest, attaches the caller's map and executes it. The inner callback only forwards
 * onError's code and message or onSuccess's DataBean. getBind alone has a side effect: after
 * forwarding the result, it stores the bind flag and, when one is present, the keep token in the
 * accountBind preferences. AccountModel declares no fields of its own, and nothing here enforces
 * an order of calls.
 */
package com.dralerex.drasalor.android.module_main.model;

import android.text.TextUtils;

import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.base.GsonProvider;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.module_main.contract.AccountContract;

import java.util.Map;

public class AccountModel extends BaseModel implements AccountContract.AccountCallback {
    @Override
    public void verifyAccount(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // verifyAccount sends a GET here, while RegisterModel.verifyAccount posts to the same
        // user/sdmbEil path.
        HttpClient.create(new GetRequest("user/sdmbEil")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void recover(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.create(new PostRequest("user/recover")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void unionLogin(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.create(new PostRequest("user/unionLogin")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void loginWithoutSms(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // loginWithoutSms and verifyAccount are the only GET requests in this class; every other
        // method posts.
        HttpClient.create(new GetRequest("user/loginWithoutSMS")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void requestToken(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // requestToken and fetchRequestToken build the same request: a POST to
        // token/getRequestToken with params taken from the map, forwarded the same way.
        HttpClient.create(new PostRequest("token/getRequestToken")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    /**
     * No params() call is made here, so the map reaches the server only as the JSON text Gson
     * produces from it.
     */
    @Override
    public void loginBySmsVerification(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // The parameters are sent as a JSON body.
        HttpClient.create(new PostRequest("user/loginBySMSVerification")
                .json(GsonProvider.getGson().toJson(paramas))).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void fetchRequestToken(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // The request is identical to requestToken's, so callers can use either method and get the
        // same result.
        HttpClient.create(new PostRequest("token/getRequestToken")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void loginByAccount(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.create(new PostRequest("user/loginByAccount")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void getVirtualUser(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.create(new PostRequest("user/getVirtualUser")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void getBind(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // getBind writes nothing to preferences when the request fails; only the success path
        // touches the accountBind store.
        HttpClient.create(new PostRequest("cooperation/getBind")).params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
                // The preferences are written only after callback.onSuccess returns. Code inside
                // that callback that reads isBindKeep or keepToken still sees the values saved by
                // the previous call.
                SpUtils isBind = new SpUtils(AppUtils.getContext(), "accountBind");
                boolean isKeepBind = dataBean.isKeepBind();
                // keepToken is stored only when the bind is kept and the token is neither null nor
                // empty. In every other case the token stored earlier stays in place. For example,
                // a response with keep bind true and an empty token leaves the old token and sets
                // isBindKeep to true.
                if (isKeepBind) {
                    String keepToken = dataBean.getKeepToken();
                    if (!TextUtils.isEmpty(keepToken)) {
                        isBind.putString("keepToken", keepToken);
                    }
                }
                // isBindKeep is written on every success, true or false, so it follows the latest
                // response even when keepToken was left as it was.
                isBind.putBoolean("isBindKeep", isKeepBind);
            }
        });
    }

}
