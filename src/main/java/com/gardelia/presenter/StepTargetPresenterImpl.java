/*
 * Requests a summary through a StepRecordDeleteModel, with a progress indicator on the SummaryView
 * for the duration. On reply the indicator is dismissed first, then the DataBean goes to
 * showSummary or the error to onFail. If the view is gone by callback time, both steps are
 * skipped.
 */
package com.gardelia.presenter;

import com.gardelia.contract.SummaryContract;
import com.gardelia.model.StepRecordDeleteModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class StepTargetPresenterImpl extends BasePresenter<SummaryContract.SummaryView> implements SummaryContract.SummaryPresenter {

    /**
     * This is built once in the constructor and shared by every request from this presenter.
     */
    private StepRecordDeleteModel model;

    public StepTargetPresenterImpl() {
        this.model = new StepRecordDeleteModel();
    }

    @Override
    public void requestSummary(Map<String, String> paramas) {
        // The spinner is shown only when a view is attached, but the model call proceeds either
        // way.
        if (getView() != null) getView().showProgress();
        model.loadSummary(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The view is fetched fresh at callback time, so a detached view causes the
                // dismissal and the error to be dropped together.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showSummary(dataBean);
                }
            }
        });
    }
}
