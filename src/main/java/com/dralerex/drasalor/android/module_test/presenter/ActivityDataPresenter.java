/*
 * Forwards a settings map to SettingModel.loadSettings and passes the resulting DataBean or
 * Throwable back to the attached SettingView. The model's refresh() is called when the view
 * detaches.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_test.contract.SettingContract;

import java.util.Map;

public class ActivityDataPresenter extends BasePresenter<SettingContract.SettingView> implements SettingContract.SettingPresenter {
    private SettingContract.SettingModel model;

    public ActivityDataPresenter(SettingContract.SettingModel model) {
        this.model = model;
        // mModel is the BasePresenter field, and assigning it gives the base class the same model
        // instance.
        this.mModel = this.model;
    }

    @Override
    public void saveSettings(Map<String, String> map,Context mContext) {
        model.loadSettings(mContext ,map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // getView() is checked again here because the answer arrives asynchronously, and
                // the view may have detached by then.
                if (getView() != null) getView().showSettings(dataBean);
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
        // refresh() runs only after the base class's detach logic has finished.
        model.refresh();
    }
}
