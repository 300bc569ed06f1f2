/*
 * Comments move through three nested interfaces. Fetch has six reads (comments, replies, one
 * comment's detail, a count, likes and a status), each taking a Context, a parameter map and an
 * HttpManager.ResultCallback of DataBean. Submit has six writes that return nothing. Callback2 has
 * six DataBean receivers, named for the loaded comments, replies, posting, deleting, liking and
 * unliking.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class CommentContract {

    public interface Fetch extends Refreshable {
        void fetchComments(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchReplies(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchCommentDetail(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchCommentCount(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchCommentLikes(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchCommentStatus(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        /**
         * Submit puts the Context last, the reverse of Fetch; mixing up the orders does not
         * compile because Map and Context differ in type.
         */
        void postComment(Map<String, String> params, Context context);
        void replyComment(Map<String, String> params, Context context);
        void editComment(Map<String, String> params, Context context);
        void deleteComment(Map<String, String> params, Context context);
        void likeComment(Map<String, String> params, Context context);
        void unlikeComment(Map<String, String> params, Context context);
    }

    public interface Callback2 extends UserView {
        void onCommentsLoaded(DataBean data);
        void onReplies(DataBean data);
        void onCommentPosted(DataBean data);
        void onCommentDeleted(DataBean data);
        void onCommentLiked(DataBean data);
        void onCommentUnliked(DataBean data);
    }
}
