/*
 * Presenter for a comment screen that drives two kinds of model calls through one
 * CommentLikeContract.Listener. Six request methods take params and a Context and use
 * HttpManager.ResultCallback, where success goes to a show method and failure to
 * onFail(Throwable). The like, unlike and report actions take params only and use HttpCallback.
 * These three show progress before the call, dismiss it on both outcomes, and send failures to
 * onFail(int, String). The two like actions also carry the list position back to the view with the
 * result. Detaching calls the model's refresh().
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.CommentSaveReportBean;
import com.dralerex.drasalor.android.moudle_community.bean.DeleteSecondCommentLikeBean;
import com.dralerex.drasalor.android.moudle_community.bean.SaveSecondCommentLikeBean;
import com.dralerex.drasalor.android.moudle_community.contract.CommentLikeContract;

import java.util.Map;

public class SecondCommentPresenterImpl extends BasePresenter<CommentLikeContract.SecondCommentView2>  implements CommentLikeContract.SecondCommentPresenter{

    /**
     * One model object serves all nine requests and is also assigned to the inherited mModel.
     */
    private  CommentLikeContract.Listener model;

    public SecondCommentPresenterImpl(CommentLikeContract.Listener model) {
        this.model = model;
        this.mModel = this.model;
    }

    /**
     * Removes a second-level comment like through deleteSecondCommentLike. position is final so
     * the anonymous callback can capture it; for example, position 3 comes back as
     * showSecondLikeDeleted(data, 3).
     */
    @Override
    public void requestSecondLike(Map<String, String> params, final int position) {
        // Progress is shown only if a view is present, but the request is sent either way.
        if (getView() != null) {
            getView().showProgress();
        }
        model.deleteSecondCommentLike(params, new HttpCallback<DeleteSecondCommentLikeBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                // dismissProgress comes first on both branches, so the indicator started above is
                // closed before the outcome is shown whenever a view is there to receive it.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DeleteSecondCommentLikeBean data) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showSecondLikeDeleted(data, position);
                }
            }
        });
    }

    @Override
    public void requestCommentBrief(Map<String, String> params, Context context) {
        // requestCommentBrief is served by loadCommentReplies, and its result is shown through
        // showCommentDetail.
        model.loadCommentReplies(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showCommentDetail(data);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    @Override
    public void requestCommentOverview(Map<String, String> params, Context context) {
        // The overview request calls loadCommentDetail and shows the data with showCommentStatus.
        model.loadCommentDetail(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showCommentStatus(data);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    @Override
    public void requestCommentReport(Map<String, String> params, Context context) {
        // The report request uses loadCommentBrief and displays the result through
        // showCommentList; like the other Context-based requests, it shows no progress indicator.
        model.loadCommentBrief(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showCommentList(data);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    @Override
    public void requestCommentReplies(Map<String, String> params, Context context) {
        // The replies request calls loadCommentReport and shows the result with showCommentBrief.
        model.loadCommentReport(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showCommentBrief(data);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    @Override
    public void requestCommentDetail(Map<String, String> params, Context context) {
        // The detail request calls loadCommentList and shows the result with showCommentOverview.
        model.loadCommentList(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showCommentOverview(data);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    @Override
    public void requestCommentList(Map<String, String> params, Context context) {
        // The list request calls loadCommentLikes and shows the result with showCommentReplies.
        model.loadCommentLikes(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showCommentReplies(data);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    /**
     * Detaching runs the base handling, then the model's refresh(); later callbacks are guarded by
     * the getView() checks.
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }

    /**
     * Saves a like on a second-level comment via saveSecondCommentLike, with the same progress
     * handling as requestSecondLike; the captured position is passed to showSecondLikeSaved
     * alongside the returned bean.
     */
    @Override
    public void requestCommentLike(Map<String, String> params, final int position) {
        if (getView() != null) {
            getView().showProgress();
        }
        model.saveSecondCommentLike(params, new HttpCallback<SaveSecondCommentLikeBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(SaveSecondCommentLikeBean data) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showSecondLikeSaved(data, position);
                }
            }
        });
    }

    /**
     * requestCommentDelete calls the model's reportComment and passes the resulting
     * CommentSaveReportBean to showCommentReport. No position is captured, so the view receives
     * only the bean.
     */
    @Override
    public void requestCommentDelete(Map<String, String> params) {
        if (getView() != null) {
            getView().showProgress();
        }
        model.reportComment(params, new HttpCallback<CommentSaveReportBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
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
}
