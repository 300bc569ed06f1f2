/*
 * Connects a report screen to its ReportContract.Fetch model. Each of the three actions passes the
 * caller's parameter map and Context to one model request, then hands the reply to the view: the
 * DataBean goes to an action-specific callback and a Throwable goes to onFail. The requests are
 * independent of each other, share only the model field and need no call order. On detach, refresh
 * is called on the model.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.ReportContract;

import java.util.Map;

public class AccountPresenter2 extends BasePresenter<ReportContract.Callback2> implements ReportContract.Submit {
    /**
     * Typed handle on the same object that the constructor also stores in the inherited mModel;
     * the methods below call the Fetch requests through it.
     */
    private ReportContract.Fetch model;

    public AccountPresenter2(ReportContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void submitReport(Map<String, String> map, Context mContext) {
        // submitReport goes through fetchReportDetail, and a successful reply reaches the view as
        // onReportSubmitted.
        model.fetchReportDetail(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // When getView() returns null the reply is dropped; it is neither retried nor kept
                // for a later view.
                if (getView() != null) {
                    getView().onReportSubmitted(dataBean);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void cancelReport(Map<String, String> paramas, Context mContext) {
        // cancelReport goes through fetchReports, and its success reaches the view as
        // onReportAppealed.
        model.fetchReports(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onReportAppealed(dataBean);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        // The inherited detach runs to completion before refresh is called on the model.
        super.onDetachView();

        model.refresh();
    }

    @Override
    public void appealReport(Map<String, String> map, Context mContext) {
        // appealReport goes through fetchReportStatus, and its success reaches the view as
        // onReportCancelled.
        model.fetchReportStatus(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onReportCancelled(dataBean);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

}
