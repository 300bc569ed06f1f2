/*
 * Declares the health report contract. Every presenter entry point takes a string parameter map,
 * except saveStepRecord, which takes a bare Object. The model answers through a typed HttpCallback
 * and receives no Context. FlagBean, FoodPlanDataBean and GetLastMoreBean each appear both as a
 * model callback type and as the argument of one view method, while most other results travel as
 * the general DataBean.
 */
package com.dralerex.drasalor.android.module_test.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodPlanDataBean;
import com.dralerex.drasalor.android.lib_common.bean.ShowHealthReportDataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.bean.GetLastMoreBean;

import java.util.Map;

public class HealthReportContract {
    /**
     * Two methods here, showWeekHealthReport and showHealthReport, take ShowHealthReportDataBean
     * rather than DataBean, so data passed to them must already be that type.
     */
    public interface HealthReportView extends UserView {
        void showEvaluationUnit(DataBean data);

        void showWeekHealthReport(ShowHealthReportDataBean data);

        void showMonthHealthReport(DataBean data);

        void showMedalUnreadList(DataBean data);

        void showHealthReport(ShowHealthReportDataBean data);

        void showFlag(FlagBean data);

        void showFoodPlanData(FoodPlanDataBean data);

        void showSplashActivity(DataBean data);

        void showUserMember(DataBean data);

        void showLastMoreEvaluation(GetLastMoreBean data);

        void showArticleRecommend(DataBean data);

        void showActivityRecommend(DataBean data);

        void showFoodPlan(DataBean data);

        void showVirtualAccount(DataBean data);

        void showExperience2(DataBean data);
    }

    /**
     * Every method reports through an HttpCallback and none takes a Context, unlike the
     * Context-taking ResultCallback requests in several sibling contracts.
     */
    public interface HealthReportModel2 extends Refreshable {
        void fetchEvaluationUnit(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        /**
         * Names its map arguments and delivers ShowHealthReportDataBean, the same pairing as
         * fetchWeekHealthReport at the end of this interface.
         */
        void fetchMonthHealthReport(Map<String, String> arguments,
                                    HttpCallback<ShowHealthReportDataBean> showHealthReportDataBeanErrorCallback);

        void fetchMedalUnreadList(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        /**
         * Accepts the step record as Object, so the compiler checks nothing about its shape; the
         * callback still yields a DataBean.
         */
        void saveStepRecord(Object stepRecord, HttpCallback<DataBean> errorCallback);

        void fetchHealthReport(Map<String, String> params, final HttpCallback<DataBean> errorCallback);

        void fetchFlag(Map<String, String> params, HttpCallback<FlagBean> errorCallback);

        void fetchFoodPlan(Map<String, String> params, HttpCallback<FoodPlanDataBean> errorCallback);

        void fetchSplashActivity(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void fetchUserMember(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void fetchLastMoreEvaluation(Map<String, String> params, HttpCallback<GetLastMoreBean> errorCallback);

        void fetchArticleRecommend(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void fetchActivityRecommend(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void fetchVirtualAccount(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void fetchExperience(Map<String, String> params, HttpCallback<DataBean> errorCallback);

        void fetchWeekHealthReport(Map<String, String> arguments,
                                   HttpCallback<ShowHealthReportDataBean> showHealthReportDataBeanErrorCallback);
    }

    /**
     * Each method takes only its input, and the choice of model call and view method is left to
     * the implementation.
     */
    public interface HealthReportPresenter extends ViewMarker {
        void onMedalGetUnReadList(Map<String, String> params);

        void onGetEvaluateUnit(Map<String, String> params);

        /**
         * Mirrors the model's saveStepRecord with the same Object argument but no callback, so the
         * HttpCallback that the model call requires is not passed in by the caller.
         */
        void saveStepRecord(Object stepRecord);

        void getMonthShowHealthReport(Map<String, String> argument);

        void getVirtualUser(Map<String, String> params);

        void saveGetFoodPlan(Map<String, String> params);

        void onUserMemberGetByUserId(Map<String, String> params);

        void getLastEvalua(Map<String, String> params);

        void showExperience(Map<String, String> params);

        void onGetArticleRecommend(Map<String, String> params);

        void getWeekMonthShowHealthReport(Map<String, String> argument);

        void followVirtualAccount(Map<String, String> params);

        void onGetSplashActivity(Map<String, String> params);

        void onGetActivityRecommend(Map<String, String> params);

        void getTargetRecord(Map<String, String> params);
    }
}
