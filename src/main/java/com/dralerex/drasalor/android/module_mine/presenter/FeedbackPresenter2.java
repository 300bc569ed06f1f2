/*
 * Sends a logout request through LogoutContract.Model with the caller's parameters and Context,
 * and gives the attached view either the DataBean through showLogout or the Throwable through
 * onFail.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.LogoutContract;

import java.util.Map;

public class FeedbackPresenter2 extends BasePresenter<LogoutContract.View2> implements LogoutContract.Presenter {
    private LogoutContract.Model model;

    /**
     * model and the inherited mModel refer to the same object.
     */
    public FeedbackPresenter2(LogoutContract.Model model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void submitLogout(Map<String, String> paramas, Context context) {
        model.fetchLogout(context, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean bean) {
                // Checked on each callback because the response may come after the view is gone.
                if (getView() != null) {
                    getView().showLogout(bean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    /**
     * Notifies the base class first, then calls model.refresh.
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }
}
