/*
 * Submits user info through the model while a progress indicator shows, then reports the result to
 * the view. The shared idling resource from IdlingResourceManager is marked busy before the
 * request and idle again in both callbacks. A test waiting on it therefore resumes only after the
 * answer arrives.
 */
package com.dralerex.drasalor.android.module_main.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.test.IdlingResourceManager;
import com.dralerex.drasalor.android.lib_common.test.SimpleIdlingResource;
import com.dralerex.drasalor.android.module_main.contract.SexSelectionContract;

import java.util.Map;

/**
 * Presenter for the sex selection view. Each submit marks the shared idling resource busy until one of
 * its callbacks runs.
 */
public class SexSelectionPresenter extends BasePresenter<SexSelectionContract.SexSelectionView> {

    private SexSelectionContract.Model model;

    public SexSelectionPresenter(SexSelectionContract.Model model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }

    public void updateUserInfo(final SimpleIdlingResource idlingResource, Map<String,String> map, Context mContext) {
        // This is marked busy before the progress and the request start, so the resource is never
        // idle while the request is in flight.
        IdlingResourceManager.getInstance().getResource().setIdle(false);

        if (getView() != null) {
            getView().showProgress();
        }
        model.updateUserInfo(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    // Both branches dismiss the progress before reporting, which pairs with the
                    // showProgress call made before the request.
                    getView().dismissProgress();
                    getView().onUserInfoSubmitSuccess(dataBean);
                }
                // This runs outside the view check, so the resource is released even when no view
                // is attached to receive the answer.
                IdlingResourceManager.getInstance().getResource().setIdle(true);
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(t);
                }
                // Same release as on success, so a failed submit does not leave a waiting test
                // blocked.
                IdlingResourceManager.getInstance().getResource().setIdle(true);
            }
        });
    }
}
