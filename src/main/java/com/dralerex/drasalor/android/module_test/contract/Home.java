/*
 * Declares the Home contract, the largest here, as Model, View2 and Presenter interfaces. Most
 * Model methods report a DataBean through HttpCallback, but saveKeepRecord reports a KeepBean and
 * fetchPunchClockStatus a PunchClockStatusBean, which View2 matches with showKeepRecord and
 * showPunchClockStatus. Some Model methods take a Context and some do not, and the Presenter side
 * has the same split. These signatures do not pair presenter calls with particular model or view
 * calls.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.clj.fastble.EvaluationResultBean;
import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.KeepBean;
import com.dralerex.drasalor.android.lib_common.bean.PunchClockStatusBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class Home {

    /**
     * This model mixes two callback styles. Methods that take a Context report through
     * HttpCallback, and the rest through HttpCallback.
     */
    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {
        /**
         * Takes no Context, unlike the meal, training and record fetches below; its DataBean
         * result has a matching showDailySummary.
         */
        void fetchDailySummary(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchHealthTips(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        /**
         * The only Model method that takes two String maps; its result arrives as a KeepBean,
         * matching showKeepRecord.
         */
        void saveKeepRecord(Context context, Map<String, String> paramsMap, Map<String, String> paramsMap2, HttpCallback<KeepBean> callback);
        /**
         * Its callback is typed PunchClockStatusBean, which pairs with showPunchClockStatus; no
         * Context is passed.
         */
        void fetchPunchClockStatus(Map<String, String> paramsMap, HttpCallback<PunchClockStatusBean> callback);
        void fetchMealList(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchTrainingPlan(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchRecommendList(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchUserGoals(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchStepRanking(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        /**
         * fetchHomeCard through fetchArticleList form a run of Context-free DataBean fetches with
         * identical signatures, so an implementation tells them apart only by method name.
         */
        void fetchHomeCard(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchBannerList(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchNoticeList(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchCourseList(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchDeviceList(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchFriendList(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchChallengeList(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchCoachList(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchArticleList(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        /**
         * The sport, calorie and water fetches take a Context while fetchSleepRecord after them
         * does not, so callers supply one only for the first three.
         */
        void fetchSportRecord(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchCalorieSummary(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchWaterRecord(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchSleepRecord(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchHomeNews(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
    }

    /**
     * Each method receives one result bean; most take DataBean, while showKeepRecord,
     * showPunchClockStatus and showBaseUser take their own bean types.
     */
    public interface View2 extends BaseView {
        void showDailySummary(DataBean dataBean);

        void showHealthTips(DataBean dataBean);

        void showSaveResult(DataBean dataBean);

        void showMealList(DataBean dataBean);

        void showKeepRecord(KeepBean dataBean);

        void showProfile(DataBean dataBean);

        void showTrainingPlan(DataBean dataBean);

        void showRecommendList(DataBean dataBean);

        void showGoals(DataBean dataBean);

        void showNoticeList(DataBean dataBean);

        void showCourseList(DataBean dataBean);

        void showPunchClockStatus(PunchClockStatusBean dataBean);

        void showDeviceList(DataBean dataBean);

        void showFriendList(DataBean dataBean);

        void showChallengeList(DataBean dataBean);

        void showCoachList(DataBean dataBean);

        void showArticleList(DataBean dataBean);

        void showSportRecord(DataBean dataBean);

        void showCalorieSummary(DataBean dataBean);

        void showWaterRecord(DataBean dataBean);

        void showSleepRecord(DataBean dataBean);

        void showBaseUser(BaseUserBean userBean);

        void showHomeNews(DataBean dataBean);

        void showRanking(DataBean dataBean);
    }

    /**
     * Methods take a String map, a Context, or both; four of them also take an
     * EvaluationResultBean, a type that appears nowhere in this contract's Model or View2.
     */
    public interface Presenter extends IPresenter {
        void requestDailySummary(Map<String, String> paramsMap);
        /**
         * EvaluationResultBean is imported from the com.clj.fastble package; submitEvaluation,
         * submitEvaluationDetail, submitResult and submitAnswer all share this map, bean and
         * Context shape.
         */
        void submitEvaluation(Map<String, String> paramsMap, EvaluationResultBean resultBean, Context context);
        void submitEvaluationDetail(Map<String, String> paramsMap, EvaluationResultBean evaluationResultBean, Context context);
        /**
         * Takes two String maps, like the model's saveKeepRecord, the only Model method with that
         * shape.
         */
        void submitSettings(Map<String, String> paramsMap, Map<String, String> paramsMap2, Context context);
        void requestLatestReport(Map<String, String> paramsMap);
        void queryLocalRecords(Map<String, String> paramsMap, Context context);
        void requestProfile(Map<String, String> paramsMap);
        void requestMedals(Map<String, String> paramsMap);
        void requestSummary(Map<String, String> paramsMap);
        void requestTargets(Map<String, String> paramsMap);
        /**
         * The only Presenter method with no request map; it receives just a Context.
         */
        void clearCache(Context context);
        void syncRecords(Map<String, String> paramsMap, Context context);
        void requestRanking(Map<String, String> paramsMap);
        void requestFriends(Map<String, String> paramsMap);
        void requestHistory(Map<String, String> paramsMap);
        void submitResult(Map<String, String> paramsMap, EvaluationResultBean resultBean, Context context);
        void requestStatistics(Map<String, String> paramsMap);
        void requestAchievements(Map<String, String> paramsMap);
        void requestFeedback(Map<String, String> paramsMap);
        void requestCalendar(Map<String, String> paramsMap);
        void submitAnswer(Map<String, String> paramsMap, EvaluationResultBean resultBean, Context context);
        void uploadRecords(Map<String, String> paramsMap, Context context);
        void downloadRecords(Map<String, String> paramsMap, Context context);
        void requestReminders(Map<String, String> paramsMap);
    }
}
