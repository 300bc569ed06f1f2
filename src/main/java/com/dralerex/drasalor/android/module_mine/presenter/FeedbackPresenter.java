/*
 * Links a block-list screen to its BlockContract.Fetch model. blockUser and unblockUser each pass
 * the map and Context to one model request. Each hands the DataBean reply to the view, or the
 * Throwable to onFail. The two calls share only the model field and can run in any order.
 * onDetachView calls refresh on the model after the inherited detach.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.BlockContract;

import java.util.Map;

public class FeedbackPresenter extends BasePresenter<BlockContract.Callback2> implements BlockContract.Submit {
    /**
     * The same object as the inherited mModel, kept here with its Fetch type for the requests
     * below.
     */
    private BlockContract.Fetch model;

    public FeedbackPresenter(BlockContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void blockUser(Map<String, String> map, Context mContext) {
        // blockUser requests fetchBlockedDetail and reports success to the view through
        // onBlockedList.
        model.fetchBlockedDetail(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // With no view, meaning getView() returns null, the reply is dropped.
                if (getView() != null)
                    getView().onBlockedList(dataBean);
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null)
                    getView().onFail(e);
            }
        });
    }

    @Override
    public void unblockUser(Map<String, String> paramas, Context mContext) {
        // unblockUser requests fetchBlocked and reports success through onUnblocked.
        model.fetchBlocked(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null)
                    getView().onUnblocked(dataBean);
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
        // The inherited detach runs first, then the model is refreshed.
        super.onDetachView();

        model.refresh();
    }
}
