/*
 * Runs three trend queries through an injected TrendDataContract.Presenter, each passing a context
 * and params and sending its reply to a different view method. The names do not pair up one to
 * one. fetchWeekTrend calls loadMonthTrend and showMonthTrend, fetchMonthTrend calls loadWeekTrend
 * and showHealthReport, and fetchHealthReport calls loadHealthReport and showWeekTrend. Every
 * failure goes to onFail(Throwable), and each reply is dropped when no view is attached.
 */
package com.dralerex.drasalor.android.module_trend.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_trend.contract.TrendDataContract;

import java.util.Map;

public class TrendQueryPresenter extends BasePresenter<TrendDataContract.View2> implements TrendDataContract.Model {
    private TrendDataContract.Presenter model;

    public TrendQueryPresenter(TrendDataContract.Presenter model) {
        this.model = model;
        // Kept in the inherited mModel as well, so base-class code sees the same object.
        mModel = model;
    }

    @Override
    public void fetchWeekTrend(Map<String, String> params, Context context) {
        // Despite this method's name, the request goes through loadMonthTrend, and the reply
        // reaches the view through showMonthTrend.
        model.loadMonthTrend(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showMonthTrend(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    @Override
    public void fetchMonthTrend(Map<String, String> params, Context context) {
        // Uses loadWeekTrend, and the result is shown through showHealthReport.
        model.loadWeekTrend(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showHealthReport(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // The model is refreshed only after the base detach has run.
        model.refresh();
    }

    @Override
    public void fetchHealthReport(Map<String, String> params, Context context) {
        // The health report reply is delivered to the view through showWeekTrend.
        model.loadHealthReport(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showWeekTrend(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }
}
