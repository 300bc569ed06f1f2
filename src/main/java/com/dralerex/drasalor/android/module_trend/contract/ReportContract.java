/*
 * Declares the report interfaces: Model fetches and deletes with a String map, View2 shows either
 * a single report or a list, and Presenter loads either one through a HttpManager.ResultCallback
 * typed to DataBean.
 */
package com.dralerex.drasalor.android.module_trend.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class ReportContract {

    public interface Model extends ViewMarker {
        void fetchReport(Map<String, String> payload);
        /**
         * Deletion is declared only on Model, with no matching Presenter method, and neither Model
         * call takes a Context, unlike the chart and trend Models.
         */
        void deleteReport(Map<String, String> payload);
    }

    public interface View2 extends UserView {
        void showReport(DataBean bean);
        void showReportList(DataBean bean);
    }

    public interface Presenter extends Refreshable {
        void loadReport(Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
        void loadReportList(Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
    }
}
