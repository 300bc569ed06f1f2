/*
 * Passes the problem-list request from a ProblemView to a ProblemModel and sends the result back
 * to the view. The result is dropped when no view is attached, and detaching the view also calls
 * the model's onDestroy.
 */
package com.sl.module_bleskip.viewModel;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;

import java.util.Map;

public class ProblemPresenterImpl extends BasePresenter<ProblemContract.ProblemView> implements ProblemContract.ProblemPresenter {
    private ProblemContract.ProblemModel model;


    public ProblemPresenterImpl(ProblemContract.ProblemModel model) {
        this.model = model;
        // The same model object is held in a typed field for getProblemDeviceList and in
        // BasePresenter's mModel.
        mModel = this.model;
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // Calls onDestroy on the model whose subscriptions were added to its disposables.
        model.onDestroy();
    }

    @Override
    public void getProblemDeviceList(Map<String, String> params, Context mContext) {
        model.getProblemDeviceList(mContext, params, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // The list arrives asynchronously, so a null getView() means the DataBean is
                // discarded.
                if (getView() != null)
                    getView().showProblemDeviceList(dataBean);
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null)
                    getView().onFail(t);
            }
        });

    }
}
