/*
 * Drives the report list screen. It shows progress and calls ReportListRemoteModel to fetch a
 * weekly or monthly page or to delete a report. On reply it dismisses progress and routes the
 * result to the matching view callback, or the error to onFail. Each reply checks getView() again
 * because the view can be null by the time the request finishes, and a reply with no view is
 * discarded. Requests are independent, and nothing orders a delete before a later page load.
 */
package com.dralerex.drasalor.android.module_trend.view.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_trend.bean.DeleteFlagBean;
import com.dralerex.drasalor.android.module_trend.bean.HealthReportBean;
import com.dralerex.drasalor.android.module_trend.view.contract.ReportListContract;
import com.dralerex.drasalor.android.module_trend.view.model.ReportListRemoteModel;

import java.util.Map;

public class ReportListPresenterImpl extends BasePresenter<ReportListContract.ReportListView> implements ReportListContract.ReportListPresenter {

    /**
     * This is the concrete remote model built in the constructor, and every method of this
     * presenter sends through this one instance.
     */
    private ReportListRemoteModel model;

    public ReportListPresenterImpl() {
        model = new ReportListRemoteModel();
    }

    @Override
    public void loadWeekPage(Map<String, String> traceMap) {
        // Skipping progress when no view is attached does not skip the request.
        if (getView() != null) {
            getView().showProgress();
        }
        model.getWeekPage(traceMap, new HttpCallback<HealthReportBean>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                // The client's error code and message reach onFail unchanged, after progress is
                // dismissed.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errorResult, errorMsg);
                }
            }

            @Override
            public void onSuccess(HealthReportBean dataBean) {
                // The page bean is passed on as received, and this presenter does not merge it
                // with earlier pages.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onWeekPageLoaded(dataBean);
                }
            }
        });
    }

    @Override
    public void loadMonthPage(Map<String, String> traceMap) {
        if (getView() != null) {
            getView().showProgress();
        }
        model.getMonthPage(traceMap, new HttpCallback<HealthReportBean>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errorResult, errorMsg);
                }
            }

            @Override
            public void onSuccess(HealthReportBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onMonthPageLoaded(dataBean);
                }
            }
        });
    }

    @Override
    public void deleteWeek(Map<String, String> traceMap) {
        // Deletes use the same progress and error handling as page loads. The view learns the
        // outcome only through onWeekDeleted or onFail, and any list refresh has to be started
        // separately.
        if (getView() != null) {
            getView().showProgress();
        }
        model.deleteWeek(traceMap, new HttpCallback<DeleteFlagBean>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errorResult, errorMsg);
                }
            }

            @Override
            public void onSuccess(DeleteFlagBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onWeekDeleted(dataBean);
                }
            }
        });
    }

    @Override
    public void deleteMonth(Map<String, String> traceMap) {
        if (getView() != null) {
            getView().showProgress();
        }
        model.deleteMonth(traceMap, new HttpCallback<DeleteFlagBean>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errorResult, errorMsg);
                }
            }

            @Override
            public void onSuccess(DeleteFlagBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onMonthDeleted(dataBean);
                }
            }
        });
    }
}
