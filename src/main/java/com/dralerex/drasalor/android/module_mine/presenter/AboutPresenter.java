/*
 * Sends one save request through the injected MineContract.Fetch and reports the outcome to the
 * attached MineContract.Callback2 view, with a progress indicator shown while the request is in
 * flight.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.contract.MineContract;

import java.util.Map;

/**
 * Uses HttpCallback, so failures reach the view as a code and message instead of a Throwable.
 */
public class AboutPresenter extends BasePresenter<MineContract.Callback2> implements MineContract.Submit {

    private MineContract.Fetch model;

    /**
     * The same model object is kept both in the typed field and in the inherited mModel.
     */
    public AboutPresenter(MineContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void save(Map<String, String> paramas) {
        // With no view attached the request is still sent; only the progress indicator is skipped.
        if (getView() != null) {
            getView().showProgress();
        }
        model.loadData(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int code, String msg) {
                // The view is looked up again here because the response may arrive after it has
                // been detached; progress is dismissed before the error is reported.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onResult(data);
                }
            }
        });

    }

    /**
     * The base class is notified first, and model.refresh runs after it.
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }

}
