/*
 * Declares report fetch and submit roles. Both model operations take a Context, a string payload
 * map and an HttpManager.ResultCallback for the DataBean outcome. The presenter takes the payload
 * before the Context, and ReportView2 has two DataBean handlers.
 */
package com.dralerex.drasalor.android.module_main.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class ReportContract {

    public interface ReportModel extends Refreshable {
        void fetchReport(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
        void submitReport(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface ReportPresenter extends ViewMarker {
        void loadReportTemplate(Map<String, String> payload, Context context);
        void cancelReport(Map<String, String> payload, Context context);
    }

    public interface ReportView2 extends UserView {
        void onReportLoaded(DataBean response);
        void onReportSubmitted(DataBean response);
    }
}
