package com.lanrevio.view.model;

import com.lanrevio.bean.GetPhysiqueBean;
import com.lanrevio.bean.UpdatePhysiqueBean;
import com.lanrevio.view.contract.PhysiqueContract;
import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Issues the network calls for reading and updating a physique record. Both are POSTs built with
 * HttpClient from the caller's parameter map, and each wraps the response in an inner HttpCallback
 * that passes the error pair or the typed bean straight to the caller's callback, with no fields
 * kept between calls.
 */
public class PhysiqueModel extends BaseModel implements PhysiqueContract.Model {

    @Override
    public void loadPhysique(Map<String, String> paramas, final HttpCallback<GetPhysiqueBean> errorCallback) {
        HttpClient.request(new PostRequest("userConstitution/get"))
                .params(paramas)
                .execute(new HttpCallback<GetPhysiqueBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        errorCallback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(GetPhysiqueBean dataBean) {
                        errorCallback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void updatePhysique(Map<String, String> paramas, final HttpCallback<UpdatePhysiqueBean> errorCallback) {
        HttpClient.request(new PostRequest("userConstitution/update"))
                .params(paramas)
                .execute(new HttpCallback<UpdatePhysiqueBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        errorCallback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(UpdatePhysiqueBean dataBean) {
                        errorCallback.onSuccess(dataBean);
                    }
                });
    }
}
