/*
 * Posts the caller's parameter map to the manualBodyGirth/getDayTrend endpoint through HttpClient
 * and hands the outcome, unchanged, to the callback it was given. It acts as the model behind the
 * day-trend presenter and keeps no fields of its own between calls.
 */
package com.dralerex.drasalor.android.module_mine.view.girthapi;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.BodyDimenDayTrendBean;
import com.dralerex.drasalor.android.module_mine.view.contract.BodyDimenTrendContract;

import java.util.Map;

public class DayTrendApi extends BaseModel implements BodyDimenTrendContract.Model {
    @Override
    public void requestDayTrend(Map<String, String> params, final HttpCallback<BodyDimenDayTrendBean> callback) {
        // The params map is sent as the request body exactly as given, with nothing checked or
        // added here, so the caller must fill in every key the server needs.
        HttpClient.request(new PostRequest("manualBodyGirth/getDayTrend"))
                .body(params)
                .execute(new HttpCallback<BodyDimenDayTrendBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode,errMsg);
                    }

                    @Override
                    public void onSuccess(BodyDimenDayTrendBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
