/*
 * Serves the day-trend screens with two requests. loadChartData fetches evalua/getDayTrend in
 * FIRST_REMOTE mode under a per-id cache key and reports to a ResultCallback. It wraps failures as
 * ServerException and delivers only non-null data. loadCompareChart posts to
 * evalua/getDayTrendByDate without caching and forwards both outcomes unchanged. needRefresh
 * starts true, is cleared by a successful chart load and is raised again by markNeedRefresh.
 */
package com.dralerex.drasalor.android.module_trend.model;

import android.content.Context;

import com.norvonor.netexpand.request.PostRequest;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.mode.CacheMode;
import com.dralerex.drasalor.android.lib_common.http.mode.CacheResult;
import com.dralerex.drasalor.android.module_trend.contract.ChartContract;

import java.util.Map;

public class DayTrendModel extends BaseModel implements ChartContract.Presenter {

    private boolean needRefresh = true;

    @Override
    public void loadChartData(Context context, Map<String, String> paramas, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClient.get("evalua/getDayTrend")
                .params(paramas)
                .cacheKey(paramas.get("id") + "getDayTrend")
                .cacheMode(CacheMode.FIRST_REMOTE)
                .enable(true)
                .execute(new HttpCallback<CacheResult<DataBean>>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // The code and message are wrapped so the caller receives a Throwable
                        // through onFail.
                        callback.onFail(new ServerException(errCode, errMsg));
                        LogUtils.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }

                    @Override
                    public void onSuccess(CacheResult<DataBean> cacheResult) {
                        LogUtils.i("request onSuccess!");
                        // As in the other cached loaders, a null result or null data produces no
                        // callback at all.
                        if (cacheResult != null && cacheResult.getCacheData() != null) {
                            needRefresh = false;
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

    @Override
    public void loadCompareChart(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // This request has no cache setup, and errors go back as raw code and message rather than
        // a ServerException.
        HttpClient.request(new PostRequest("evalua/getDayTrendByDate"))
                .params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }

            @Override
            public void onSuccess(DataBean bean) {
                callback.onSuccess(bean);
            }
        });
    }

    public void markNeedRefresh(){
        needRefresh = true;
    }
}
