/*
 * Submits a manual girth record by posting the caller's parameter map to manualBodyGirth/save
 * through HttpClient. It then hands the returned SaveBodyDimenBean, or the error code and message,
 * to the caller's callback.
 */
package com.dralerex.drasalor.android.module_mine.view.girthapi;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.SaveBodyDimenBean;
import com.dralerex.drasalor.android.module_mine.view.contract.SaveBodyDimenContract;

import java.util.Map;

public class SaveBodyDimenApi extends BaseModel implements SaveBodyDimenContract.Model {

    @Override
    public void requestSaveDimen(Map<String, String> params, final HttpCallback<SaveBodyDimenBean> callback) {
        // The map becomes the request body unchanged, so an empty map is still sent, because this
        // class does no field checks of its own.
        HttpClient.request(new PostRequest("manualBodyGirth/save"))
                .body(params)
                .execute(new HttpCallback<SaveBodyDimenBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode,errMsg);
                    }

                    @Override
                    public void onSuccess(SaveBodyDimenBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

}
