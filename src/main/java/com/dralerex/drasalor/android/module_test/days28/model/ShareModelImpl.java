/*
 * Posts the caller's parameter map to the "checkIn/shareThreePageParam" endpoint through
 * HttpClient and hands the outcome to the caller's callback without changing it.
 */
package com.dralerex.drasalor.android.module_test.days28.model;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.bean.Days28ShareResultBean;
import com.dralerex.drasalor.android.module_test.days28.contract.ShareContract;

import java.util.Map;

public class ShareModelImpl extends BaseModel implements ShareContract.ShareModel {
    @Override
    public void fetchSharePage(Map<String, String> paramas, final HttpCallback<Days28ShareResultBean> callback) {
        // The wrapper adds no handling of its own. The error code and message, or the parsed bean,
        // reach callback exactly as received, so callback must not be null.
        HttpClient.request(new PostRequest("checkIn/shareThreePageParam")).params(paramas).execute(new HttpCallback<Days28ShareResultBean>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }

            @Override
            public void onSuccess(Days28ShareResultBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }
}
