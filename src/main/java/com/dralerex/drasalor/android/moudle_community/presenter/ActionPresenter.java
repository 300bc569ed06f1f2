/*
 * Connects a messaging view to its model. Each request method hands the caller's params and
 * Context to one model call with an anonymous ResultCallback, and that callback forwards the
 * DataBean or Throwable to a matching view method. The model is fixed at construction and shared
 * by all requests. Replies reach the view only while getView() returns non-null. Every request
 * sends its failures to the single onFail(Throwable), so that call does not say which request
 * failed.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.MessageContract2;

import java.util.Map;

public class ActionPresenter extends BasePresenter<MessageContract2.MessageView> implements MessageContract2.MessagePresenter {

    /**
     * Typed reference to the same model given to BasePresenter, so the model-specific calls below
     * need no cast.
     */
    private MessageContract2.MessageModel2 model;

    public ActionPresenter(MessageContract2.MessageModel2 model) {
        this.model = model;
        // Also stores the model in the base class's mModel field, so both fields point at one
        // object.
        mModel = model;
    }

    @Override
    public void onDetachView() {
        // The base detach runs first, then model.refresh() is called on the model this presenter
        // was built with.
        super.onDetachView();
        model.refresh();
    }

    @Override
    public void requestMarkRead(Map<String, String> params, Context mContext) {
        // Success goes to onMarkedRead. The null check drops a reply that arrives when no view is
        // attached.
        model.markRead(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onMarkedRead(data);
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

    @Override
    public void requestChatHistory(Map<String, String> params, Context mContext) {
        // The params go through model.sendMessage, and the view receives the result as
        // onChatHistoryLoaded.
        model.sendMessage(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onChatHistoryLoaded(data);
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

    @Override
    public void requestSend(Map<String, String> params, Context mContext) {
        // The params go through model.loadChatHistory, and the view receives the result as
        // onMessageSent.
        model.loadChatHistory(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onMessageSent(data);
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

    @Override
    public void requestMessages(Map<String, String> params, Context mContext) {
        // The loadMessages result goes to onMessagesLoaded, and errors go to the shared onFail.
        model.loadMessages(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onMessagesLoaded(data);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null){
                    getView().onFail(t);
                }
            }
        });
    }

    @Override
    public void requestConversations(Map<String, String> params, Context mContext) {
        // The loadConversations result goes to onConversationsLoaded, under the same null-view
        // check.
        model.loadConversations(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onConversationsLoaded(data);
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
