/*
 * Fetches weight data for the date parameters the caller supplies and passes it to the view.
 * submit shows progress and calls the remote's getWeightByDate. The callback clears progress and
 * then delivers either the error code and message or the GetWeightByDateBean through onDataLoaded.
 */
package com.meltaren.view.presenter;

import com.meltaren.bean.GetWeightByDateBean;
import com.meltaren.view.remote.WeightByDateRemote;
import com.meltaren.view.contract.WeightByDateContract;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class WeightByDatePresenter extends BasePresenter<WeightByDateContract.View2> implements WeightByDateContract.Presenter {

    /**
     * The presenter holds this one remote for its lifetime and reuses it across submit calls.
     */
    private WeightByDateRemote weightModel = new WeightByDateRemote();

    @Override
    public void submit(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }
        // The date parameters are passed through untouched; their keys and format are set by the
        // caller and the remote.
        weightModel.getWeightByDate(paramas, new HttpCallback<GetWeightByDateBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(GetWeightByDateBean dataBean) {
                // Both outcomes dismiss progress first, so the indicator is cleared whenever a
                // view is present at response time.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onDataLoaded(dataBean);
                }
            }
        });
    }
}
