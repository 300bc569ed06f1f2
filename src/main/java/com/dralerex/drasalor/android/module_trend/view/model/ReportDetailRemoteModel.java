/*
 * Implements the detail model by posting each request to its own healthReport endpoint through
 * HttpClient, with the caller's map sent as the request parameters. Every method wraps the
 * caller's callback in a new one that forwards onError and onSuccess unchanged. The error code and
 * message, or the typed bean, therefore reach the presenter as the client delivered them. No state
 * is kept between calls, so requests may be issued in any order and may overlap.
 */
package com.dralerex.drasalor.android.module_trend.view.model;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.HealthReportDetailsBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_trend.bean.HealthReportItem;
import com.dralerex.drasalor.android.module_trend.view.contract.ReportDetailContract;

import java.util.Map;

public class ReportDetailRemoteModel extends BaseModel implements ReportDetailContract.ReportDetailModel {

    @Override
    public void getWeekDetails(Map<String, String> traceMap, final HttpCallback<HealthReportDetailsBean> callback) {
        // The map's entries become the POST parameters as given, and nothing is added or checked
        // here. The caller must put every parameter the endpoint needs into the map.
        HttpClient.with(new PostRequest("healthReport/getWeekById")).params(traceMap).execute(new HttpCallback<HealthReportDetailsBean>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                callback.onError(errorResult, errorMsg);
            }

            @Override
            public void onSuccess(HealthReportDetailsBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void getMonthDetails(Map<String, String> traceMap, final HttpCallback<HealthReportDetailsBean> callback) {
        // This is the same flow as the weekly call but against the monthly endpoint. Both return
        // HealthReportDetailsBean, so the presenter tells them apart only by which view callback
        // it invokes.
        HttpClient.with(new PostRequest("healthReport/getMonthById")).params(traceMap).execute(new HttpCallback<HealthReportDetailsBean>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                callback.onError(errorResult, errorMsg);
            }

            @Override
            public void onSuccess(HealthReportDetailsBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void getMonthItem(Map<String, String> traceMap, final HttpCallback<HealthReportItem> callback) {
        // Item requests return a HealthReportItem rather than the full details bean.
        HttpClient.with(new PostRequest("healthReport/getMonthItem")).params(traceMap).execute(new HttpCallback<HealthReportItem>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                callback.onError(errorResult, errorMsg);
            }

            @Override
            public void onSuccess(HealthReportItem dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }

    @Override
    public void getWeekItem(Map<String, String> traceMap, final HttpCallback<HealthReportItem> callback) {
        HttpClient.with(new PostRequest("healthReport/getWeekItem")).params(traceMap).execute(new HttpCallback<HealthReportItem>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                callback.onError(errorResult, errorMsg);
            }

            @Override
            public void onSuccess(HealthReportItem dataBean) {
                callback.onSuccess(dataBean);
            }
        });
    }
}
