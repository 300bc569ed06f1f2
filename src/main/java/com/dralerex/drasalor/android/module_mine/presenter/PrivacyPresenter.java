/*
 * Relays two points requests from a PointsContract view to its Fetch model: signIn uses
 * fetchPoints and answers through onSignIn, and exchangePoints uses fetchPointsHistory and answers
 * through onPoints. Both pass the caller's Context and map unchanged and send any Throwable to
 * onFail. Replies that arrive while getView() is null are dropped.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.PointsContract;

import java.util.Map;

public class PrivacyPresenter extends BasePresenter<PointsContract.Callback2> implements PointsContract.Submit {
    private PointsContract.Fetch model;

    /**
     * The same model object is kept in the typed field for the calls here and in BasePresenter's
     * mModel.
     */
    public PrivacyPresenter(PointsContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }


    @Override
    public void signIn(Map<String, String> map, Context mContext) {
        model.fetchPoints(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onSignIn(data);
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
    public void exchangePoints(Map<String, String> map, Context mContext) {
        // Neither request in this class toggles a progress indicator; any loading state is left to
        // the view.
        model.fetchPointsHistory(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onPoints(data);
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
