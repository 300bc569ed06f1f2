/*
 * Posts to evalua/getMonthTrend and evalua/getYearTrend and relays each DataBean to a
 * ResultCallback. A failure becomes a ServerException carrying the server's code and message.
 * Neither request is cached, and a successful bean is forwarded without a null check.
 */
package com.dralerex.drasalor.android.module_trend.model;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_trend.contract.ReportContract;

import java.util.Map;

public class MonthYearTrendModel extends BaseModel implements ReportContract.Presenter {

    @Override
    public void loadReport(Map<String, String> paramas, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("evalua/getMonthTrend"))
                .params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Wrapping lets callers treat these failures like the Throwable-based errors from
                // the Rx loaders.
                callback.onFail(new ServerException(errCode, errMsg));
            }

            @Override
            public void onSuccess(DataBean bean) {
                callback.onSuccess(bean);
            }
        });
    }

    @Override
    public void loadReportList(Map<String, String> paramas, final HttpManager.ResultCallback<DataBean> callback) {
        // Same handling as loadReport; only the endpoint differs.
        HttpClient.request(new PostRequest("evalua/getYearTrend"))
                .params(paramas).execute(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                callback.onFail(new ServerException(errCode, errMsg));
            }

            @Override
            public void onSuccess(DataBean bean) {
                callback.onSuccess(bean);
            }
        });
    }
}
