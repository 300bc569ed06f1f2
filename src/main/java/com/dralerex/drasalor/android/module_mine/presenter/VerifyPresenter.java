/*
 * Saves an address for an AddressContract view. It shows progress, calls fetchAddress on the Fetch
 * model with the caller's Context and map, then closes progress and delivers the DataBean through
 * onAddress or the Throwable through onFail. Replies that come back while getView() is null are
 * dropped, and detaching the view also refreshes the model.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.AddressContract;

import java.util.Map;

public class VerifyPresenter extends BasePresenter<AddressContract.Callback2> implements AddressContract.Submit {
    private AddressContract.Fetch model;

    /**
     * One model object is kept in the typed field and in BasePresenter's mModel.
     */
    public VerifyPresenter(AddressContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void saveAddress(Map<String, String> map, Context mContext) {
        if (getView() != null) {
            getView().showProgress();
        }
        model.fetchAddress(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onAddress(data);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(throwable);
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
