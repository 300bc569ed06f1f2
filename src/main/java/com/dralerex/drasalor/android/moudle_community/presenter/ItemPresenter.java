/*
 * Sends replies for a ReplyView. requestSendReply passes the params and Context to the
 * ReplyModel's sendReply, and its callback gives the DataBean to onReplySent or the Throwable to
 * onFail, doing nothing when getView() returns null.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.ReplyContract2;

import java.util.Map;

public class ItemPresenter extends BasePresenter<ReplyContract2.ReplyView> implements ReplyContract2.ReplyPresenter {

    private ReplyContract2.ReplyModel model;

    public ItemPresenter(ReplyContract2.ReplyModel model) {
        this.model = model;
        // The model is held both here and in the base class's mModel field.
        mModel = model;
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // The model's refresh() follows the base detach.
        model.refresh();
    }

    @Override
    public void requestSendReply(Map<String, String> params, Context mContext) {
        // A reply that returns after the view is gone is dropped, not kept for later.
        model.sendReply(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onReplySent(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null){
                    getView().onFail(e);
                }
            }
        });
    }
}
