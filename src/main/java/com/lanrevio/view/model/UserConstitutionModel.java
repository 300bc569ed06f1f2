/*
 * Fetches a user's constitution data with a GET to userConstitution/get, sending the caller's
 * parameter map and relaying the outcome to the caller's callback without changing it.
 */
package com.lanrevio.view.model;

import com.lanrevio.bean.GetUserConstitutionBean;
import com.lanrevio.view.contract.UserConstitutionContract;
import com.norvonor.netexpand.request.GetRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class UserConstitutionModel extends BaseModel implements UserConstitutionContract.Model {

    @Override
    public void loadUserConstitution(Map<String, String> paramas, final HttpCallback<GetUserConstitutionBean> errorCallback) {
        HttpClient.request(new GetRequest("userConstitution/get"))
                .params(paramas)
                .execute(new HttpCallback<GetUserConstitutionBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        errorCallback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(GetUserConstitutionBean dataBean) {
                        errorCallback.onSuccess(dataBean);
                    }
                });
    }
}
