/*
 * Pairs a history list with a history statistic: each has a presenter request taking string
 * parameters, a model load reporting a DataBean through an HttpCallback, and a view method
 * receiving that DataBean.
 */
package com.gardelia.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class HistoryContract {

    public interface HistoryModel extends Refreshable {
        void loadHistory(Map<String, String> params, final HttpCallback<DataBean> historyCallback);

        /**
         * Both history loads share the DataBean result type, so their results cannot be told apart
         * by type alone.
         */
        void loadHistoryStatistic(Map<String, String> params, final HttpCallback<DataBean> historyCallback);

    }

    public interface HistoryView extends UserView {
        void showHistory(DataBean data);

        void showHistoryStatistic(DataBean data);

    }

    public interface HistoryPresenter extends ViewMarker {
        void requestHistory(Map<String, String> params);

        void requestHistoryStatistic(Map<String, String> params);

    }
}
