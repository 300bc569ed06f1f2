/*
 * Posts the caller's params to statistics/saveSetup through HttpClient and relays the outcome to
 * the given HttpCallback without reading it.
 */
package com.dralerex.drasalor.android.module_main.model;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.module_main.contract.RegisterContract;

import java.util.Map;

/**
 * <p>
 * 文件描述：设置模块相关接口处理
 */
public class SettingsModel extends BaseModel implements RegisterContract.RegisterModel {
    /**
     * Implements the single method of RegisterContract.RegisterModel. The params map is attached
     * as is, so it must already hold what the endpoint expects.
     */
    @Override
    public void submitRegistration(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.send(new PostRequest("statistics/saveSetup"))
                .params(params)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int pErrCode, String pErrMsg) {
                        // The code and message are forwarded untouched, and the success DataBean
                        // likewise.
                        callback.onError(pErrCode, pErrMsg);
                    }

                    @Override
                    public void onSuccess(DataBean pEntity) {
                        callback.onSuccess(pEntity);

                    }
                });
    }
}
