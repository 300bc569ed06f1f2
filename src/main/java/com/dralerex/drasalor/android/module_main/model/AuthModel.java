/*
 * Sends registration and account requests through HttpClient, building one PostRequest per call
 * and attaching the caller's params map with params(). Each of the seven methods enqueues its
 * request and relays the outcome unchanged: onError with the numeric code and message, or
 * onSuccess with the DataBean. No state is kept between calls and no response field is read here.
 */
package com.dralerex.drasalor.android.module_main.model;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_main.contract.BodyDataContract;

import java.util.Map;

/**
 * <p>
 * 文件描述：注册及账户相关接口处理
 */
public class AuthModel extends BaseModel implements BodyDataContract.BodyDataModel {
    /**
     * Posts to user/recover.
     */
    @Override
    public void fetchBodyData(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // The params map is attached as given, so keys and values must already be in the form the
        // endpoint expects.
        HttpClient.send(new PostRequest("user/recover"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int pErrCode, String pErrMsg) {
                        // The error code and message are forwarded exactly as received; any
                        // mapping of codes is up to the caller.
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
    public void fetchBodyReport(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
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
     * Posts to a "user" path with the same relay pattern as the methods above.
     */
    @Override
    public void saveBodyData(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.send(new PostRequest("user/sdmbEil"))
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
     * Posts to user/checkMobilePhone.
     */
    @Override
    public void deleteBodyData(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.send(new PostRequest("user/checkMobilePhone"))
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
     * Posts to token/getRequestToken, the only method in this class outside the "user" paths.
     */
    @Override
    public void syncBodyData(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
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
     * Posts to user/checkSmsCode.
     */
    @Override
    public void exportBodyData(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.send(new PostRequest("user/checkSmsCode"))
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
     * Posts to user/register.
     */
    @Override
    public void importBodyData(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.send(new PostRequest("user/register"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int pErrCode, String pErrMsg) {
                        callback.onError(pErrCode, pErrMsg);
                    }

                    @Override
                    public void onSuccess(DataBean pEntity) {
                        // The DataBean is relayed without inspection, so success here means only
                        // that HttpClient called onSuccess.
                        callback.onSuccess(pEntity);

                    }
                });
    }
}
