/*
 * Declares the contract for the weekly and monthly report list, covering page loads and deletions
 * for each period. The presenter takes a map of request parameters and hands it to the model
 * method of the same purpose. The result reaches the view through the matching callback: a
 * HealthReportBean for pages and a DeleteFlagBean for deletions.
 */
package com.dralerex.drasalor.android.module_trend.view.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_trend.bean.DeleteFlagBean;
import com.dralerex.drasalor.android.module_trend.bean.HealthReportBean;

import java.util.Map;

public class ReportListContract {

    public interface ReportListPresenter extends ViewMarker {

        void loadWeekPage(Map<String, String> traceMap);

        void loadMonthPage(Map<String, String> traceMap);

        void deleteWeek(Map<String, String> traceMap);

        void deleteMonth(Map<String, String> traceMap);
    }

    public interface ReportListView extends UserView {

        void onWeekPageLoaded(HealthReportBean dataBean);

        void onMonthPageLoaded(HealthReportBean dataBean);

        void onWeekDeleted(DeleteFlagBean dataBean);

        void onMonthDeleted(DeleteFlagBean dataBean);
    }

    /**
     * Each method returns nothing and reports its outcome only through the supplied callback, so
     * callers must not expect a result on return.
     */
    public interface ReportListModel extends Refreshable {

        void getWeekPage(Map<String, String> traceMap, final HttpCallback<HealthReportBean> callback);

        void getMonthPage(Map<String, String> traceMap, final HttpCallback<HealthReportBean> callback);

        void deleteWeek(Map<String, String> traceMap, final HttpCallback<DeleteFlagBean> callback);

        void deleteMonth(Map<String, String> traceMap, final HttpCallback<DeleteFlagBean> callback);
    }
}
