/*
 * Sends a coupon request through CouponContract.Fetch.fetchCoupons and routes the DataBean to
 * onCoupons or the Throwable to onFail, dropping either when getView() is null. Detaching the view
 * also calls refresh on the model.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.CouponContract;

import java.util.Map;

public class CancelPresenter extends BasePresenter<CouponContract.Callback2> implements CouponContract.Submit {
    private CouponContract.Fetch model;

    public CancelPresenter(CouponContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void useCoupon(Map<String, String> map, Context mContext) {
        model.fetchCoupons(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onCoupons(data);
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
        // The base detach runs before model.refresh(), so the model is refreshed only after
        // BasePresenter has handled the detach; keep super first.
        super.onDetachView();
        model.refresh();
    }

}
