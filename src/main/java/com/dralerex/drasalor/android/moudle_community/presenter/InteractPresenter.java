/*
 * Presenter for InteractionContract that maps six view requests onto six model calls. Each call
 * gets an HttpManager.ResultCallback that delivers the DataBean to one view success method or the
 * Throwable to onFail. requestFollow, requestUnfollow and requestLike go to followUser,
 * unfollowUser and likeDynamic and report onFollowSuccess, onUnfollowSuccess and onLikeSuccess.
 * requestCancelLike goes to cancelFavorite and onCancelFavoriteSuccess, requestFavorite goes to
 * cancelLike and onFavoriteSuccess, and requestCancelFavorite goes to favoriteDynamic and
 * onCancelLikeSuccess, so changes on either side must follow this mapping. None shows progress or
 * posts a bus event.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.InteractionContract;

import java.util.Map;

public class InteractPresenter extends BasePresenter<InteractionContract.InteractionView> implements InteractionContract.InteractionPresenter {

    private InteractionContract.InteractionModel model;

    public InteractPresenter(InteractionContract.InteractionModel model) {
        this.model = model;
        // Also stored in the inherited mModel field, so both fields hold the one model.
        this.mModel = model;
    }

    /**
     * Sends mParams through followUser. The result goes to onFollowSuccess and any failure to
     * onFail, and both are skipped when getView() returns null.
     */
    @Override
    public void requestFollow(Map<String, String> mParams, Context mContext) {
        model.followUser(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onFollowSuccess(dataBean);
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
     * Goes through unfollowUser, and success reaches onUnfollowSuccess.
     */
    @Override
    public void requestUnfollow(Map<String, String> mParams, Context mContext) {
        model.unfollowUser(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onUnfollowSuccess(dataBean);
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
     * Goes through likeDynamic, and success reaches onLikeSuccess.
     */
    @Override
    public void requestLike(Map<String, String> mParams, Context mContext) {
        model.likeDynamic(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onLikeSuccess(dataBean);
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
     * Calls cancelFavorite on the model and reports success through onCancelFavoriteSuccess.
     */
    @Override
    public void requestCancelLike(Map<String, String> mParams, Context mContext) {
        model.cancelFavorite(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onCancelFavoriteSuccess(dataBean);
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
     * Calls the model's cancelLike, and success is reported through onFavoriteSuccess.
     */
    @Override
    public void requestFavorite(Map<String, String> mParams, Context mContext) {
        model.cancelLike(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onFavoriteSuccess(dataBean);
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
     * Calls favoriteDynamic and reports success through onCancelLikeSuccess, so a view handling
     * onCancelLikeSuccess also receives this outcome.
     */
    @Override
    public void requestCancelFavorite(Map<String, String> mParams, Context mContext) {
        model.favoriteDynamic(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onCancelLikeSuccess(dataBean);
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
     * The base detach runs first, then the model's refresh.
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }
}
