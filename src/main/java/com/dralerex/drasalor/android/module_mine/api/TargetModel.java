/*
 * Fetches myTarget records with HttpClient POST requests and adapts the HttpCallback style to the
 * ResultCallback<TargetBean> that TargetContract.Fetch expects. Each method posts the map as
 * parameters to one fixed path and forwards a TargetBean unchanged on success. On error, it wraps
 * the code and message in a ServerException, so callers get a Throwable through onFail.
 */
package com.dralerex.drasalor.android.module_mine.api;

import android.content.Context;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.TargetBean;
import com.dralerex.drasalor.android.module_mine.contract.TargetContract;

import java.util.Map;

public class TargetModel extends BaseModel implements TargetContract.Fetch {

    @Override
    public void fetchTarget(Context mContext, Map<String, String> map, final ResultCallback<TargetBean> callback) {
        // Posts map through params() to myTarget/getRecord.
        HttpClient.request(new PostRequest("myTarget/getRecord"))
                .params(map)
                .enqueue(new HttpCallback<TargetBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // The integer code and the message become one ServerException. For
                        // example, code 401 with a message reaches onFail as a single exception
                        // built from both values.
                        callback.onFail(new ServerException(errCode, errMsg));
                    }

                    @Override
                    public void onSuccess(TargetBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void fetchTargetHistory(Context mContext, Map<String, String> map, final ResultCallback<TargetBean> callback) {
        // Posts map to myTarget/getByRecordId, with the same error wrapping.
        HttpClient.request(new PostRequest("myTarget/getByRecordId"))
                .params(map)
                .enqueue(new HttpCallback<TargetBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onFail(new ServerException(errCode, errMsg));
                    }

                    @Override
                    public void onSuccess(TargetBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void fetchTargetProgress(Context mContext, Map<String, String> map, final ResultCallback<TargetBean> callback) {
        // Posts map to myTarget/getByUserId; success and failure are routed exactly as in
        // fetchTarget.
        HttpClient.request(new PostRequest("myTarget/getByUserId"))
                .params(map)
                .enqueue(new HttpCallback<TargetBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onFail(new ServerException(errCode, errMsg));
                    }

                    @Override
                    public void onSuccess(TargetBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
