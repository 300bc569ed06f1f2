/*
 * Loads the evaluation for one record date from evalua/getByDate and hands it to a ResultCallback.
 * The request is cached under the id joined with the record date and uses the FIRST_CACHE mode. A
 * failure reaches the caller as a ServerException. A response whose data is null is dropped
 * without any callback. The needRefresh flag is raised by markNeedRefresh and cleared by each
 * successful response that carries data.
 */
package com.dralerex.drasalor.android.module_trend.model;

import android.content.Context;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.mode.CacheMode;
import com.dralerex.drasalor.android.lib_common.http.mode.CacheResult;
import com.dralerex.drasalor.android.module_trend.contract.TrendDetailContract;

import java.util.Map;

public class ByDateModel extends BaseModel implements TrendDetailContract.Presenter {

    /**
     * Set by markNeedRefresh and reset to false whenever a response with data arrives.
     */
    private boolean needRefresh;

    public void markNeedRefresh(){
        needRefresh = true;
    }

    @Override
    public void loadTrendDetail(Context context, Map<String, String> paramas, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClient.get("evalua/getByDate")
                .params(paramas)
                .cacheKey(paramas.get("id") + paramas.get("recordDate"))
                .cacheMode(CacheMode.FIRST_CACHE)
                .enable(true)
                .execute(new HttpCallback<CacheResult<DataBean>>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // The error code and message reach the caller as a ServerException
                        // through onFail.
                        callback.onFail(new ServerException(errCode, errMsg));
                        // The failure is logged after the caller has been notified.
                        LogUtils.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }

                    @Override
                    public void onSuccess(CacheResult<DataBean> cacheResult) {
                        LogUtils.i("request onSuccess!");
                        // A null result or null data calls neither onSuccess nor onFail, so the
                        // caller hears nothing.
                        if (cacheResult != null && cacheResult.getCacheData() != null) {
                            needRefresh = false;
                            // Cached and remote data differ only in the log line; both are
                            // delivered the same way.
                            if (cacheResult.isCache()) {
                                LogUtils.d("From Cache:\n" + cacheResult.getCacheData().toString());
                            } else {
                                LogUtils.d("From Remote:\n" + cacheResult.getCacheData().toString());
                            }
                            callback.onSuccess(cacheResult.getCacheData());
                        }
                    }
                });
    }

}
