/*
 * Connects the diet-record view to DietRecordModel: a request shows progress, starts the model
 * call, and on either outcome dismisses progress before passing the error or the existing-dates
 * bean to the view.
 */
package com.lanrevio.view.presenter;

import com.lanrevio.bean.ExistDateDataBean;
import com.lanrevio.view.contract.DietRecordContract;
import com.lanrevio.view.model.DietRecordModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietRecordPresenter extends BasePresenter<DietRecordContract.View2>
        implements DietRecordContract.Presenter {

    /**
     * One model per presenter, created with it and reused for every request.
     */
    private DietRecordModel model = new DietRecordModel();

    @Override
    public void requestExistDates(Map<String, String> paramas) {
        if (getView() != null)
            getView().showProgress();
        model.loadExistDates(paramas, new HttpCallback<ExistDateDataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Checked again because the view may be null when the response arrives; the result
                // is then dropped and progress is not dismissed here.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(ExistDateDataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onExistDatesLoaded(dataBean);
                }
            }
        });
    }
}
