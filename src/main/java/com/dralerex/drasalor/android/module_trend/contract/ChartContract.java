/*
 * Groups three interfaces for chart data. Model declares void fetch and submit calls that take a
 * String-to-String map, View2 declares display calls that receive a DataBean, and Presenter
 * declares load calls that report a DataBean through a callback. No type here holds state or fixes
 * an order of calls.
 */
package com.dralerex.drasalor.android.module_trend.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class ChartContract {

    public interface Model extends ViewMarker {
        /**
         * Context comes last here but first in loadChartData, so the argument order differs
         * between Model and Presenter.
         */
        void fetchChartData(Map<String, String> payload, Context context); // 加载图表数据
        void submitChart(Map<String, String> payload);

    }

    public interface View2 extends UserView {
        void showChartData(DataBean bean); // 显示图表数据
        /**
         * Takes the same DataBean type as showChartData, so the signature alone does not separate
         * summary data from full chart data.
         */
        void showChartSummary(DataBean bean);
    }

    public interface Presenter extends Refreshable {
        void loadChartData(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback); // 加载图表数据
        /**
         * Unlike loadChartData, this takes no Context and reports through an HttpCallback instead
         * of a HttpManager.ResultCallback.
         */
        void loadCompareChart(Map<String, String> payload, HttpCallback<DataBean> callback); // 加载图表数据
    }
}
