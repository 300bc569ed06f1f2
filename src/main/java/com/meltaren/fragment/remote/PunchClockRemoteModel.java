/*
 * Performs the punch-clock network requests. Each method posts the caller's params map as the body
 * of a POST to its own punchClock endpoint through HttpClient, then relays the result to the
 * caller's callback. The inner callbacks forward onError and onSuccess one-to-one without touching
 * the data, so error codes, messages and beans reach the presenter exactly as HttpClient delivered
 * them.
 */
package com.meltaren.fragment.remote;

import com.norvonor.netexpand.request.PostRequest;
import com.meltaren.bean.PunchListBean;
import com.meltaren.fragment.punchclock.PunchClockContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.PunchClockStatusBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class PunchClockRemoteModel extends BaseModel implements PunchClockContract.PunchClockModel {

    /**
     * 打卡状态
     */
    @Override
    public void checkPunchClock(Map<String, String> params, final HttpCallback<PunchClockStatusBean> callback) {
        // The outer callback is invoked without a null check, so callers must always pass one. The
        // inner callback's type parameter matches the outer one, so the bean is handed over as is.
        HttpClient
                .request(new PostRequest("punchClock/checkPc"))
                .body(params)
                .execute(new HttpCallback<PunchClockStatusBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(PunchClockStatusBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });

    }

    /**
     * 打卡记录列表
     */
    @Override
    public void getPunchList(Map<String, String> params, final HttpCallback<PunchListBean> callback) {
        // Same relay as above, against punchClock/getList. The params map is sent as given, so any
        // fields the list query needs must already be in it.
        HttpClient
                .request(new PostRequest("punchClock/getList"))
                .body(params)
                .execute(new HttpCallback<PunchListBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(PunchListBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });

    }

    /**
     * 删除打卡记录
     */
    @Override
    public void deletePunchRecordById(Map<String, String> params, final HttpCallback<FlagBean> callback) {
        // Posts to punchClock/deleteById. Which record is affected depends entirely on the keys in
        // params, since this method adds none.
        HttpClient
                .request(new PostRequest("punchClock/deleteById"))
                .body(params)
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
