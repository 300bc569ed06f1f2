/*
 * Model for the manual girth list screen, with three methods that each post the caller's parameter
 * map to their own manualBodyGirth endpoint (remove, getMbgList, getExistDate) through HttpClient.
 * Each method passes the typed result, or the error code and message, straight back through the
 * caller's callback. The class declares no fields, so the methods can be called in any order or at
 * the same time.
 */
package com.dralerex.drasalor.android.module_mine.view.girthapi;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.ExistDataBean;
import com.dralerex.drasalor.android.module_mine.bean.MbgBean;
import com.dralerex.drasalor.android.module_mine.bean.RemoveBean;
import com.dralerex.drasalor.android.module_mine.view.contract.BodyMbgContract;

import java.util.Map;

public class ManualGirthApi extends BaseModel implements BodyMbgContract.Model {

    @Override
    public void requestRemove(Map<String, String> params, final HttpCallback<RemoveBean> callback) {
        // Which record is removed depends only on the keys in params, and this class neither reads
        // nor checks them.
        HttpClient.request(new PostRequest("manualBodyGirth/remove"))
                .body(params)
                .execute(new HttpCallback<RemoveBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode,errMsg);
                    }

                    @Override
                    public void onSuccess(RemoveBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void requestMbg(Map<String, String> params, final HttpCallback<MbgBean> callback) {
        // Each forwarding callback uses the caller's callback only once a reply comes back, so a
        // null callback is not noticed when the request is made and fails only then.
        HttpClient.request(new PostRequest("manualBodyGirth/getMbgList"))
                .body(params)
                .execute(new HttpCallback<MbgBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode,errMsg);
                    }

                    @Override
                    public void onSuccess(MbgBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void requestExistData(Map<String, String> params, final HttpCallback<ExistDataBean> callback) {
        // The server path reads getExistDate while the method is named requestExistData; only the
        // string is sent, so renaming the method does not change the request.
        HttpClient.request(new PostRequest("manualBodyGirth/getExistDate"))
                .body(params)
                .execute(new HttpCallback<ExistDataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode,errMsg);
                    }

                    @Override
                    public void onSuccess(ExistDataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

}
