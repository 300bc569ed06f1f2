/*
 * Sends the caller's map as the parameters of a POST to "user/updateExtend" through HttpClient.
 * The caller's HttpCallback receives the error code and message, or the parsed DataBean,
 * unchanged.
 */
package com.dralerex.drasalor.android.module_mine.api;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.contract.MineContract;

import java.util.Map;

public class UserExtendPresenter extends com.dralerex.drasalor.android.lib_common.base.BaseModel implements MineContract.Fetch {
    /**
     * The wrapper callback adds no behaviour of its own. UserInfoPresenter.fetchMainPageData sends
     * the same request in the same way.
     */
    @Override
    public void loadData(final Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.execute(new PostRequest("user/updateExtend"))
                .params(map)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }
}
