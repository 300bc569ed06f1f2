/*
 * Links a comment screen to its CommentContract.Fetch model. Six actions each pass the caller's
 * map and Context to one model request. Each forwards the DataBean reply to an action-specific
 * view callback, or the Throwable to a shared onFail. The actions are independent of each other,
 * share only the model field and impose no call order. onDetachView refreshes the model after the
 * inherited detach.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.CommentContract;

import java.util.Map;

public class ReportPresenter extends BasePresenter<CommentContract.Callback2> implements CommentContract.Submit {
    /**
     * The same object as the inherited mModel, kept with its Fetch type so the six requests can be
     * made directly.
     */
    private CommentContract.Fetch model;

    public ReportPresenter(CommentContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void postComment(Map<String, String> map, Context mContext) {
        // postComment requests fetchCommentStatus, and its success reaches the view as
        // onCommentPosted.
        model.fetchCommentStatus(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // With getView() null the reply is dropped rather than queued.
                if (getView() != null) {
                    getView().onCommentPosted(dataBean);
                }
            }

            @Override
            public void onFail(Throwable e) {
                // All six actions report failures to this one onFail, so the Throwable alone does
                // not show which action failed.
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void replyComment(Map<String, String> map, Context mContext) {
        // replyComment requests fetchCommentLikes, and its success reaches the view as
        // onCommentsLoaded.
        model.fetchCommentLikes(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onCommentsLoaded(dataBean);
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
    public void editComment(Map<String, String> paramas, Context mContext) {
        // editComment requests fetchComments, and its success reaches the view as onReplies.
        model.fetchComments(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onReplies(dataBean);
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
    public void deleteComment(Map<String, String> paramas, Context mContext) {
        // deleteComment requests fetchCommentCount, and its success reaches the view as
        // onCommentUnliked.
        model.fetchCommentCount(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onCommentUnliked(dataBean);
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
    public void likeComment(Map<String, String> paramas, Context mContext) {
        // likeComment requests fetchReplies, and its success reaches the view as onCommentLiked.
        model.fetchReplies(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onCommentLiked(dataBean);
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
        // The inherited detach finishes before the model refresh.
        super.onDetachView();

        model.refresh();
    }

    @Override
    public void unlikeComment(Map<String, String> map, Context mContext) {
        // unlikeComment requests fetchCommentDetail, and its success reaches the view as
        // onCommentDeleted.
        model.fetchCommentDetail(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onCommentDeleted(dataBean);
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
}
