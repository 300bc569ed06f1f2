/*
 * Sends a distance request through a WalkDistanceModel and reports the reply to the attached
 * DistanceView. A DistanceBean goes to showDistance, and an error code and message go to onFail.
 * No progress indicator is shown, and the presenter keeps no state besides its model.
 */
package com.gardelia.presenter;

import com.gardelia.bean.DistanceBean;
import com.gardelia.contract.DistanceContract;
import com.gardelia.model.WalkDistanceModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DistancePresenterImpl extends BasePresenter<DistanceContract.DistanceView> implements DistanceContract.DistancePresenter {

    /**
     * This is built once in the constructor and never replaced, so every request from this
     * presenter goes through the same model.
     */
    private WalkDistanceModel model;

    public DistancePresenterImpl() {
        this.model = new WalkDistanceModel();
    }

    @Override
    public void requestDistance(Map<String, String> paramas) {
        model.loadDistance(paramas, new HttpCallback<DistanceBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // getView() is read again when the callback runs. If it returns null at that
                // moment, the result is dropped and nothing retries it.
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DistanceBean dataBean) {
                if (getView() != null) {
                    getView().showDistance(dataBean);
                }
            }
        });
    }
}
