/*
 * Routes comment and user actions from the dynamic-post view to its model. Each request method
 * makes exactly one model call, passing the Context first when it has one, and all but one forward
 * the reply to a single view method, as noted on each call below. requestRecommend passes no
 * callback, so its outcome never reaches the view from here. Only requestUnfollow and
 * requestPinComment take params alone, and detaching the view also refreshes the model.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.CommentSaveReportBean;
import com.dralerex.drasalor.android.moudle_community.contract.CommentActionContract;

import java.util.Map;

/**
 * Presenter for actions on comments and users in a dynamic post. It uses two callback styles.
 * Methods taking a Context use HttpManager.ResultCallback: they show no progress and report
 * failures as a Throwable. requestBlock(Map) and requestPinComment use
 * HttpCallback: they show progress and report an error code with a message.
 */
public class PostActionPresenter extends BasePresenter<CommentActionContract.DynamicView>
        implements CommentActionContract.PostActionPresenterApi {

    private CommentActionContract.DynamicInteractionApi model;

    /**
     * Holds the model with its contract type here and also in the inherited mModel field.
     */
    public PostActionPresenter(CommentActionContract.DynamicInteractionApi model) {
        this.model = model;
        this.mModel = this.model;
    }

    @Override
    public void requestHide(Map<String, String> params, Context mContext) {
        // Calls model.pinComment; success goes to showTopped, and a failure Throwable goes to
        // onFail.
        model.pinComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // The reply comes after the request has run, so a null view means the result is
                // dropped; every callback below repeats this check.
                if (getView() != null) {
                    getView().showTopped(dataBean);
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
    public void requestCancel(Map<String, String> params, Context mContext) {
        // Calls model.recommendComment; success goes to showUnliked, and failure goes to onFail.
        model.recommendComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showUnliked(dataBean);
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
    public void requestRecommend(Map<String, String> params, Context mContext) {
        // hideComment gets no callback, so this method shows no progress and the view receives no
        // success or failure from it.
        model.hideComment(mContext, params);
    }

    @Override
    public void requestTop(Map<String, String> params, Context mContext) {
        // Calls model.untopComment; success goes to showUntopped, and failure goes to onFail.
        model.untopComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showUntopped(dataBean);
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
    public void requestUntop(Map<String, String> params, Context mContext) {
        // Calls model.rejectComment; success goes to showUnfollowed, and failure goes to onFail.
        model.rejectComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showUnfollowed(dataBean);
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
    public void requestDismiss(Map<String, String> params, Context mContext) {
        // Calls model.unpinComment; success goes to showLiked, and failure goes to onFail.
        model.unpinComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showLiked(dataBean);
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
    public void requestBrowse(Map<String, String> params, Context mContext) {
        // Calls model.likeComment; success goes to showRecommended, and failure goes to onFail.
        model.likeComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showRecommended(dataBean);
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
    public void requestReplyComment(Map<String, String> params, Context mContext) {
        // Calls model.unlikeComment; success goes to showHidden, and failure goes to onFail.
        model.unlikeComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showHidden(dataBean);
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
    public void requestApprove(Map<String, String> params, Context mContext) {
        // Calls model.followUser; success goes to showMuted, and failure goes to onFail.
        model.followUser(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showMuted(dataBean);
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
    public void requestFollow(Map<String, String> params, Context mContext) {
        // Calls model.approveComment; success goes to showUnmuted, and failure goes to onFail.
        model.approveComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showUnmuted(dataBean);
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
    public void requestMute(Map<String, String> params, Context mContext) {
        // Calls model.unmuteUser; success goes to showUnfavorited, and failure goes to onFail.
        model.unmuteUser(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showUnfavorited(dataBean);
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
    public void requestBlock(Map<String, String> params, Context mContext) {
        // Calls model.muteUser with the Context and params; success goes to showFavorited, and
        // failure goes to onFail with no progress shown.
        model.muteUser(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showFavorited(dataBean);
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
    public void requestFavorite(Map<String, String> params, Context mContext) {
        // Calls model.editComment; success goes to showFollowed, and failure goes to onFail.
        model.editComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showFollowed(dataBean);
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
    public void requestUnlike(Map<String, String> params, Context mContext) {
        // Calls model.favoriteComment; success goes to showApproved, and failure goes to onFail.
        model.favoriteComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showApproved(dataBean);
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
    public void requestLike(Map<String, String> params, Context mContext) {
        // Calls model.unfavoriteComment; success goes to showRejected, and failure goes to onFail.
        model.unfavoriteComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showRejected(dataBean);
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
    public void requestReject(Map<String, String> params, Context mContext) {
        // Calls model.unfollowUser; success goes to showShared, and failure goes to onFail.
        model.unfollowUser(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showShared(dataBean);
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
    public void requestUnfollow(Map<String, String> params) {
        // Shows progress, then calls model.blockUser with params only through HttpCallback. Both
        // outcomes dismiss progress first; success then hands the BlackOperateBean to showBlocked,
        // and an error passes its code and message to onFail.
        if (getView() != null) {
            getView().showProgress();
        }
        model.blockUser(params, new HttpCallback<BlackOperateBean>() {
            @Override
            public void onError(int errCode, String result) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, result);
                }
            }

            @Override
            public void onSuccess(BlackOperateBean data) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showBlocked(data);
                }
            }
        });
    }

    @Override
    public void requestShare(Map<String, String> params, Context mContext) {
        // Calls model.replyComment; success goes to showDismissed, and failure goes to onFail.
        model.replyComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showDismissed(dataBean);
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
    public void requestReport(Map<String, String> params, Context mContext) {
        // Calls model.topComment; success goes to showDeleteSuccess, and failure goes to onFail.
        model.topComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showDeleteSuccess(dataBean);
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
    public void requestPinComment(Map<String, String> params) {
        // Like requestUnfollow, this shows progress and uses HttpCallback. model.reportComment
        // runs with params only, and on success a CommentSaveReportBean reaches showCommentReport
        // after progress is dismissed.
        if (getView() != null) {
            getView().showProgress();
        }
        model.reportComment(params, new HttpCallback<CommentSaveReportBean>() {
            @Override
            public void onError(int errCode, String result) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, result);
                }
            }

            @Override
            public void onSuccess(CommentSaveReportBean data) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showCommentReport(data);
                }
            }
        });
    }

    @Override
    public void requestDeleteComment(Map<String, String> params, Context mContext) {
        // Calls model.deleteComment; success goes to showUnpinned, and failure goes to onFail.
        model.deleteComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showUnpinned(dataBean);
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
    public void requestUnpin(Map<String, String> params, Context mContext) {
        // Calls model.shareComment; success goes to showPinned, and failure goes to onFail.
        model.shareComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPinned(dataBean);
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
        // The base detach runs before model.refresh(), in the same order as the other presenters.
        super.onDetachView();
        model.refresh();
    }
}
