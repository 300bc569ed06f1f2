/*
 * Declares three parallel paths for week trend, month trend and health report. Each path has a
 * Model fetch, a View2 show that receives a DataBean, and a Presenter load that reports through a
 * HttpManager.ResultCallback typed to DataBean. Every Model method takes the map first and the
 * Context second, while every Presenter method takes the Context first, so swapping them does not
 * compile.
 */
package com.dralerex.drasalor.android.module_trend.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class TrendDataContract {
    public interface Model extends ViewMarker {
        void fetchWeekTrend(Map<String, String> map, Context context);
        void fetchMonthTrend(Map<String, String> map, Context context);
        void fetchHealthReport(Map<String, String> map, Context context);
    }

    public interface View2 extends UserView {
        void showWeekTrend(DataBean bean);
        /**
         * All three show methods take the same DataBean type, so the method called, not the
         * argument, decides which display applies.
         */
        void showMonthTrend(DataBean bean);
        void showHealthReport(DataBean bean);
    }

    public interface Presenter extends Refreshable {
        void loadWeekTrend(Context context, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
        void loadMonthTrend(Context context, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
        void loadHealthReport(Context context, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

    }
}
