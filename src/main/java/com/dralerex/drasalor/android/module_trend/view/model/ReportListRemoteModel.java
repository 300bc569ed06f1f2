/*
 * Implements the report list model by posting to four healthReport endpoints: two fetch a page of
 * weekly or monthly reports and two delete one. Each method passes the caller's map as the POST
 * parameters and relays the client's onError or onSuccess straight to the caller's callback
 * without inspecting the result. The model keeps no state, so any refresh of a list after a delete
 * has to come from a new page request.
 */
package com.dralerex.drasalor.android.module_trend.view.model;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_trend.bean.DeleteFlagBean;
import com.dralerex.drasalor.android.module_trend.bean.HealthReportBean;
import com.dralerex.drasalor.android.module_trend.view.contract.ReportListContract;

import java.util.Map;

public class ReportListRemoteModel extends BaseModel implements ReportListContract.ReportListModel {

    @Override
    public void getWeekPage(Map<String, String> traceMap, final HttpCallback<HealthReportBean> callback) {
        // Paging values, if any, travel inside the map. This method sets none itself, so the
        // caller decides which page is requested.
        HttpClient.with(new PostRequest("healthReport/getWeekPage")).params(traceMap).execute(new HttpCallback<HealthReportBean>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                callback.onError(errorResult, errorMsg);
            }

            @Override
            public void onSuccess(HealthReportBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void getMonthPage(Map<String, String> traceMap, final HttpCallback<HealthReportBean> callback) {
        HttpClient.with(new PostRequest("healthReport/getMonthPage")).params(traceMap).execute(new HttpCallback<HealthReportBean>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                callback.onError(errorResult, errorMsg);
            }

            @Override
            public void onSuccess(HealthReportBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void deleteWeek(Map<String, String> traceMap, final HttpCallback<DeleteFlagBean> callback) {
        // On success a DeleteFlagBean is passed on exactly as received. Whether the delete took
        // effect is not checked here.
        HttpClient.with(new PostRequest("healthReport/deleteWeek")).params(traceMap).execute(new HttpCallback<DeleteFlagBean>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                callback.onError(errorResult, errorMsg);
            }

            @Override
            public void onSuccess(DeleteFlagBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void deleteMonth(Map<String, String> traceMap, final HttpCallback<DeleteFlagBean> callback) {
        // This is the monthly counterpart of deleteWeek, with identical relaying.
        HttpClient.with(new PostRequest("healthReport/deleteMonth")).params(traceMap).execute(new HttpCallback<DeleteFlagBean>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                callback.onError(errorResult, errorMsg);
            }

            @Override
            public void onSuccess(DeleteFlagBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }
}
