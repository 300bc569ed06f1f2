/*
 * Backs FlagUpdateContract.Model with two foodUserLib POSTs. One returns a FlagBean and the other
 * a DataBean, and each is passed to the caller with its error code and message untouched.
 */
package com.lanrevio.model;

import com.norvonor.netexpand.request.PostRequest;
import com.lanrevio.contract.FlagUpdateContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class SelectedFoodRepository extends BaseModel implements FlagUpdateContract.Model
{
    /**
     * POSTs params to foodUserLib/deleteAll and parses the reply as FlagBean rather than DataBean,
     * so the caller's callback must be typed for FlagBean.
     */
    @Override
    public void loadFlag(Map<String, String> params, final HttpCallback<FlagBean> callback) {
        HttpClient.request(new PostRequest("foodUserLib/deleteAll"))
                .addParams(params).execute(new HttpCallback<FlagBean>() {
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

    /**
     * POSTs params to foodUserLib/getAllSelectedClass; the DataBean comes back unread, so any
     * filtering happens in the caller.
     */
    @Override
    public void loadData(Map<String, String> params, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("foodUserLib/getAllSelectedClass"))
                .addParams(params).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }
}
