/*
 * Requests goal data through a StepRecordQueryModel and passes the DataBean reply to the
 * GoalView's showGoal, or the error to onFail. No progress indicator is shown, and nothing besides
 * the model is kept.
 */
package com.gardelia.presenter;

import com.gardelia.contract.GoalContract;
import com.gardelia.model.StepRecordQueryModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class StepDataPresenterImpl extends BasePresenter<GoalContract.GoalView> implements GoalContract.GoalPresenter {

    /**
     * This is made in the constructor and never reassigned.
     */
    private StepRecordQueryModel model;

    public StepDataPresenterImpl() {
        this.model = new StepRecordQueryModel();
    }

    @Override
    public void requestGoal(Map<String, String> paramas) {
        model.loadGoal(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // getView() is checked at callback time. A null view causes the error to be
                // dropped rather than held.
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showGoal(dataBean);
                }
            }
        });
    }
}
