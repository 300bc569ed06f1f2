/*
 * Requests scale data through the injected ScaleModel and forwards the asynchronous reply:
 * showScaleData receives the DataBean on success, and onFail receives the Throwable on error. The
 * getView() checks stop a late reply from reaching a detached view, and detaching refreshes the
 * model after the base detach.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_test.contract.ScaleContract;

import java.util.Map;

public class ReportPresenter extends BasePresenter<ScaleContract.ScaleView> implements ScaleContract.ScalePresenter {

    private ScaleContract.ScaleModel model;

    public ReportPresenter(ScaleContract.ScaleModel model) {
        this.model = model;
        // Also assigned to the base-class field; requests go through the typed field.
        mModel = model;
    }

    @Override
    public void onScaleStart(Map<String, String> map, Context mContext) {
        model.requestScaleData(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showScaleData(data);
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
        super.onDetachView();
        model.refresh();
    }
}
