/*
 * Wraps three diet-record endpoints behind DietRecordSyncContract.Model. Each method builds a
 * request for one fixed path, attaches the caller's params, and passes the HTTP result to the
 * caller's callback unchanged. Two methods use GET and one uses POST. The methods share no state
 * of their own and need no particular call order.
 */
package com.lanrevio.model;

import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;
import com.lanrevio.bean.DietRecordBean;
import com.lanrevio.contract.DietRecordSyncContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.NeedUpdateDietRecord;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietRecordRepository extends BaseModel implements DietRecordSyncContract.Model
{
    /**
     * Sends a GET to dietRecord/getNeedUpdate; an error's code and message, or a successful
     * NeedUpdateDietRecord, reaches the caller exactly as received.
     */
    @Override
    public void loadUpdateState(Map<String, String> params, final HttpCallback<NeedUpdateDietRecord> callback) {
        HttpClient.request(new GetRequest("dietRecord/getNeedUpdate"))
                .addParams(params).execute(new HttpCallback<NeedUpdateDietRecord>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(NeedUpdateDietRecord dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Sends a POST, not a GET, to dietRecord/get with the same params handling, and hands back the
     * parsed DietRecordBean.
     */
    @Override
    public void loadRecord(Map<String, String> params, final HttpCallback<DietRecordBean> callback) {
        HttpClient.request(new PostRequest("dietRecord/get")).addParams(params)
                .execute(new HttpCallback<DietRecordBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DietRecordBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Issues a GET to dietRecord/update and, like loadRecord, yields one DietRecordBean rather
     * than a list type.
     */
    @Override
    public void loadRecordList(Map<String, String> params, final HttpCallback<DietRecordBean> callback) {
        HttpClient.request(new GetRequest("dietRecord/update")).addParams(params)
                .execute(new HttpCallback<DietRecordBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DietRecordBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
