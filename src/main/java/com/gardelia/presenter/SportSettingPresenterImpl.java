/*
 * Fetches today's data through a RunDistanceModel and reports it to the attached TodayDataView. A
 * DataBean reply goes to showTodayData, and a failure goes to onFail. No progress indicator is
 * shown, and the model is the only state kept.
 */
package com.gardelia.presenter;

import com.gardelia.contract.TodayDataContract;
import com.gardelia.model.RunDistanceModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class SportSettingPresenterImpl extends BasePresenter<TodayDataContract.TodayDataView> implements TodayDataContract.TodayDataPresenter {

    /**
     * This is built once per presenter in the constructor, so every request from this instance
     * uses it.
     */
    private RunDistanceModel model;

    public SportSettingPresenterImpl() {
        this.model = new RunDistanceModel();
    }

    @Override
    public void requestTodayData(Map<String, String> paramas) {
        model.loadTodayData(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The view is resolved when the callback fires. A null view at that time means the
                // error is discarded.
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showTodayData(dataBean);
                }
            }
        });
    }
}
