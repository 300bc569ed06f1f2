package com.dralerex.drasalor.android.module_main.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_main.contract.ReportContract;

import java.util.Map;

/**
 * Report presenter for ReportView2. Results reach the view only while it is attached.
 */
public class ListPresenter extends BasePresenter<ReportContract.ReportView2> implements ReportContract.ReportPresenter {

    private ReportContract.ReportModel model;

    public ListPresenter(ReportContract.ReportModel model) {
        this.model = model;
        this.mModel = model;
    }

    /**
     * Goes through model.submitReport and reports success with onReportLoaded.
     */
    @Override
    public void loadReportTemplate(Map<String, String> paramas, Context mContext) {
        model.submitReport(mContext,paramas,new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onReportLoaded(data);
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
        model.refresh();
    }

    /**
     * Goes through model.fetchReport and reports success with onReportSubmitted.
     */
    @Override
    public void cancelReport(final Map<String, String> paramas, Context mContext) {
        model.fetchReport(mContext,paramas,new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onReportSubmitted(dataBean);
                }
            }

            // Both requests share onFail, so a failure does not say which call failed.
            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }
}
