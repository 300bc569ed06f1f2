/*
 * Loads banner data and card data through the injected HomeModel, each with its own request and
 * its own view method. The two requests are independent and may finish in either order. Both send
 * failures to the same onFail, so the view receives the Throwable without knowing which request
 * failed. Replies are dropped when getView() is null, and detaching refreshes the model after the
 * base detach.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_test.contract.HomeContract;

import java.util.Map;

public class SummaryPresenter extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {

    private HomeContract.HomeModel model;

    public SummaryPresenter(HomeContract.HomeModel model) {
        this.model = model;
        mModel = model;
    }

    @Override
    public void onHomeBannerStart(Map<String, String> map, Context mContext) {
        model.requestHomeBanner(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showHomeBanner(dataBean);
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
    public void onHomeCardsStart(Map<String, String> map, Context mContext) {
        // Independent of onHomeBannerStart: calling one does not start or wait for the other.
        model.requestHomeCards(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showHomeCards(data);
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
        // Runs after the base-class detach, as in the other presenters here.
        model.refresh();
    }
}
