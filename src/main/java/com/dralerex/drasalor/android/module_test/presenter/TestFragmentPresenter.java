/*
 * Drives the health report screen: each public method passes its input to one HealthReportModel2
 * fetch and routes the typed result to one HealthReportView method. Most methods also send the
 * code and message to onFail. Only getLastEvalua and saveGetFoodPlan show progress first; those
 * two and saveStepRecord dismiss it when the call completes. The model is shared with
 * BasePresenter as mModel and refreshed on detach. Method, fetch and view method names often
 * differ, so trace each call rather than relying on the names.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodPlanDataBean;
import com.dralerex.drasalor.android.lib_common.bean.ShowHealthReportDataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.test.IdlingResourceManager;
import com.dralerex.drasalor.android.module_test.bean.GetLastMoreBean;
import com.dralerex.drasalor.android.module_test.contract.HealthReportContract;

import java.io.Serializable;
import java.util.Map;

/**
 * Because the class implements Serializable, serializing it also serializes its non-transient
 * fields, model included, so the model's runtime type must support that.
 */
public class TestFragmentPresenter extends BasePresenter<HealthReportContract.HealthReportView> implements HealthReportContract.HealthReportPresenter, Serializable {
    private HealthReportContract.HealthReportModel2 model;

    public TestFragmentPresenter(HealthReportContract.HealthReportModel2 model) {
        this.model = model;
        this.mModel = this.model;
    }

    @Override
    public void getVirtualUser(Map<String, String> paramas)
    {
        
        // getVirtualUser calls fetchHealthReport and shows the DataBean with showExperience2.
        model.fetchHealthReport(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) getView().onFail(code, msg);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) getView().showExperience2(dataBean);
            }
        });
    }

    @Override
    public void getTargetRecord(Map<String, String> paramas) {
        
        // getTargetRecord calls fetchActivityRecommend, and the result goes to showEvaluationUnit.
        model.fetchActivityRecommend(paramas,  new HttpCallback<DataBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) getView().onFail(code, msg);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) getView().showEvaluationUnit(dataBean);
            }
        });
    }

    @Override
    public void getLastEvalua(Map<String, String> paramas) {
        
        // The progress shown here is dismissed in both callbacks below, but only if a view is
        // still attached.
        if (getView() != null) getView().showProgress();
        model.fetchLastMoreEvaluation(paramas, new HttpCallback<GetLastMoreBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(code, msg);
                    // The idling resource is set idle only when a view is still attached; after a
                    // detach it is left unchanged.
                    IdlingResourceManager.getInstance().getResource().setIdle(true);
                }
            }

            @Override
            public void onSuccess(GetLastMoreBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showLastMoreEvaluation(dataBean);
                    IdlingResourceManager.getInstance().getResource().setIdle(true);
                }
            }
        });
    }

    @Override
    public void getWeekMonthShowHealthReport(Map<String, String> paramas) {
        
        getView();
        // Requests fetchMonthHealthReport and shows the result through showHealthReport.
        model.fetchMonthHealthReport(paramas, new HttpCallback<ShowHealthReportDataBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) getView().onFail(code, msg);
            }

            @Override
            public void onSuccess(ShowHealthReportDataBean dataBean) {
                if (getView() != null) getView().showHealthReport(dataBean);
            }
        });
    }

    @Override
    public void getMonthShowHealthReport(Map<String, String> paramas) {
        
        // 不显示loading
        getView();
        // Requests fetchWeekHealthReport and shows the result through showWeekHealthReport.
        model.fetchWeekHealthReport(paramas, new HttpCallback<ShowHealthReportDataBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null)
                    getView().onFail(code, msg);
            }

            @Override
            public void onSuccess(ShowHealthReportDataBean dataBean) {
                if (getView() != null) getView().showWeekHealthReport(dataBean);
            }
        });
    }

    @Override
    public void saveStepRecord(Object paramas) {
        // The untyped Object goes to model.saveStepRecord unchanged. Both outcomes dismiss
        // progress even though this method shows none, and a success goes to
        // showMonthHealthReport.
        model.saveStepRecord(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showMonthHealthReport(dataBean);
                }
            }
        });
    }

    @Override
    public void saveGetFoodPlan(Map<String, String> paramas) {
        
        if (getView() != null) {
            getView().showProgress();
        }
        model.fetchFoodPlan(paramas, new HttpCallback<FoodPlanDataBean>() {
            // On failure only the progress is dismissed, and no code or message reaches the view.
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().dismissProgress();
                }
            }

            @Override
            public void onSuccess(FoodPlanDataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showFoodPlanData(dataBean);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // refresh() runs after the base class has detached the view.
        model.refresh();
    }

    @Override
    public void onGetSplashActivity(Map<String, String> paramas) {
        // onGetSplashActivity calls fetchExperience and shows the result with
        // showArticleRecommend.
        model.fetchExperience(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) getView().onFail(code, msg);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) getView().showArticleRecommend(dataBean);
            }
        });
    }

    @Override
    public void onGetArticleRecommend(Map<String, String> paramas) {
        // onGetArticleRecommend calls fetchUserMember and shows the result with
        // showVirtualAccount.
        model.fetchUserMember(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) getView().onFail(code, msg);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) getView().showVirtualAccount(dataBean);
            }
        });
    }


    @Override
    public void onGetEvaluateUnit(Map<String, String> paramas) {
        // onGetEvaluateUnit calls fetchVirtualAccount and shows the result with showFoodPlan.
        model.fetchVirtualAccount(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) getView().onFail(code, msg);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) getView().showFoodPlan(dataBean);
            }
        });
    }

    @Override
    public void followVirtualAccount(Map<String, String> paramas) {
        // followVirtualAccount calls fetchEvaluationUnit and shows the result with
        // showActivityRecommend. Failures are not passed to the view.
        model.fetchEvaluationUnit(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int code, String msg) {
                getView();
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) getView().showActivityRecommend(dataBean);
            }
        });
    }

    @Override
    public void showExperience(Map<String, String> paramas) {
        // showExperience calls fetchFlag, which returns a FlagBean, and passes it to showFlag.
        model.fetchFlag(paramas, new HttpCallback<FlagBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) getView().onFail(code, msg);
            }

            @Override
            public void onSuccess(FlagBean data) {
                if (getView() != null) getView().showFlag(data);
            }
        });
    }

    @Override
    public void onUserMemberGetByUserId(Map<String, String> paramas) {

        // onUserMemberGetByUserId calls fetchSplashActivity and shows the result with
        // showSplashActivity.
        model.fetchSplashActivity(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) getView().onFail(code, msg);
            }

            @Override
            public void onSuccess(DataBean splashBean) {
                if (getView() != null) getView().showSplashActivity(splashBean);
            }
        });
    }

    @Override
    public void onGetActivityRecommend(Map<String, String> paramas) {
        // onGetActivityRecommend calls fetchMedalUnreadList and shows the result with
        // showUserMember.
        model.fetchMedalUnreadList(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) getView().onFail(code, msg);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) getView().showUserMember(dataBean);
            }
        });
    }

    @Override
    public void onMedalGetUnReadList(Map<String, String> paramas) {
        // onMedalGetUnReadList calls fetchArticleRecommend and shows the result with
        // showMedalUnreadList.
        model.fetchArticleRecommend(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) getView().onFail(code, msg);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) getView().showMedalUnreadList(dataBean);
            }
        });
    }
}
