/*
 * Requests messages through the injected MessageModel2 and passes the result to the view:
 * showMessages with the DataBean on success, or onFail with the Throwable on error. Both callbacks
 * skip the view when getView() is null, so replies that arrive after detach are dropped. Detaching
 * calls the base detach and then model.refresh().
 */
package com.dralerex.drasalor.android.module_test.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_test.contract.MessageContract;

import java.util.Map;

public class RankPresenter extends BasePresenter<MessageContract.MessageView> implements MessageContract.MessagePresenter {

    private MessageContract.MessageModel2 model;

    public RankPresenter(MessageContract.MessageModel2 model) {
        this.model = model;
        mModel = model;
    }

    @Override
    public void onMessagesStart(Map<String, String> map, Context mContext) {
        // The caller's map and context are handed to the model unchanged.
        model.requestMessages(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showMessages(data);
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
