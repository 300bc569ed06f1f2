package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.CommentSaveReportBean;
import com.dralerex.drasalor.android.moudle_community.bean.DeleteSecondCommentLikeBean;
import com.dralerex.drasalor.android.moudle_community.bean.SaveSecondCommentLikeBean;

import java.util.Map;

/**
 * @Description: 圈子-帖子评论-点赞-契约接口
 */
public class CommentLikeContract {
    /**
     * Presenter for second-level comments. The like requests carry a list position so the matching
     * row can be updated when the result comes back. The delete request takes no position, and
     * several requests take no Context.
     */
    public interface SecondCommentPresenter extends ViewMarker {
        /**
         * 请求二级评论点赞
         * @param stringStringMap
         */
        void requestCommentLike(Map<String, String> stringStringMap, int position);

        /**
         * 请求二级评论点赞删除
         * @param stringStringMap
         */
        void requestCommentDelete(Map<String, String> stringStringMap);

        /**
         * 请求二级评论点赞
         * @param stringStringMap
         */
        void requestSecondLike(Map<String, String> stringStringMap, int position);

        /**
         * 请求二级评论详情
         * @param stringStringMap
         * @param context
         */
        void requestCommentDetail(Map<String, String> stringStringMap, Context context);

        /**
         * 请求二级评论列表
         * @param stringStringMap
         * @param context
         */
        void requestCommentList(Map<String, String> stringStringMap, Context context);

        /**
         * 请求二级评论回复
         * @param stringStringMap
         * @param context
         */
        void requestCommentReplies(Map<String, String> stringStringMap, Context context);

        /**
         * 请求二级评论报告
         * @param stringStringMap
         * @param context
         */
        void requestCommentReport(Map<String, String> stringStringMap, Context context);

        /**
         * 请求二级评论简介
         * @param stringStringMap
         * @param context
         */
        void requestCommentBrief(Map<String, String> stringStringMap, Context context);

        /**
         * 请求二级评论概述
         * @param stringStringMap
         * @param context
         */
        void requestCommentOverview(Map<String, String> stringStringMap, Context context);
    }

    /**
     * View for second-level comments. Report, like-saved and like-deleted results arrive as typed
     * beans. Every other result arrives as a generic DataBean.
     */
    public interface SecondCommentView2 extends UserView {
        /**
         * 返回二级评论举报结果
         * @param dataBean
         */
        void showCommentReport(CommentSaveReportBean dataBean);

        /**
         * The position identifies the list item to update after a like is removed.
         */
        void showSecondLikeDeleted(DeleteSecondCommentLikeBean dataBean, int position);

        /**
         * 返回二级评论详情
         * @param dataBean
         */
        void showCommentDetail(DataBean dataBean);

        /**
         * 返回二级评论列表
         * @param dataBean
         */
        void showCommentList(DataBean dataBean);

        /**
         * 返回二级评论回复
         * @param dataBean
         */
        void showCommentReplies(DataBean dataBean);

        /**
         * 返回二级评论简介
         * @param dataBean
         */
        void showCommentBrief(DataBean dataBean);

        /**
         * 返回二级评论概述
         * @param dataBean
         */
        void showCommentOverview(DataBean dataBean);

        /**
         * Result of saving a like, together with the list position the like was made for.
         */
        void showSecondLikeSaved(SaveSecondCommentLikeBean dataBean, int position);

        void showCommentStatus(DataBean dataBean);
    }

    /**
     * Model-side interface that mixes two callback styles. Report, save-like and delete-like use
     * HttpCallback with typed beans and no Context. The loaders use HttpManager.ResultCallback
     * with a DataBean and do take a Context.
     */
    public interface Listener extends Refreshable {
        /**
         * 二级评论列表报告model
         */
        void reportComment(Map<String, String> stringStringMap, final HttpCallback<CommentSaveReportBean> callback);

        /**
         * Returns a typed SaveSecondCommentLikeBean through HttpCallback. Unlike the DataBean
         * loaders, it takes no Context.
         */
        void saveSecondCommentLike(Map<String, String> stringStringMap, HttpCallback<SaveSecondCommentLikeBean> callback);

        /**
         * Loads the likes for a comment. It takes a Context and reports a generic DataBean through
         * HttpManager.ResultCallback.
         */
        void loadCommentLikes(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 二级评论详情model
         */
        void loadCommentDetail(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 二级评论点赞删除model
         */
        void deleteSecondCommentLike(Map<String, String> stringStringMap, HttpCallback<DeleteSecondCommentLikeBean> callback);

        /**
         * 二级评论列表model
         */
        void loadCommentList(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 二级评论回复model
         */
        void loadCommentReplies(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 二级评论报告model
         */
        void loadCommentReport(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 二级评论简介model
         */
        void loadCommentBrief(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);
    }
}
