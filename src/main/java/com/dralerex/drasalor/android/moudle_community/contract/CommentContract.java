/*
 * Declares the comment screen's contract in two sets of three interfaces. View, Model and
 * Presenter build on BaseView, the base Model and IPresenter, and mostly pass a DataBean from a
 * Model load through to a matching View show method. CommentModel, CommentPresenter and
 * CommentView build instead on Refreshable, ViewMarker and UserView, and cover sending and
 * deleting a comment through HttpManager.ResultCallback. Presenter methods take the params map
 * first and the Context second, while Model loads take the Context first.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.bean.CommentSaveReportBean;
import com.dralerex.drasalor.android.moudle_community.bean.DeleteSecondCommentLikeBean;
import com.dralerex.drasalor.android.moudle_community.bean.SaveSecondCommentLikeBean;

import java.util.Map;

public class CommentContract {

    /**
     * Most callbacks take the shared DataBean. Report and second-level like results instead take
     * the typed beans that the matching Model calls deliver.
     */
    public interface View extends BaseView {
        void showCommentReport(CommentSaveReportBean bean);


        /**
         * 对二级评论点赞
         *
         * @param bean
         */
        void showSecondCommentLike(SaveSecondCommentLikeBean bean, int position);

        /**
         * 取消二级评论点赞
         *
         * @param bean
         */
        void showDeleteSecondCommentLike(DeleteSecondCommentLikeBean bean, int position);

        /**
         * Receives the result of Model.loadComments.
         */
        void showComments(DataBean dataBean);

        /**
         * 获取二级评论列表
         *
         * @param dataBean
         */
        void showCommentReplies(DataBean dataBean);

        /**
         * 获取到评论的详细信息
         *
         * @param dataBean
         */
        void showCommentDetail(DataBean dataBean);

        /**
         * 获取到点赞的用户信息
         *
         * @param dataBean
         */
        void showCommentLikes(DataBean dataBean);

        /**
         * Receives the result of Model.loadCommentUsers.
         */
        void showCommentUsers(DataBean dataBean);

        /**
         * Receives the result of Model.loadCommentReports.
         */
        void showCommentReports(DataBean dataBean);
    }

    /**
     * Each load has a matching show method in View, for example loadCommentReplies to
     * showCommentReplies.
     */
    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {
        /**
         * The list loads take a Context and a HttpCallback of DataBean. The save and like actions
         * below take neither and use a typed HttpCallback instead.
         */
        void loadComments(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);
        // 举报评论

        void saveCommentReport(Map<String, String> map, final HttpCallback<CommentSaveReportBean> callback);

        void loadCommentReplies(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        // 点赞二级评论
        void saveSecondCommentLike(Map<String, String> paramas, HttpCallback<SaveSecondCommentLikeBean> callback);

        void loadCommentLikes(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        void deleteSecondCommentLike(Map<String, String> paramas, HttpCallback<DeleteSecondCommentLikeBean> callback);

        void loadCommentDetail(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        void loadCommentReports(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        void loadCommentUsers(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);
    }

    /**
     * Each request method passes the params map through unchanged; the position and Context it
     * takes are what the implementation has available when it calls the Model.
     */
    public interface Presenter extends IPresenter {

        void requestComments(Map<String, String> paramas, Context context);

        /**
         * 二级评论列表
         *
         * @param paramas
         */
        void requestCommentReplies(Map<String, String> paramas, Context context);

        /**
         * Takes an int position in place of a Context, although Model.loadComments requires a
         * Context.
         */
        void requestCommentPage(Map<String, String> paramas, int position);

        /**
         * Takes a position in place of a Context, like requestCommentPage.
         */
        void requestCommentReplyPage(Map<String, String> paramas, int position);

        /**
         * 评论的详细信息
         *
         * @param paramas
         */
        void requestCommentDetail(Map<String, String> paramas);

        /**
         * 评论点赞信息
         *
         * @param paramas
         */
        void requestCommentLikes(Map<String, String> paramas, Context context);

        /**
         * 评论的举报信息
         *
         * @param paramas
         */
        void requestCommentReports(Map<String, String> paramas, Context context);

        void requestCommentUsers(Map<String, String> paramas, Context context);

        /**
         * Takes the same params-then-Context arguments as the other list requests.
         */
        void requestCommentCount(Map<String, String> paramas, Context context);
    }

    /**
     * Uses HttpManager.ResultCallback rather than HttpCallback, and extends Refreshable rather
     * than the base Model.
     */
    public interface CommentModel extends Refreshable {
        void sendComment(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void deleteComment(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    /**
     * Each request pairs with one CommentModel call: requestSendComment with sendComment and
     * requestDeleteComment with deleteComment.
     */
    public interface CommentPresenter extends ViewMarker {
        void requestSendComment(Map<String, String> map, Context ctx);

        void requestDeleteComment(Map<String, String> map, Context ctx);
    }

    /**
     * onCommentSent and onCommentDeleted receive the DataBean from sendComment and deleteComment
     * in turn.
     */
    public interface CommentView extends UserView {
        void onCommentSent(DataBean dataBean);

        void onCommentDeleted(DataBean dataBean);
    }
}
