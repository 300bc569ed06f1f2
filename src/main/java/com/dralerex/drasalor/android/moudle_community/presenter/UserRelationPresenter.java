/*
 * Serves the community main screen. Each request is a one-shot call into a single
 * CommunityMainModel whose callback relays the result to one view method while getView() is
 * non-null. requestRecommend, requestItemLike, requestItemFollow and requestBlackCheck wrap the
 * call in showProgress and dismissProgress, and dismiss on both the success and the error path.
 * requestBanner and requestHotDynamics also post a FollowEvent on the shared bus before telling
 * the view. Method names often differ from the model call and view callback they use, so read the
 * mapping from each body.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;
import android.view.View;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.MainPageBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.FollowEvent;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.FocusUserBean;
import com.dralerex.drasalor.android.moudle_community.bean.RecommendUserBean;
import com.dralerex.drasalor.android.moudle_community.contract.CommunityMainContract;

import java.util.Map;

/**
 * Backs the community main screen. Two callback styles are used: HttpManager.ResultCallback
 * reports a Throwable, HttpCallback reports a code and a message, and each reaches the view
 * through the matching onFail overload.
 */
public class UserRelationPresenter extends BasePresenter<CommunityMainContract.CommunityMainView> implements CommunityMainContract.CommunityMainPresenter {

    /**
     * Typed reference to the model, which is also stored in the base class's mModel.
     */
    private CommunityMainContract.CommunityMainModel model;

    public UserRelationPresenter(CommunityMainContract.CommunityMainModel model) {
        this.model = model;
        mModel = model;
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // refresh() is called on the model after the base detach.
        model.refresh();
    }

    @Override
    public void requestRecommend(Map<String, String> params) {
        // Progress is shown only if a view exists at call time, while the callbacks dismiss it
        // only if a view exists when the reply arrives.
        if (getView() != null){
            getView().showProgress();
        }
        // Black status comes from loadBlackStatus, and the BlackOperateBean goes to
        // onBlackStatusLoaded.
        model.loadBlackStatus(params, new HttpCallback<BlackOperateBean>() {
            @Override
            public void onError(int code, String message) {
                if (getView() != null){
                    // Progress is dismissed before the error is reported, in the same order as on
                    // the success path.
                    getView().dismissProgress();
                    getView().onFail(code, message);
                }
            }

            @Override
            public void onSuccess(BlackOperateBean blackOperateBean) {
                if (getView() != null){
                    getView().dismissProgress();
                    getView().onBlackStatusLoaded(blackOperateBean);
                }
            }
        });
    }

    @Override
    public void requestMainPage(Map<String, String> params, Context mContext) {
        // The loadHotTopics result is delivered as onBannerLoaded.
        model.loadHotTopics(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onBannerLoaded(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null){
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void requestFollowers(Map<String, String> params) {
        // No progress indicator here. Errors arrive as a code and a message through onFail(int,
        // String).
        model.loadRecommendUsers(params, new HttpCallback<RecommendUserBean>() {
            @Override
            public void onError(int code, String message) {
                if (getView() != null){
                    getView().onFail(code, message);
                }
            }

            @Override
            public void onSuccess(RecommendUserBean recommendUserBean) {
                if (getView() != null){
                    getView().onRecommendUsersLoaded(recommendUserBean);
                }
            }
        });
    }

    /**
     * v and position are not sent to the model. The callback captures them and hands them back
     * with the follow state.
     */
    @Override
    public void requestItemLike(Map<String, String> params, View v, int position) {
        if (getView() != null){
    getView().showProgress();
}
    // Calls loadFocusUsers without a Context, using the code-and-message callback style.
    model.loadFocusUsers(params, new HttpCallback<FocusUserBean>() {
        @Override
        public void onError(int code, String message) {
            if (getView() != null){
                getView().dismissProgress();
                getView().onFail(code, message);
    }
}

        @Override
        public void onSuccess(FocusUserBean focusUserBean) {
            if (getView() != null){
                getView().dismissProgress();
                // Only the follow state is taken from FocusUserBean. v and position are the ones
                // the caller passed in.
                getView().onItemLikeChanged(focusUserBean.getFollowState(), v, position);
            }
        }
    });
}

    @Override
    public void requestBanner(Map<String, String> params, Context mContext) {
        // The loadFeedTabs result is delivered to onFeedListLoaded.
        model.loadFeedTabs(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                // Let other screens know the follow state changed
                FollowEvent followEvent = new FollowEvent();
                // The user id comes from the caller's params. A missing "followUserId" key gives
                // null.
                followEvent.setFollowData(data.getFollowState(), params.get("followUserId"));
                // Posted whether or not a view is attached, and before the view is told.
                BusManager.getBus().post(followEvent);
                if (getView() != null){
                    getView().onFeedListLoaded(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null){
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void requestCategories(Map<String, String> params, Context mContext) {
        // loadCategories maps directly to onCategoriesLoaded.
        model.loadCategories(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onCategoriesLoaded(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null){
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void requestNoticeCount(Map<String, String> params, Context mContext) {
        // loadNoticeCount maps directly to onNoticeCountLoaded, and failures go to
        // onFail(Throwable).
        model.loadNoticeCount(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onNoticeCountLoaded(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null){
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void requestFeedList(Map<String, String> params, Context mContext) {
        // The loadHotDynamics result is delivered to onFocusUsersLoaded.
        model.loadHotDynamics(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onFocusUsersLoaded(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null){
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void requestTopUsers(Map<String, String> params, Context mContext) {
        // The result of loadRecommendBanner is reduced to a single string for the view.
        model.loadRecommendBanner(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    // Only the first entry of getImgUrl() is passed on, so get(0) requires that
                    // list to be non-empty.
                    getView().onMessageShown(data.getImgUrl().get(0));
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null){
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void requestHotDynamics(Map<String, String> params, Context mContext) {
        // The loadTopUsers result feeds onTopUsersLoaded after a FollowEvent is posted, built the
        // same way as in requestBanner.
        model.loadTopUsers(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                // Let other screens know the follow state changed
                FollowEvent followEvent = new FollowEvent();
                // As in requestBanner, a missing "followUserId" key in params puts null in the
                // event.
                followEvent.setFollowData(data.getFollowState(), params.get("followUserId"));
                BusManager.getBus().post(followEvent);
                if (getView() != null){
                    getView().onTopUsersLoaded(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null){
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void requestFocusUsers(Map<String, String> params, Context mContext) {
        // The loadFeedList result is delivered to onHotDynamicsLoaded.
        model.loadFeedList(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onHotDynamicsLoaded(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null){
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void requestFocusState(Map<String, String> params, Context mContext) {
        // The loadBanners result is delivered to onFeedTabsLoaded.
        model.loadBanners(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onFeedTabsLoaded(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null){
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void requestRecommendUsers(Map<String, String> params, Context mContext) {
        // The only call here that takes a Context and also uses the code-and-message HttpCallback.
        // Success yields a MainPageBean.
        model.loadMainPage(mContext, params, new HttpCallback<MainPageBean>() {
            @Override
            public void onError(int code, String message) {
                if (getView() != null){
                    getView().onFail(code, message);
                }
            }

            @Override
            public void onSuccess(MainPageBean mainPageBean) {
                if (getView() != null){
                    getView().onMainPageLoaded(mainPageBean);
                }
            }
        });
    }

    /**
     * Same shape as requestItemLike, but it calls loadFollowList and reports to
     * onItemFollowChanged with the same v and position.
     */
    @Override
    public void requestItemFollow(Map<String, String> params, View v, int position) {
        if (getView() != null){
            getView().showProgress();
        }
        model.loadFollowList(params, new HttpCallback<FocusUserBean>() {
            @Override
            public void onError(int code, String message) {
                if (getView() != null){
                    getView().dismissProgress();
                    getView().onFail(code, message);
                }
            }

            @Override
            public void onSuccess(FocusUserBean focusUserBean) {
                if (getView() != null){
                    getView().dismissProgress();
                    getView().onItemFollowChanged(focusUserBean.getFollowState(), v, position);
                }
            }
        });
    }

    /**
     * Wrapped in progress like requestRecommend, but it goes through loadBlackOperate and ends in
     * onBlackOperateLoaded.
     */
    @Override
    public void requestBlackCheck(Map<String, String> params) {
        if (getView() != null){
            getView().showProgress();
        }
        model.loadBlackOperate(params, new HttpCallback<BlackOperateBean>() {
            @Override
            public void onError(int code, String message) {
                if (getView() != null){
                    // Dismissing before onFail keeps the indicator from staying up after an error.
                    getView().dismissProgress();
                    getView().onFail(code, message);
                }
            }

            @Override
            public void onSuccess(BlackOperateBean blackOperateBean) {
                if (getView() != null){
                    getView().dismissProgress();
                    getView().onBlackOperateLoaded(blackOperateBean);
                }
            }
        });
    }
}
