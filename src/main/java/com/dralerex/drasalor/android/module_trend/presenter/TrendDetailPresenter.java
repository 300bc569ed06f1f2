/*
 * Sends report requests to an injected ReportContract.Presenter and routes each reply to the view.
 * fetchReport goes through loadReport to showReportList, and deleteReport goes through
 * loadReportList to showReport. Both paths send a Throwable to onFail, and both skip the view when
 * none is attached. Detaching runs the base detach, then model.refresh().
 */
package com.dralerex.drasalor.android.module_trend.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_trend.contract.ReportContract;

import java.util.Map;

public class TrendDetailPresenter extends BasePresenter<ReportContract.View2> implements ReportContract.Model {
    private ReportContract.Presenter model;

    public TrendDetailPresenter(ReportContract.Presenter model) {
        this.model = model;
        // The same object is kept in the inherited mModel field as well as in model.
        mModel = model;
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }

    @Override
    public void fetchReport(Map<String, String> params) {
        model.loadReport(params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showReportList(dataBean);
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
    public void deleteReport(Map<String, String> params) {
        // The delete request is sent through loadReportList, and its reply is shown with
        // showReport, not showReportList.
        model.loadReportList(params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showReport(dataBean);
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
