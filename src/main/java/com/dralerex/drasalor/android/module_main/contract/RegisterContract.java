package com.dralerex.drasalor.android.module_main.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Unlike the profile contract, this model takes no Context and reports through HttpCallback
 * rather than HttpManager.ResultCallback.
 */
public class RegisterContract {
    public interface RegisterModel extends Refreshable {
        void submitRegistration(Map<String, String> payload, HttpCallback<DataBean> cb);
    }

    public interface RegisterPresenter extends ViewMarker {
        void requestCode(Map<String, String> payload);
    }

    /**
     * The single outcome arrives as a raw DataBean.
     */
    public interface RegisterView extends UserView {
        void onRegistered(DataBean response);
    }
}
