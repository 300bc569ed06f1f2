/*
 * Declares the punch clock contract: a view with one display method per kind of punch result, a
 * model whose calls split between Context-taking requests and Context-free fetches, and a
 * presenter whose start methods take a parameter map, a Context or both. Most results are
 * DataBean; PunchClockStatusBean and KeepBean are the specific types, each shared by one model
 * callback and one view method. The presenter also carries four evaluation operations typed with
 * EvaluationResultBean from the com.clj.fastble package, which no model method here takes.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.clj.fastble.EvaluationResultBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.KeepBean;
import com.dralerex.drasalor.android.lib_common.bean.PunchClockStatusBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class PunchClockContract {
    /**
     * Display side of the contract. showUserInfo takes BaseUserBean, showKeepRecord takes
     * KeepBean, showPunchStatus takes PunchClockStatusBean, and every other method accepts
     * DataBean.
     */
    public interface PunchClockView extends UserView {
        void showPunchStatus(PunchClockStatusBean punchClockStatusBean);

        void showUserInfo(BaseUserBean baseUserBean);

        void showPunchHistory(DataBean dataBean);

        void showPunchRanking(DataBean dataBean);

        void showPunchDetail(DataBean data);

        void showPunchCalendar(DataBean data);

        void showPunchSummary(DataBean data);

        void showPunchStreak(DataBean data);

        void showPunchBadge(DataBean data);

        void showPunchGoal(DataBean data);

        void showPunchSetting(DataBean data);

        void showPunchShare(DataBean data);

        void showPunchLevel(DataBean data);

        void showPunchReminder(DataBean data);

        void showPunchTask(DataBean data);

        void showPunchAchievement(DataBean data);

        void showPunchTarget(DataBean data);

        void showPunchReward(DataBean data);

        void showPunchRecords(DataBean data);

        void showKeepRecord(KeepBean keepBean);

        void showPunchNotice(DataBean data);

        void showPunchHome(DataBean data);

        void showPunchLast(DataBean data);

        void showPunchExtra(DataBean data);
    }

    /**
     * Callback types line up with view parameters: fetchPunchStatus yields PunchClockStatusBean,
     * the type showPunchStatus takes, and requestKeepRecord yields KeepBean for showKeepRecord.
     */
    public interface PunchClockModel extends Refreshable {
        /**
         * Requests that take a Context report through HttpManager.ResultCallback, and fetches
         * without one report through HttpCallback, so each call fixes which
         * callback style the caller supplies.
         */
        void requestPunchIn(Context context, Map<String, String> params,
                            HttpManager.ResultCallback<DataBean> callback);

        void requestPunchOut(Context context, Map<String, String> params,
                             HttpManager.ResultCallback<DataBean> callback);

        void fetchPunchStatus(Map<String, String> params, HttpCallback<PunchClockStatusBean> errorCallback);

        void requestPunchHistory(Context context, Map<String, String> params,
                             HttpManager.ResultCallback<DataBean> callback);

        void requestPunchRecords(Context context, Map<String, String> params,
                                 HttpManager.ResultCallback<DataBean> callback);

        void fetchPunchDetail(Map<String, String> params, HttpCallback<DataBean> dataBeanErrorCallback);

        void fetchPunchCalendar(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void fetchPunchSummary(Map<String, String> params, HttpCallback<DataBean> dataBeanErrorCallback);

        void fetchPunchStreak(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void fetchPunchBadge(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void fetchPunchGoal(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void requestPunchSetting(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);

        void requestPunchShare(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);

        void fetchPunchLevel(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void requestPunchReminder(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);

        void fetchPunchTask(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void fetchPunchAchievement(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void fetchPunchTarget(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void fetchPunchReward(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void requestPunchRanking(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);

        void fetchPunchNotice(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        /**
         * The only model call taking two parameter maps. The presenter's onKeepRecordStart takes
         * the same pair in the same order, followed by a Context.
         */
        void requestKeepRecord(Context context, Map<String, String> params, Map<String, String> params1,
                               HttpManager.ResultCallback<KeepBean> callback);

        void fetchPunchHome(Map<String, String> params, HttpCallback<DataBean> errorCallback);
    }

    /**
     * Start methods differ in whether they take a Context. Every one that does takes it last,
     * after its maps and beans, which is the reverse of the model's Context-first request order.
     */
    public interface PunchClockPresenter extends ViewMarker {
        void onPunchStart(Map<String, String> params);

        void onPunchDetailStart(Map<String, String> params);

        void onPunchHistoryStart(Map<String, String> params, Context context);

        void onPunchRecordsStart(Map<String, String> params);

        void onPunchRankingStart(Map<String, String> params);

        void onPunchSummaryStart(Map<String, String> params);

        void onPunchTargetStart(Map<String, String> params, Context context);

        void onPunchRewardStart(Map<String, String> params);

        /**
         * The only start method without a parameter map; the Context is its sole argument.
         */
        void onPunchCalendarStart(Context context);

        void onPunchStreakStart(Map<String, String> params);

        void onPunchNoticeStart(Map<String, String> params);

        /**
         * The four evaluation operations share one signature and differ only in name: a map named
         * records, the EvaluationResultBean being acted on, and a Context.
         */
        void onEvaluationDelete(Map<String, String> records, EvaluationResultBean data, Context context);

        void onPunchBadgeStart(Map<String, String> params);

        void onPunchGoalStart(Map<String, String> params);

        void onPunchSettingStart(Map<String, String> params);

        void onEvaluationLoad(Map<String, String> records, EvaluationResultBean data, Context context);

        void onPunchShareStart(Map<String, String> params);

        void onPunchReminderStart(Map<String, String> params, Context context);

        void onPunchLevelStart(Map<String, String> params);

        void onEvaluationUpdate(Map<String, String> records, EvaluationResultBean data, Context context);

        void onPunchTaskStart(Map<String, String> params, Context context);

        void onEvaluationSubmit(Map<String, String> records, EvaluationResultBean data, Context context);

        void onPunchAchievementStart(Map<String, String> params);

        void onKeepRecordStart(Map<String, String> params, Map<String, String> params1, Context context);
    }
}
