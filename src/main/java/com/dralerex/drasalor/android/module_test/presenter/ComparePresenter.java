/*
 * Forwards a diet-list request from the view to the injected DietModel and hands back the
 * asynchronous reply: a DataBean on success goes to showDietList, and a Throwable on failure goes
 * to the view's onFail. Both callbacks check getView() first, so a reply that arrives after the
 * view is detached is dropped.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_test.contract.DietContract;

import java.util.Map;

public class ComparePresenter extends BasePresenter<DietContract.DietView> implements DietContract.DietPresenter {

    private DietContract.DietModel model;

    public ComparePresenter(DietContract.DietModel model) {
        this.model = model;
        mModel = model;
    }

    @Override
    public void onDietListStart(Map<String, String> map, Context mContext) {
        model.requestDietList(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showDietList(dataBean);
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
    public void onDetachView() {
        super.onDetachView();
        // Runs after the base-class detach, so the model is refreshed once the view has been let
        // go.
        model.refresh();
    }
}
