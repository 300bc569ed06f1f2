/*
 * Presenter for DynamicListContract that loads dynamic data through the model, with a progress
 * indicator around each call. requestDynamicIds passes an id list to loadDynamicIds and reports
 * onDynamicListLoaded. requestDynamicList passes a parameter map to loadDynamicList and reports
 * onDynamicIdsLoaded. Both dismiss progress before giving the view either the DataBean or the
 * Throwable.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.DynamicListContract;

import java.util.ArrayList;
import java.util.Map;

public class UploadPresenter extends BasePresenter<DynamicListContract.DynamicListView> implements DynamicListContract.DynamicListPresenter {

    private DynamicListContract.DynamicListModel model;

    public UploadPresenter(DynamicListContract.DynamicListModel model) {
        this.model = model;
        // Also stored in the inherited mModel field, so both fields hold the one model.
        this.mModel = model;
    }

    /**
     * mCollectedIds is handed to the model's loadDynamicIds; the view hears of success only
     * through onDynamicListLoaded.
     */
    @Override
    public void requestDynamicIds(Context mContext, ArrayList<String> mCollectedIds) {
        if (getView() != null) getView().showProgress();
        model.loadDynamicIds(mContext, mCollectedIds, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onDynamicListLoaded(dataBean);
                }
            }

            // Progress is dismissed on failure too, so the indicator does not outlive the request
            // while a view is attached.
            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(t);
                }
            }
        });
    }

    /**
     * The map-based load goes through loadDynamicList and reports success through
     * onDynamicIdsLoaded.
     */
    @Override
    public void requestDynamicList(Map<String, String> mParams, Context mContext) {
        if (getView() != null) getView().showProgress();
        model.loadDynamicList(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onDynamicIdsLoaded(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(t);
                }
            }
        });
    }

    /**
     * The base detach runs first, then the model's refresh.
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }
}
