/*
 * Declares the Report contract, whose Model mostly reports DataBean through HttpCallback but uses
 * FlagBean, ShowHealthReportDataBean, FoodPlanDataBean and GetLastMoreBean for five methods, each
 * paired with a View2 method of the same type. No Model method here takes a Context, and
 * buriedPoint takes no callback. Every Presenter method takes a String map except saveStepRecord.
 */
package com.dralerex.drasalor.android.module_test.contract;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodPlanDataBean;
import com.dralerex.drasalor.android.lib_common.bean.ShowHealthReportDataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.bean.GetLastMoreBean;

import java.util.Map;

public class Report {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {
        void fetchFlag(Map<String, String> paramsMap, HttpCallback<FlagBean> callback);
        /**
         * fetchHealthReport and fetchWeekHealthReport share ShowHealthReportDataBean as their
         * result type, so View2 keeps them apart through showHealthReport and showWeekHealthReport
         * rather than by type.
         */
        void fetchHealthReport(Map<String, String> paramsMap, HttpCallback<ShowHealthReportDataBean> callback);

        void fetchFoodPlan(Map<String, String> paramsMap, HttpCallback<FoodPlanDataBean> callback);
        void fetchWeekHealthReport(Map<String, String> paramsMap, HttpCallback<ShowHealthReportDataBean> callback);
        void fetchReportDetail(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        /**
         * Takes a plain Object instead of a String map, so the compiler cannot check what the
         * request carries.
         */
        void fetchReportByObject(Object requestObj, HttpCallback<DataBean> callback);
        void fetchReportSummary(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchReportTrend(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchReportCompare(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        /**
         * Has no callback, so callers get no result or failure back through this contract; the
         * Presenter declares a method with the same name and parameter.
         */
        void buriedPoint(Map<String, String> paramsMap);
        void fetchReportItems(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchReportStatus(Map<String, String> paramsMap, HttpCallback<DataBean> callback);
        void fetchReportDetailList(Map<String, String> paramsMap, HttpCallback<DataBean> callback);

        /**
         * GetLastMoreBean comes from this module's own bean package, unlike the other result
         * types, which are imported from lib_common.
         */
        void fetchLastMore(Map<String, String> paramsMap, HttpCallback<GetLastMoreBean> callback);

        void fetchReportHistory(Map<String, String> paramsMap, HttpCallback<DataBean> callback);

        void fetchReportRank(Map<String, String> paramsMap, HttpCallback<DataBean> callback);

    }

    public interface View2 extends BaseView {
        void showFlag(FlagBean flagBean);

        void showHealthReport(ShowHealthReportDataBean healthReportBean);
        void showFoodPlan(FoodPlanDataBean flagBean);
        void showWeekHealthReport(ShowHealthReportDataBean healthReportBean);

        void showReportDetail(DataBean dataBean);

        void showLastMore(GetLastMoreBean getLastMoreBean);

        void showReportSummary(DataBean dataBean);

        void showReportTrend(DataBean dataBean);

        void showReportCompare(DataBean dataBean);

        void showReportItems(DataBean dataBean);

        void showReportStatus(DataBean dataBean);

        void showReportDetailList(DataBean dataBean);

        void showReportHistory(DataBean dataBean);

        void showReportRank(DataBean dataBean);

        void showReportByObject(DataBean dataBean);
    }

    /**
     * Method names here do not repeat the Model's fetch names, so these signatures do not fix
     * which model call each one drives.
     */
    public interface Presenter extends IPresenter {

        void onGetEvaluateUnit(Map<String, String> paramsMap);
        /**
         * Like fetchReportByObject, this accepts a plain Object, so nothing at compile time
         * restricts what is passed.
         */
        void saveStepRecord(Object easeBean);
        void getLastEvalua(Map<String, String> paramsMap);
        void showExperience(Map<String, String> paramsMap);
        void onGetSplashActivity(Map<String, String> paramsMap);
        void onGetArticleRecommend(Map<String, String> paramsMap);
        void onGetActivityRecommend(Map<String, String> paramsMap);
        void onMedalGetUnReadList(Map<String, String> paramsMap);
        void onUserMemberGetByUserId(Map<String, String> paramsMap);
        void buriedPoint(Map<String, String> paramsMap);
        void getMonthShowHealthReport(Map<String, String> paramsMap);
        void saveGetFoodPlan(Map<String, String> paramsMap);
        void getWeekMonthShowHealthReport(Map<String, String> paramsMap);
        void getTargetRecord(Map<String, String> paramsMap);
        void followVirtualAccount(Map<String, String> paramsMap);
        /**
         * VirtualUser.Presenter declares getVirtualUser with the same parameter type, so a single
         * method in one class could satisfy both presenters.
         */
        void getVirtualUser(Map<String, String> paramsMap);
    }
}
