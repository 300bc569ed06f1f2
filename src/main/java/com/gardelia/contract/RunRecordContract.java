/*
 * Gathers run-record operations into one contract: eight presenter requests, eight model calls and
 * eight view methods, with every request and load keyed by a string map. Model results arrive only
 * through HttpCallbacks typed by what they carry: RunRecordBean for runs, WalkRecordBean for
 * walks, FlagBean for saving and updating a run flag, and DataBean for summary, data, detail and
 * statistic.
 */
package com.gardelia.contract;

import com.gardelia.bean.RunRecordBean;
import com.gardelia.bean.WalkRecordBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class RunRecordContract {
    public interface RunRecordModel extends Refreshable {
        void loadRunRecords(Map<String, String> params, final HttpCallback<RunRecordBean> runRecordCallback);

        void loadWalkRecords(Map<String, String> params, final HttpCallback<WalkRecordBean> runRecordCallback);

        /**
         * saveRunFlag and updateRunFlag both answer with a FlagBean, and the view has the separate
         * methods showRunFlag and showRunFlagUpdated for FlagBean results.
         */
        void saveRunFlag(Map<String, String> params, final HttpCallback<FlagBean> flagCallback);

        /**
         * Summary, data, detail and statistic all come back as DataBean, so one bean type carries
         * four different results.
         */
        void loadRunSummary(Map<String, String> params, final HttpCallback<DataBean> summaryCallback);

        void loadRunData(Map<String, String> params, final HttpCallback<DataBean> summaryCallback);

        void loadRunDetail(Map<String, String> params, final HttpCallback<DataBean> detailCallback);

        void loadRunStatistic(Map<String, String> params, final HttpCallback<DataBean> detailCallback);

        void updateRunFlag(Map<String, String> params, final HttpCallback<FlagBean> flagCallback);
    }

    /**
     * Holds one display method for each model result, eight in all, and each parameter type
     * matches the type of that result's callback.
     */
    public interface RunRecordView extends UserView {
        void showRunSummary(DataBean data);

        void showRunData(DataBean data);

        void showRunRecords(RunRecordBean data);

        void showWalkRecords(WalkRecordBean data);

        void showRunFlag(FlagBean data);

        void showRunDetail(DataBean data);

        void showRunStatistic(DataBean data);

        void showRunFlagUpdated(FlagBean data);
    }

    public interface RunRecordPresenter extends ViewMarker {
        void requestRunRecords(Map<String, String> params);

        void requestWalkRecords(Map<String, String> params);

        void requestRunFlag(Map<String, String> params);

        void requestRunSummary(Map<String, String> params);

        void requestRunData(Map<String, String> params);

        void requestRunFlagUpdate(Map<String, String> params);

        void requestRunDetail(Map<String, String> params);

        void requestRunStatistic(Map<String, String> params);
    }
}
