/*
 * Forwards five message actions from a MessageContract view to its Fetch model, pairing each model
 * fetch with one view callback through an HttpManager.ResultCallback. Every method passes the
 * caller's Context and map untouched and delivers the DataBean to its own view method or the
 * Throwable to the shared onFail. Each method does nothing when getView() is null by the time the
 * reply arrives, and none of them shows progress. Detaching the view also asks the model to
 * refresh.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.MessageContract;

import java.util.Map;

public class RelationPresenter extends BasePresenter<MessageContract.Callback2> implements MessageContract.Submit {
    private MessageContract.Fetch model;

    /**
     * The model is held both in the typed field used below and in BasePresenter's mModel.
     */
    public RelationPresenter(MessageContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void reportMessage(Map<String, String> map, Context mContext) {
        model.fetchMessages(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onReported(data);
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
    public void sendMessage(Map<String, String> map, Context mContext) {
        model.fetchNotices(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onSent(data);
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
    public void markRead(Map<String, String> map, Context mContext) {
        // markRead's reply is delivered to onDeleted, and deleteMessage's reply below goes to
        // onRead; the view learns the outcome only from which callback fires, so changing either
        // pairing also changes what the view's handlers receive.
        model.fetchReplies(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onDeleted(data);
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
    public void deleteMessage(Map<String, String> map, Context mContext) {
        model.fetchLikes(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onRead(data);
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
    public void clearMessages(Map<String, String> map, Context mContext) {
        // clearMessages uses fetchUnread and answers through onCleared; as elsewhere, a failure
        // goes to the single onFail(Throwable) shared by all five methods.
        model.fetchUnread(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onCleared(data);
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
        // The base detach runs before model.refresh(); keep that order so the model is refreshed
        // after BasePresenter has processed the detach.
        super.onDetachView();
        model.refresh();
    }
}
