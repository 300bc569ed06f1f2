/*
 * Three requests go through SettingsContract2.Model, and each follows the same shape: show
 * progress if a view is attached, call one model fetch with the caller's map and Context, then
 * dismiss progress and pass the DataBean or Throwable to the view. In every callback progress is
 * dismissed before the result or error is delivered. On detach the base class is told first, then
 * model.refresh runs.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.SettingsContract2;

import java.util.Map;

public class SettingsPresenter2 extends BasePresenter<SettingsContract2.View2> implements SettingsContract2.Presenter {
    private SettingsContract2.Model model;

    /**
     * Keeps one model object in both its typed field and the inherited mModel.
     */
    public SettingsPresenter2(SettingsContract2.Model model) {
        this.model = model;
        this.mModel = model;
    }

    /**
     * Calls fetchSettings and shows its result through showSettings.
     */
    @Override
    public void saveProfile(Map<String, String> paramas, Context context) {
        // If no view is attached the request still runs; only the progress indicator is skipped.
        if (getView() != null) {
            getView().showProgress();
        }

        model.fetchSettings(context, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showSettings(bean);
                }
            }

            @Override
            public void onFail(Throwable message) {
                // Dismissing on the failure path too keeps the indicator from staying up after an
                // error.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(message);
                }
            }
        });
    }

    /**
     * Calls fetchProfile; success goes to showResult.
     */
    @Override
    public void saveSettings(Map<String, String> paramas, Context context) {
        if (getView() != null) {
            getView().showProgress();
        }

        model.fetchProfile(context, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showResult(bean);
                }
            }

            @Override
            public void onFail(Throwable message) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(message);
                }
            }
        });
    }

    /**
     * Calls fetchNotifications, passing the caller's map on as given; success goes to showProfile.
     */
    @Override
    public void clearCache(Map<String, String> paramas, Context context) {
        if (getView() != null) {
            getView().showProgress();
        }

        model.fetchNotifications(context, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showProfile(bean);
                }
            }

            @Override
            public void onFail(Throwable message) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(message);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }
}
