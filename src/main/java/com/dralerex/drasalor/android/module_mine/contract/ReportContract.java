/*
 * Reports move through three nested interfaces: Fetch reads a report list, one report's detail and
 * a status, Submit submits, cancels or appeals a report, and Callback2 has one DataBean receiver
 * named after each Submit action.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class ReportContract {

    public interface Fetch extends Refreshable {
        /**
         * All three reads share one signature, with the Context first and an
         * HttpManager.ResultCallback of DataBean.
         */
        void fetchReports(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchReportDetail(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchReportStatus(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        /**
         * Each write takes the map and then the Context and returns void.
         */
        void submitReport(Map<String, String> params, Context context);
        void cancelReport(Map<String, String> params, Context context);
        void appealReport(Map<String, String> params, Context context);
    }

    public interface Callback2 extends UserView {
        void onReportSubmitted(DataBean data);
        void onReportCancelled(DataBean data);
        void onReportAppealed(DataBean data);
    }
}
