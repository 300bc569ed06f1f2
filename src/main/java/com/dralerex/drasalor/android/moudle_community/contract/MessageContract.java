/*
 * Handles sending a message and loading the message list across three roles. Each of the
 * presenter's two requests takes a string map and a Context. The Listener model fetches with the
 * Context first and reports a DataBean through HttpManager.ResultCallback. The view gets the send
 * result and the list in separate show methods, so the two DataBean results are never confused.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

/**
 * @Description: 圈子-帖子评论-私信-契约接口
 */
public class MessageContract {
    public interface VideoCommentPresenter extends ViewMarker {
        /**
         * 请求私信
         * @param stringStringMap
         * @param context
         */
        void requestMessage(Map<String, String> stringStringMap, Context context);

        /**
         * 请求私信列表
         * @param stringStringMap
         * @param context
         */
        void requestMessageList(Map<String, String> stringStringMap, Context context);
    }

    public interface CommentView extends UserView {
        /**
         * 返回私信发送结果
         * @param dataBean
         */
        void showMessage(DataBean dataBean);

        /**
         * 返回私信列表结果
         * @param dataBean
         */
        void showMessageList(DataBean dataBean);
    }

    /**
     * Acts as the model role despite its name, extending Refreshable like the Model interfaces in
     * the other contracts here; both methods share the Context, map, callback shape.
     */
    public interface Listener extends Refreshable {
        /**
         * 私信model
         */
        void fetchMessage(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 私信列表model
         */
        void fetchMessageList(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);
    }
}
