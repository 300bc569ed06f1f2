/*
 * Sends bind and unbind requests through DeviceBindModel and reports each DataBean or Throwable
 * back to DeviceBindView. The model is shared with BasePresenter as mModel and refreshed when the
 * view detaches.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_test.contract.DeviceBindContract;

import java.util.Map;

public class ReportDataPresenter extends BasePresenter<DeviceBindContract.DeviceBindView> implements DeviceBindContract.DeviceBindPresenter {
    private DeviceBindContract.DeviceBindModel model;

    public ReportDataPresenter(DeviceBindContract.DeviceBindModel model) {
        this.model = model;
        this.mModel = this.model;
    }

    @Override
    public void onBindStart(Map<String, String> map,Context mContext) {
        // onBindStart issues requestUnbindDevice and shows the answer with showUnbindResult, so
        // callers should go by the request made, not the method name.
        model.requestUnbindDevice(mContext ,map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) getView().showUnbindResult(dataBean);
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) getView().onFail(e);
            }
        });
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // refresh() is called after the base detach logic.
        model.refresh();
    }

    @Override
    public void onUnbindStart(Map<String, String> params, Context mContext) {

        // onUnbindStart issues requestBindDevice and reports through showBindResult. It takes the
        // context second, while the model takes it first.
        model.requestBindDevice(mContext , params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean response) {
                if (getView() != null) getView().showBindResult(response);
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) getView().onFail(e);
            }
        });
    }
}
