/*
 * Declares the three roles for the report detail screen: a presenter with four load requests, a
 * view with one result callback per request, and a model that runs each request asynchronously and
 * answers through an HttpCallback. Each presenter method pairs by name with one model method and
 * one view callback, so a new report kind has to be added to all three interfaces together.
 */
package com.dralerex.drasalor.android.module_trend.view.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.bean.HealthReportDetailsBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_trend.bean.HealthReportItem;

import java.util.Map;

public class ReportDetailContract {

    public interface ReportDetailPresenter extends ViewMarker {

        void loadWeekDetails(Map<String, String> traceMap);

        void loadMonthDetails(Map<String, String> traceMap);

        /**
         * The parameter name differs from its siblings, but the map carries request parameters in
         * the same way and is passed through unchanged to the model.
         */
        void loadMonthItem(Map<String, String> testMap);

        void loadWeekItem(Map<String, String> traceMap);
    }

    public interface ReportDetailView extends UserView {

        void onWeekDetailsLoaded(HealthReportDetailsBean dataBean);

        void onMonthDetailsLoaded(HealthReportDetailsBean dataBean);

        void onMonthItemLoaded(HealthReportItem dataBean);

        void onWeekItemLoaded(HealthReportItem dataBean);
    }

    public interface ReportDetailModel extends Refreshable {

        void getWeekDetails(Map<String, String> traceMap, final HttpCallback<HealthReportDetailsBean> callback);

        void getMonthDetails(Map<String, String> traceMap, final HttpCallback<HealthReportDetailsBean> callback);

        void getMonthItem(Map<String, String> traceMap, final HttpCallback<HealthReportItem> callback);

        void getWeekItem(Map<String, String> traceMap, final HttpCallback<HealthReportItem> callback);
    }
}
