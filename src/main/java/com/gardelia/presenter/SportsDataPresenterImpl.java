/*
 * Serves a history screen through one StepRecordManageModel. Both requests show a progress
 * indicator before calling the model, and both dismiss it before delivering the reply.
 * requestHistory calls loadHistory and ends in showHistoryStatistic, while requestHistoryStatistic
 * calls loadHistoryStatistic and ends in showHistory. Both use DataBean and the same onFail, so
 * only the success method tells the view which reply it received.
 */
package com.gardelia.presenter;

import com.gardelia.contract.HistoryContract;
import com.gardelia.model.StepRecordManageModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class SportsDataPresenterImpl extends BasePresenter<HistoryContract.HistoryView> implements HistoryContract.HistoryPresenter {

    /**
     * This is shared by both requests and created once in the constructor.
     */
    private StepRecordManageModel model;

    public SportsDataPresenterImpl() {
        this.model = new StepRecordManageModel();
    }

    @Override
    public void requestHistory(Map<String, String> paramas) {
        // If no view is attached yet, the spinner is skipped but the request is still sent.
        if (getView() != null) getView().showProgress();
        model.loadHistory(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The view is read again at callback time. If it is null, neither dismissProgress
                // nor onFail runs.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showHistoryStatistic(dataBean);
                }
            }
        });
    }

    /**
     * This mirrors requestHistory but reaches loadHistoryStatistic, and its reply is delivered to
     * showHistory.
     */
    @Override
    public void requestHistoryStatistic(Map<String, String> paramas) {
        if (getView() != null) getView().showProgress();
        model.loadHistoryStatistic(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showHistory(dataBean);
                }
            }
        });
    }
}
