/*
 * Asks the remote's getDateByExists whether data exists for the given parameters, then forwards
 * the DataBean or the error to the view. Unlike the other presenters here, it neither shows nor
 * dismisses a progress indicator.
 */
package com.meltaren.view.presenter;

import com.meltaren.view.remote.EvaluaDateRemote;
import com.meltaren.view.contract.EvaluaDateContract;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class HealthDataPresenter extends BasePresenter<EvaluaDateContract.View2> implements EvaluaDateContract.Presenter {

    private EvaluaDateRemote healthModel = new EvaluaDateRemote();

    @Override
    public void submit(Map<String, String> paramas) {
        // No showProgress call precedes this request. The view only ever receives onFail or
        // onDataLoaded from it.
        healthModel.getDateByExists(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The null check sits inside the callback, so a view that is absent at response
                // time is skipped without error.
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onDataLoaded(dataBean);
                }
            }
        });
    }
}
