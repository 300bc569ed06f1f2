/*
 * Drives the report detail screen. Each load method shows progress on the attached view and asks
 * ReportDetailRemoteModel for weekly or monthly details or items. On reply it dismisses progress
 * and delivers either the bean to its matching view callback or the error to onFail. The view is
 * looked up again inside each callback because the reply arrives later and getView() may return
 * null by then; with no view, the result is dropped. The presenter owns one model instance and
 * keeps no other state, so concurrent loads are neither tracked nor cancelled.
 */
package com.dralerex.drasalor.android.module_trend.view.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.HealthReportDetailsBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_trend.bean.HealthReportItem;
import com.dralerex.drasalor.android.module_trend.view.contract.ReportDetailContract;
import com.dralerex.drasalor.android.module_trend.view.model.ReportDetailRemoteModel;

import java.util.Map;

public class ReportDetailPresenterImpl extends BasePresenter<ReportDetailContract.ReportDetailView> implements ReportDetailContract.ReportDetailPresenter {

    /**
     * Created once per presenter and reused for every request.
     */
    private ReportDetailRemoteModel model;

    public ReportDetailPresenterImpl() {
        model = new ReportDetailRemoteModel();
    }

    @Override
    public void loadWeekDetails(Map<String, String> traceMap) {
        // A null view here skips showing progress, but the request is still sent. Its reply is
        // shown only if a view is present by the time it arrives.
        if (getView() != null) {
            getView().showProgress();
        }
        model.getWeekDetails(traceMap, new HttpCallback<HealthReportDetailsBean>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                // Progress is dismissed before the failure is reported, so the view handles onFail
                // after dismissProgress. If the view is null, neither call happens.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errorResult, errorMsg);
                }
            }

            @Override
            public void onSuccess(HealthReportDetailsBean dataBean) {
                // On success the bean goes to onWeekDetailsLoaded exactly as received.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onWeekDetailsLoaded(dataBean);
                }
            }
        });
    }

    @Override
    public void loadMonthDetails(Map<String, String> traceMap) {
        if (getView() != null) {
            getView().showProgress();
        }
        model.getMonthDetails(traceMap, new HttpCallback<HealthReportDetailsBean>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errorResult, errorMsg);
                }
            }

            @Override
            public void onSuccess(HealthReportDetailsBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onMonthDetailsLoaded(dataBean);
                }
            }
        });
    }

    @Override
    public void loadMonthItem(Map<String, String> traceMap) {
        if (getView() != null) {
            getView().showProgress();
        }
        model.getMonthItem(traceMap, new HttpCallback<HealthReportItem>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errorResult, errorMsg);
                }
            }

            @Override
            public void onSuccess(HealthReportItem dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onMonthItemLoaded(dataBean);
                }
            }
        });
    }

    @Override
    public void loadWeekItem(Map<String, String> traceMap) {
        if (getView() != null) {
            getView().showProgress();
        }
        // Item loads follow the same show, request and dismiss sequence as the detail loads,
        // differing only in the model method and the view callback.
        model.getWeekItem(traceMap, new HttpCallback<HealthReportItem>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errorResult, errorMsg);
                }
            }

            @Override
            public void onSuccess(HealthReportItem dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onWeekItemLoaded(dataBean);
                }
            }
        });
    }
}
