/*
 * Checks a nickname with a GET to user/checkNickName through HttpClient, then hands the error code
 * and message or the result bean back to the caller.
 */
package com.dralerex.drasalor.android.module_main.model;

import com.norvonor.netexpand.request.GetRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.CheckNickNameBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_main.contract.NickNameContract;

import java.util.Map;

public class NickNameModel extends BaseModel implements NickNameContract.NickNameCallback{
    @Override
    public void checkNickName(Map<String, String> paramas, final HttpCallback<CheckNickNameBean> callback) {
        // Unlike the other models, this method's callback is typed to CheckNickNameBean rather
        // than DataBean, so callers receive that bean directly.
        HttpClient.create(new GetRequest("user/checkNickName")).params(paramas).execute(new HttpCallback<CheckNickNameBean>() {
            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode,message);
            }

            @Override
            public void onSuccess(CheckNickNameBean checkNickNameBean) {
                callback.onSuccess(checkNickNameBean);
            }
        });

    }
}
