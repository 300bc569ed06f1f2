/*
 * Forwards two account requests from a ProfileContract view to its ProfileContract.Fetch model and
 * routes each asynchronous reply back to the view. Both methods pass the caller's Context and
 * parameter map straight through and wrap the reply in an HttpManager.ResultCallback. Success and
 * failure are delivered only if getView() returns a view at that moment; otherwise the reply is
 * dropped.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.ProfileContract;

import java.util.Map;

public class AccountPresenter extends BasePresenter<ProfileContract.Callback2> implements ProfileContract.Submit {
    private ProfileContract.Fetch model;

    /**
     * The model is kept twice: the typed field serves this class's own calls, and mModel hands the
     * same object to BasePresenter.
     */
    public AccountPresenter(ProfileContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void saveSettings(Map<String, String> map, Context mContext) {
        model.fetchStats(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                // The view is read inside the callback rather than before the request, because the
                // view present when the reply arrives may differ from the one present when it was
                // sent.
                if (getView() != null) {
                    getView().onStats(data);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null) {
                    getView().onFail(throwable);
                }
            }
        });
    }

    @Override
    public void saveProfile(Map<String, String> map, Context mContext) {
        model.fetchProfile(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onProfile(data);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null) {
                    getView().onFail(throwable);
                }
            }
        });
    }
}
