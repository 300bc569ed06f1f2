/*
 * Declares the view, model and presenter for loading a device list. refreshDevices takes only a
 * parameter map, and fetchDeviceList takes no Context either. The model reports through an
 * HttpCallback of DataBean, which is the same type showDevices accepts.
 */
package com.dralerex.drasalor.android.module_test.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DeviceContract {

    public interface DeviceModel extends Refreshable {
        void fetchDeviceList(Map<String, String> params, HttpCallback<DataBean> errorCallback);
    }

    public interface DeviceView extends UserView {
        void showDevices(DataBean dataBean);
    }

    public interface DevicePresenter extends ViewMarker {
        void refreshDevices(Map<String, String> params);
    }
}
