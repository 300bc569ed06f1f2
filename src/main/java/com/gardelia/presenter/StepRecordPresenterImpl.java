/*
 * Serves a step screen through one StepTargetModel with three calls. Step data and target step are
 * read with parameter maps, and a step record is saved with an arbitrary object passed straight to
 * the model. Each success goes to its own StepView method and each failure to the shared onFail.
 * No progress indicator is shown.
 */
package com.gardelia.presenter;

import com.gardelia.bean.TargetStepBean;
import com.gardelia.contract.StepContract;
import com.gardelia.model.StepTargetModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class StepRecordPresenterImpl extends BasePresenter<StepContract.StepView> implements StepContract.StepPresenter {

    /**
     * This is shared by all three calls and created once in the constructor.
     */
    private StepTargetModel model;

    public StepRecordPresenterImpl() {
        this.model = new StepTargetModel();
    }

    @Override
    public void requestStepData(Map<String, String> paramas) {
        // loadStepData results go to showStepRecord.
        model.loadStepData(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The view is looked up again when the callback runs. If it is null, the error is
                // silently skipped.
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showStepRecord(dataBean);
                }
            }
        });
    }

    /**
     * The reply type here is TargetStepBean rather than DataBean. It is delivered to
     * showTargetStep.
     */
    @Override
    public void requestTargetStep(Map<String, String> params) {
        model.loadTargetStep(params, new HttpCallback<TargetStepBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(TargetStepBean data) {
                if (getView() != null) {
                    getView().showTargetStep(data);
                }
            }
        });
    }

    /**
     * The argument is an Object, not a Map, and is handed to model.saveStepRecord unchanged. The
     * presenter does no checking of its shape.
     */
    @Override
    public void saveStepRecord(Object paramas) {
        model.saveStepRecord(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    // The save reply goes to showStepData, which is separate from showStepRecord
                    // used by requestStepData.
                    getView().showStepData(dataBean);
                }
            }
        });
    }
}
