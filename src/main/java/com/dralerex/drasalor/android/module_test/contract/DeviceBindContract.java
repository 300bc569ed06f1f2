/*
 * Declares the contract for binding and unbinding a device: a view that shows each outcome, a
 * model that sends the two requests, and a presenter with one start method per request. Both model
 * calls take a Context, a string parameter map and an HttpManager.ResultCallback of DataBean,
 * which is the type both view methods accept.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class DeviceBindContract {
    public interface DeviceBindView extends UserView {
        void showBindResult(DataBean data);

        void showUnbindResult(DataBean data);
    }

    public interface DeviceBindModel extends Refreshable {
        void requestBindDevice(Context context, Map<String, String> params,
                               HttpManager.ResultCallback<DataBean> callback);

        void requestUnbindDevice(Context context, Map<String, String> params,
                                 HttpManager.ResultCallback<DataBean> callback);
    }

    public interface DeviceBindPresenter extends ViewMarker {
        /**
         * Takes the parameter map first and the Context second, which is the reverse of the
         * model's argument order.
         */
        void onBindStart(Map<String, String> params, Context ctx);

        void onUnbindStart(Map<String, String> params, Context ctx);
    }
}
