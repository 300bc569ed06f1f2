/*
 * Sends a registration request to a SettingsModel and reports the result to the view. The model is
 * created inline with the presenter, not passed in. Failures reach the view as a separate code and
 * message, without wrapping, and a success goes to onRegistered; both are skipped when getView()
 * is null.
 */
package com.dralerex.drasalor.android.module_main.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_main.contract.RegisterContract;
import com.dralerex.drasalor.android.module_main.model.SettingsModel;

import java.util.Map;

public class SubmitPresenter extends BasePresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    /**
     * Each presenter instance creates its own SettingsModel at construction.
     */
    private SettingsModel model = new SettingsModel();

    @Override
    public void requestCode(Map<String, String> paramas) {
        // The parameter map is passed to submitRegistration unchanged.
        model.submitRegistration(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    // The code and message arrive as two arguments, the same form HttpCallback
                    // delivers them in.
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().onRegistered(bean);
                }
            }
        });
    }
}
