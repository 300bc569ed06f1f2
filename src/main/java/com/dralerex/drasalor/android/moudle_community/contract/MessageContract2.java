/*
 * Messaging covers loading messages, conversations and chat history, sending a message, and
 * marking messages read. All five model methods take a Context, a parameter map and a
 * HttpManager.ResultCallback typed to DataBean, and all five view methods receive a DataBean. The
 * model lists send second, while the presenter and view list it fourth. Pair methods across the
 * interfaces by name, not by position.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class MessageContract2 {

    public interface MessageModel2 extends Refreshable {
        void loadMessages(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void sendMessage(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadConversations(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadChatHistory(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void markRead(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface MessagePresenter extends ViewMarker {
        /**
         * Presenter requests take the map before the Context, which is the reverse of the model's
         * order.
         */
        void requestMessages(Map<String, String> map, Context ctx);

        void requestConversations(Map<String, String> map, Context ctx);

        void requestChatHistory(Map<String, String> map, Context ctx);

        void requestSend(Map<String, String> map, Context ctx);

        void requestMarkRead(Map<String, String> map, Context ctx);
    }

    public interface MessageView extends UserView {
        void onMessagesLoaded(DataBean dataBean);

        void onConversationsLoaded(DataBean dataBean);

        void onChatHistoryLoaded(DataBean dataBean);

        void onMessageSent(DataBean dataBean);

        void onMarkedRead(DataBean dataBean);
    }

}
