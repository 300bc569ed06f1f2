/*
 * Loads the most recent punch cycle and passes it to the view. submit shows progress and calls the
 * remote's getRecentCycle with the caller's map. Its callback clears the indicator and then
 * reports either the error or the PunchBean through onDataLoaded.
 */
package com.meltaren.view.presenter;

import com.meltaren.bean.PunchBean;
import com.meltaren.view.remote.RecentCycleRemote;
import com.meltaren.view.contract.RecentCycleContract;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class PunchPresenter extends BasePresenter<RecentCycleContract.View2> implements RecentCycleContract.Presenter {

    /**
     * The presenter creates this remote once and reuses it for every submit call.
     */
    private RecentCycleRemote punchModel = new RecentCycleRemote();

    @Override
    public void submit(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }
        punchModel.getRecentCycle(paramas, new HttpCallback<PunchBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Progress is dismissed before the result is reported. This holds on both the
                // error and success paths.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            // The null check is repeated here because the view may differ from the one present
            // when submit ran.
            @Override
            public void onSuccess(PunchBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onDataLoaded(dataBean);
                }
            }
        });
    }
}
