/*
 * Performs the network call behind the diet-record contract: a GET to dietRecord/getExistDate
 * carrying the caller's parameters, with the outcome relayed to the caller's callback.
 */
package com.lanrevio.view.model;

import com.lanrevio.bean.ExistDateDataBean;
import com.lanrevio.view.contract.DietRecordContract;
import com.norvonor.netexpand.request.GetRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietRecordModel extends BaseModel implements DietRecordContract.Model {

    @Override
    public void loadExistDates(Map<String, String> paramas, final HttpCallback<ExistDateDataBean> errorCallback) {
        HttpClient.request(new GetRequest("dietRecord/getExistDate"))
                .params(paramas)
                .execute(new HttpCallback<ExistDateDataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        errorCallback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(ExistDateDataBean dataBean) {
                        errorCallback.onSuccess(dataBean);
                    }
                });
    }
}
