/*
 * Requests achievement data through a StepTargetCreateModel, with a progress indicator on the
 * AchievementView for the duration. The FlagBean reply goes to showAchievement, and a failure goes
 * to onFail; either way the indicator is dismissed first. If no view is attached when the callback
 * runs, both the dismissal and the result are skipped.
 */
package com.gardelia.presenter;

import com.gardelia.contract.AchievementContract;
import com.gardelia.model.StepTargetCreateModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class SportInfoPresenterImpl extends BasePresenter<AchievementContract.AchievementView> implements AchievementContract.AchievementPresenter {

    private StepTargetCreateModel model;

    public SportInfoPresenterImpl() {
        this.model = new StepTargetCreateModel();
    }

    @Override
    public void requestAchievement(Map<String, String> paramas) {
        // This is guarded separately from the callback. A view that detaches mid-request never
        // gets its dismissProgress call.
        if (getView() != null) getView().showProgress();
        model.loadAchievement(paramas, new HttpCallback<FlagBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The view is fetched again at callback time, and a null view drops the error.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(FlagBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showAchievement(dataBean);
                }
            }
        });
    }
}
