/*
 * Links a settings screen to its SettingsContract.Fetch model. saveSettings and savePrivacy each
 * send the map and Context through one model request. Each forwards the DataBean to a view
 * callback, or the Throwable to onFail. They share only the model field. onDetachView refreshes
 * the model after the inherited detach.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.SettingsContract;

import java.util.Map;

public class RecordPresenter extends BasePresenter<SettingsContract.Callback2> implements SettingsContract.Submit {
    /**
     * The same object as the inherited mModel, held with its Fetch type for the requests below.
     */
    private SettingsContract.Fetch model;

    public RecordPresenter(SettingsContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void saveSettings(Map<String, String> map, Context mContext) {
        // saveSettings requests fetchPrivacy, and its success reaches the view as onSettings.
        model.fetchPrivacy(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // A reply that arrives with no view is dropped.
                if (getView() != null) {
                    getView().onSettings(dataBean);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        // The parent detach runs first, then refresh is called on the model.
        super.onDetachView();

        model.refresh();
    }


    @Override
    public void savePrivacy(Map<String, String> map, Context mContext) {
        // savePrivacy requests fetchSettings, and its success reaches the view as onPrivacy.
        model.fetchSettings(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onPrivacy(dataBean);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }
}
