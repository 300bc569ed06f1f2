/*
 * Fetches today's availability flag and passes it to the view. submit shows progress and calls the
 * remote's getTodayAvailability. Its callback clears the indicator and then hands the view either
 * the error or the FlagBean through onDataLoaded.
 */
package com.meltaren.view.presenter;

import com.meltaren.view.remote.TodayAvailabilityRemote;
import com.meltaren.view.contract.TodayAvailabilityContract;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FlagPresenter extends BasePresenter<TodayAvailabilityContract.View2> implements TodayAvailabilityContract.Presenter {

    /**
     * The presenter holds this remote for its whole lifetime; each submit call reuses it.
     */
    private TodayAvailabilityRemote flagModel = new TodayAvailabilityRemote();

    @Override
    public void submit(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }
        flagModel.getTodayAvailability(paramas, new HttpCallback<FlagBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // getView() is read again at response time rather than cached. A view that is gone
                // when the reply arrives therefore receives neither dismissProgress nor the
                // result.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(FlagBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onDataLoaded(dataBean);
                }
            }
        });
    }
}
