/*
 * Saves a punch cycle from caller-supplied parameters and passes the result to the attached view.
 * submit shows a progress indicator and hands the map to the remote's saveCycle. The anonymous
 * callback then clears the indicator and passes on either the error code and message or the
 * returned OunchClockCycleBean.
 */
package com.meltaren.view.presenter;

import com.meltaren.bean.OunchClockCycleBean;
import com.meltaren.view.remote.PunchCycleSaveRemote;
import com.meltaren.view.contract.PunchCycleSaveContract;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class ClockCyclePresenter extends BasePresenter<PunchCycleSaveContract.View2> implements PunchCycleSaveContract.Presenter {

    /**
     * The presenter creates one remote instance when it is constructed and reuses it for every
     * submit call.
     */
    private PunchCycleSaveRemote clockCycleModel = new PunchCycleSaveRemote();

    @Override
    public void submit(Map<String, String> paramas) {

        // The view is checked here and again inside each callback. If no view is present at either
        // point, the UI calls are skipped, but the request still goes out.
        if (getView() != null) {
            getView().showProgress();
        }
        // paramas is forwarded unchanged; no keys are added or validated here.
        clockCycleModel.saveCycle(paramas, new HttpCallback<OunchClockCycleBean>() {
            @Override
            public void onError(int errCode, String errMsg) {

                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(OunchClockCycleBean dataBean) {

                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onSaveCycle(dataBean);
                }
            }
        });
    }
}
