/*
 * Loads a DataBean through a RunRecordSaveModel while the DataView shows a progress indicator.
 * When the reply arrives, the indicator is hidden and then either showData or onFail runs. The
 * show and dismiss calls pair up only if a view is attached both when the request starts and when
 * the callback fires.
 */
package com.gardelia.presenter;

import com.gardelia.contract.DataContract;
import com.gardelia.model.RunRecordSaveModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class SportDetailPresenterImpl extends BasePresenter<DataContract.DataView> implements DataContract.DataPresenter {

    private RunRecordSaveModel model;

    public SportDetailPresenterImpl() {
        this.model = new RunRecordSaveModel();
    }

    @Override
    public void requestData(Map<String, String> paramas) {
        // The spinner is shown before the model call, so it is visible for the whole request. If
        // no view is attached, the request still runs.
        if (getView() != null) getView().showProgress();
        model.loadData(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    // dismissProgress runs before onFail, so the indicator is gone before the
                    // error is presented. The success path below uses the same order.
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showData(dataBean);
                }
            }
        });
    }
}
