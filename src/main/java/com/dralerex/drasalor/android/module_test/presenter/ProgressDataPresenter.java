/*
 * Loads a device list for DeviceView through an UploadRepository that the presenter creates
 * itself. Progress is shown before the request and dismissed on either outcome, before the
 * DataBean or the code and message are passed on.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.contract.DeviceContract;
import com.dralerex.drasalor.android.module_test.evaluation.UploadRepository;

import java.util.Map;

public class ProgressDataPresenter extends BasePresenter<DeviceContract.DeviceView> implements DeviceContract.DevicePresenter {
    /**
     * Created together with the presenter rather than passed in, so one repository instance serves
     * every refresh.
     */
    private UploadRepository remote = new UploadRepository();

    @Override
    public void refreshDevices(Map<String, String> params) {
        if (getView() != null) getView().showProgress();
        remote.fetchDeviceList(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int code, String msg) {
                // HttpCallback reports a failure as an int code and a message, not a Throwable,
                // and progress is dismissed only while a view is attached.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showDevices(dataBean);
                }
            }
        });
    }
}
