/*
 * Presenter that turns five notice requests from the view into calls on an ArticleInteractionModel
 * and hands each asynchronous result back to the view. Each request method passes the caller's
 * params and Context to one model fetch method. It supplies a callback whose success branch calls
 * one show method and whose failure branch calls the view's onFail. The pairings follow the code,
 * not the method names: requestNoticeFeed uses fetchNoticeSummary, requestNoticeStatus uses
 * fetchNoticeFeed, and requestNoticeSummary uses fetchNoticeStatus and then showNoticeFeed.
 * Detaching the view also calls the model's refresh().
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.NoticeContract;

import java.util.Map;

public class ArticleInteractionPresenterImpl extends BasePresenter<NoticeContract.ArticleInteractionView>  implements NoticeContract.ArticleInteractionPresenter {

    private NoticeContract.ArticleInteractionModel model;

    public ArticleInteractionPresenterImpl(NoticeContract.ArticleInteractionModel model) {
        this.model = model;
        // The same model is also stored in the inherited mModel field, so the base class and this
        // class refer to one instance.
        this.mModel = this.model;
    }

    @Override
    public void requestNotice(Map<String, String> params, Context context) {
        // Returns at once; the model reports later through this callback, which routes the data to
        // showNotice or the error to onFail.
        model.fetchNotice(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                // The reply arrives later and getView() may return null by then, so every branch
                // checks first; with no view the result or error is dropped.
                if (getView() != null) {
                    getView().showNotice(data);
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
    public void requestNoticeDetail(Map<String, String> params, Context context) {
        model.fetchNoticeDetail(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showNoticeDetail(data);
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
    public void requestNoticeFeed(Map<String, String> params, Context context) {
        // This feed request is served by fetchNoticeSummary, and its result goes to
        // showNoticeSummary.
        model.fetchNoticeSummary(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showNoticeSummary(data);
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
    public void requestNoticeStatus(Map<String, String> params, Context context) {
        // The status request calls fetchNoticeFeed and passes the result to showNoticeStatus.
        model.fetchNoticeFeed(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showNoticeStatus(data);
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
    public void requestNoticeSummary(Map<String, String> params, Context context) {
        // The summary request calls fetchNoticeStatus and shows the data through showNoticeFeed,
        // so request, model call and view method carry three different names.
        model.fetchNoticeStatus(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showNoticeFeed(data);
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
     * Detaching runs the base class handling first and then the model's refresh(); callbacks that
     * arrive afterwards are guarded by the getView() checks.
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }
}
