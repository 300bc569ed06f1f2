/*
 * Messages move through three nested interfaces: Fetch reads messages, unread items, replies,
 * likes and notices, each into a DataBean through HttpManager.ResultCallback, Submit sends, marks
 * read, deletes, clears and reports messages, and Callback2 has one DataBean receiver for each
 * Submit action, named after it.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class MessageContract {

    public interface Fetch extends Refreshable {
        /**
         * All five Fetch methods share the same parameters with the Context first, and a new read
         * can follow this shape.
         */
        void fetchMessages(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchUnread(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchReplies(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchLikes(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchNotices(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        /**
         * All five Submit methods take the map and then the Context, and none returns a value or
         * takes a callback.
         */
        void sendMessage(Map<String, String> params, Context context);
        void markRead(Map<String, String> params, Context context);
        void deleteMessage(Map<String, String> params, Context context);
        void clearMessages(Map<String, String> params, Context context);
        void reportMessage(Map<String, String> params, Context context);
    }

    public interface Callback2 extends UserView {
        void onSent(DataBean data);
        void onRead(DataBean data);
        void onDeleted(DataBean data);
        void onCleared(DataBean data);
        void onReported(DataBean data);
    }
}
