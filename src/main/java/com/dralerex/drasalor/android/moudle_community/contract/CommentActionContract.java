/*
 * Declares the three roles for actions on a single post item. A presenter receives each action as
 * a string-to-string map of parameters. A model method, with the Context first in most cases,
 * sends the action and reports through a callback. The view receives the outcome in a show method
 * named for the action. Most outcomes are plain DataBean values through
 * HttpManager.ResultCallback, while report and block use HttpCallback with their own bean types.
 * The interfaces are linked only by matching method names, so adding an action means touching each
 * of them.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.CommentSaveReportBean;

import java.util.Map;

/**
 * @Description: 圈子-动态-帖子-契约接口
 */
public class CommentActionContract {
    /**
     * Every request carries its parameters in a string-to-string map; requestPinComment and
     * requestUnfollow are the only two without a Context argument.
     */
    public interface PostActionPresenterApi extends ViewMarker {
        /**
         * 请求回复动态
         * @param stringStringMap
         * @param context
         */
        void requestReplyComment(Map<String, String> stringStringMap, Context context);

        /**
         * 请求删除动态
         * @param stringStringMap
         * @param context
         */
        void requestDeleteComment(Map<String, String> stringStringMap, Context context);

        /**
         * 请求置顶动态
         * @param stringStringMap
         */
        void requestPinComment(Map<String, String> stringStringMap);

        /**
         * 请求不置顶动态
         * @param stringStringMap
         * @param context
         */
        void requestUnpin(Map<String, String> stringStringMap, Context context);

        /**
         * The model's hideComment takes no callback of either type, so its outcome does not come
         * back through DynamicInteractionApi.
         */
        void requestHide(Map<String, String> stringStringMap, Context context);

        /**
         * The report outcome is typed: the view's showCommentReport takes a CommentSaveReportBean,
         * and the model's reportComment delivers it through HttpCallback without a Context.
         */
        void requestReport(Map<String, String> stringStringMap, Context context);

        /**
         * 请求点赞动态
         * @param stringStringMap
         * @param context
         */
        void requestLike(Map<String, String> stringStringMap, Context context);

        /**
         * 请求不点赞动态
         * @param stringStringMap
         * @param context
         */
        void requestUnlike(Map<String, String> stringStringMap, Context context);

        /**
         * The model splits favoriting into favoriteComment and unfavoriteComment, both taking a
         * Context first and returning a DataBean.
         */
        void requestFavorite(Map<String, String> stringStringMap, Context context);

        /**
         * On the model side this is shareComment, and the view receives the outcome in showShared
         * as a DataBean.
         */
        void requestShare(Map<String, String> stringStringMap, Context context);

        /**
         * 请求屏蔽动态
         * @param stringStringMap
         * @param context
         */
        void requestBlock(Map<String, String> stringStringMap, Context context);

        /**
         * 请求忽视动态
         * @param stringStringMap
         * @param context
         */
        void requestMute(Map<String, String> stringStringMap, Context context);

        /**
         * 请求关注动态
         * @param stringStringMap
         * @param context
         */
        void requestFollow(Map<String, String> stringStringMap, Context context);

        /**
         * 请求不关注动态
         * @param stringStringMap
         */
        void requestUnfollow(Map<String, String> stringStringMap);

        /**
         * Approve and reject line up with approveComment and rejectComment on the model and with
         * showApproved and showRejected on the view.
         */
        void requestApprove(Map<String, String> stringStringMap, Context context);

        /**
         * Takes the same map and Context as requestApprove; only the verb tells the two calls
         * apart.
         */
        void requestReject(Map<String, String> stringStringMap, Context context);

        /**
         * 请求顶部动态
         * @param stringStringMap
         * @param context
         */
        void requestTop(Map<String, String> stringStringMap, Context context);

        /**
         * 请求非顶部动态
         * @param stringStringMap
         * @param context
         */
        void requestUntop(Map<String, String> stringStringMap, Context context);

        /**
         * 请求推荐动态
         * @param stringStringMap
         * @param context
         */
        void requestRecommend(Map<String, String> stringStringMap, Context context);

        /**
         * Cancel, dismiss and browse keep the same map-plus-Context shape as the other requests.
         */
        void requestCancel(Map<String, String> stringStringMap, Context context);

        void requestDismiss(Map<String, String> stringStringMap, Context context);

        void requestBrowse(Map<String, String> stringStringMap, Context context);
    }

    /**
     * Each outcome has its own show method, so the view can tell which action finished without
     * reading the bean; all take a DataBean except showCommentReport and showBlocked.
     */
    public interface DynamicView extends UserView {
        /**
         * 动态举报结果
         * @param dataBean
         */
        void showCommentReport(CommentSaveReportBean dataBean);

        /**
         * 返回动态删除结果
         * @param dataBean
         */
        void showDeleteSuccess(DataBean dataBean);

        /**
         * 返回动态置顶结果
         * @param dataBean
         */
        void showPinned(DataBean dataBean);

        void showHidden(DataBean dataBean);

        /**
         * 返回动态不置顶结果
         * @param dataBean
         */
        void showUnpinned(DataBean dataBean);

        /**
         * Like and unlike have separate callbacks, as do favorite, mute, follow and top with their
         * reverses, so each direction is reported on its own.
         */
        void showLiked(DataBean dataBean);

        void showUnliked(DataBean dataBean);

        /**
         * Favorite outcomes arrive as plain DataBean values, the same as likes.
         */
        void showFavorited(DataBean dataBean);

        void showUnfavorited(DataBean dataBean);

        void showShared(DataBean dataBean);

        /**
         * Takes a BlackOperateBean, the type blockUser returns through HttpCallback, instead of a
         * DataBean.
         */
        void showBlocked(BlackOperateBean dataBean);

        void showMuted(DataBean dataBean);

        void showUnmuted(DataBean dataBean);

        /**
         * Follow and unfollow outcomes come back separately, though requestUnfollow is one of the
         * two presenter requests that take no Context.
         */
        void showFollowed(DataBean dataBean);

        void showUnfollowed(DataBean dataBean);

        void showApproved(DataBean dataBean);

        void showRejected(DataBean dataBean);

        /**
         * Top and untop are reported apart from pinned and unpinned, which have their own
         * callbacks.
         */
        void showTopped(DataBean dataBean);

        void showUntopped(DataBean dataBean);

        /**
         * Recommend has no reverse callback, unlike top and untop.
         */
        void showRecommended(DataBean dataBean);

        /**
         * 返回动态退出结果
         * @param dataBean
         */
        void showDismissed(DataBean dataBean);
    }

    /**
     * Model-side interface for the item actions. Report and block use HttpCallback with typed
     * beans and no Context. The rest use HttpManager.ResultCallback with a DataBean and a Context.
     */
    public interface DynamicInteractionApi extends Refreshable {
        /**
         * 动态回复model
         */
        void replyComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 动态删除model
         */
        void deleteComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 动态编辑model
         */
        void editComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 动态置顶model
         */
        void pinComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * The reverse of pinComment, with the same Context, map and DataBean callback shape.
         */
        void unpinComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * The only method in this interface without a callback, so a caller gets neither success
         * nor failure back from it.
         */
        void hideComment(Context context, Map<String, String> stringStringMap);

        /**
         * 动态举报model
         */
        void reportComment(Map<String, String> stringStringMap, final HttpCallback<CommentSaveReportBean> callback);

        /**
         * 动态点赞model
         */
        void likeComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 动态不点赞model
         */
        void unlikeComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * Favorite and unfavorite mirror likeComment and unlikeComment: the Context comes first
         * and a DataBean arrives through HttpManager.ResultCallback.
         */
        void favoriteComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        void unfavoriteComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 动态分享model
         */
        void shareComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 动态屏蔽model
         */
        void blockUser(Map<String, String> stringStringMap, HttpCallback<BlackOperateBean> callback);

        /**
         * 动态忽视model
         */
        void muteUser(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 动态不忽视model
         */
        void unmuteUser(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 动态关注model
         */
        void followUser(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 动态不关注model
         */
        void unfollowUser(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        void approveComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        void rejectComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 动态置顶model
         */
        void topComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 动态非顶部model
         */
        void untopComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 动态推荐model
         */
        void recommendComment(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);
    }
}
