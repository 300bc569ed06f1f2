/*
 * Remote model for the flag query contract. loadFlagQuery posts the caller's string map as request
 * parameters to "dietRecord/removeFood". It relays the reply unchanged: a FlagBean to onSuccess,
 * or the error code and message to onError.
 */
package com.lanrevio.model;

import com.lanrevio.contract.FlagQueryContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class DietRecordRemote extends BaseModel implements FlagQueryContract.Model {

    @Override
    public void loadFlagQuery(Map<String, String> paramas, final HttpCallback<FlagBean> callback) {
        // Each call builds a new PostRequest and keeps no state, so repeated calls are
        // independent; the inner callback only forwards.
        HttpClient.request(new PostRequest("dietRecord/removeFood"))
                .setParams(paramas)
                .execute(new HttpCallback<FlagBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(FlagBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
