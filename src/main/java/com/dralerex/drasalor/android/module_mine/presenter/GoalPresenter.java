/*
 * Links a history screen to its HistoryContract.Fetch model. clearHistory and deleteHistory each
 * send the map and Context through one model request. Each forwards the DataBean reply, or the
 * Throwable, to the view. The two share only the model field. onDetachView calls refresh on the
 * model after the inherited detach.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.HistoryContract;

import java.util.Map;

public class GoalPresenter extends BasePresenter<HistoryContract.Callback2> implements HistoryContract.Submit {
    /**
     * The same object as the inherited mModel, kept with its Fetch type so the calls below need no
     * cast.
     */
    private HistoryContract.Fetch model;

    public GoalPresenter(HistoryContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void clearHistory(Map<String, String> paramas, Context mContext) {
        // clearHistory requests fetchHistoryDetail, and its success reaches the view as onHistory.
        model.fetchHistoryDetail(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // A reply that arrives while getView() is null is dropped.
                if (getView() != null)
                    getView().onHistory(dataBean);
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null)
                    getView().onFail(e);
            }
        });
    }

    @Override
    public void deleteHistory(Map<String, String> paramas, Context mContext) {
        // deleteHistory requests fetchHistory, and its success reaches the view as
        // onHistoryDetail.
        model.fetchHistory(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null)
                    getView().onHistoryDetail(dataBean);
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null)
                    getView().onFail(e);
            }
        });
    }

    @Override
    public void onDetachView() {
        // The model is refreshed only after the inherited detach has run.
        super.onDetachView();

        model.refresh();
    }
}
