/*
 * Handles the community-screen actions: feed refresh, user info, likes, shares, collects, follows,
 * reports, deletes, feedback, food search and a black-list operation. Two callback styles are
 * used. HttpManager.ResultCallback calls take a Context and fail with a Throwable. HttpCallback
 * calls take only the map and fail with an error code and message, reported through the
 * two-argument onFail. likeDynamic and shareDynamic also broadcast a FollowEvent on the bus.
 * resetState alone shows and dismisses progress around its call. Detaching refreshes the model.
 */
package com.dralerex.drasalor.android.moudle_community.presenter.follow;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.FollowEvent;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.SearchFoodsBean;
import com.dralerex.drasalor.android.moudle_community.i.contract.CommunityContract;

import java.util.Map;

/**
 * Each method makes one model call and reports to the view only while it is attached. Method,
 * model call and view callback pair up exactly as written, e.g. queryUserInfo → unfollowUser →
 * onUserInfo, and collectDynamic → collectDynamic → onShared. Match changes on the model call, not on
 * the method name.
 */
public class SocialPresenter extends BasePresenter<CommunityContract.View2> implements CommunityContract.Presenter {

    private CommunityContract.Model model;

    public SocialPresenter(CommunityContract.Model model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void queryFoodList(Map<String, String> map, final Context mContext) {
        // queryFoodList calls the model's queryUserInfo and delivers the reply through
        // onRefreshed.
        model.queryUserInfo(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onRefreshed(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    @Override
    public void queryUserInfo(Map<String, String> map, final Context mContext) {
        model.unfollowUser(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onUserInfo(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    @Override
    public void likeDynamic(final Map<String, String> params, final Context mContext) {
        // params is final because the success callback reads followUserId from it after this call
        // returns.
        model.likeDynamic(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                //发射订阅消息
                FollowEvent bus = new FollowEvent();
                // The event carries the reply's follow state and the followUserId from the request
                // params, so callers must put that key in params; a missing key yields null. The
                // event is posted before the view check, so bus subscribers hear it even after
                // this view has detached.
                bus.setFollowData(data.getFollowState(), params.get("followUserId"));
                BusManager.getBus().post(bus);

                if (getView() != null)
                    getView().onLiked(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    @Override
    public void clearCache(Map<String, String> params) {
        // clearCache runs searchFoods without a Context. Its errors arrive as a code and message
        // through the two-argument onFail rather than as a Throwable.
        model.searchFoods(params, new HttpCallback<SearchFoodsBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if(getView() != null)
                    getView().onFail(errCode, errMsg);
            }

            @Override
            public void onSuccess(SearchFoodsBean data) {
                if(getView() != null)
                    getView().onSearchFoods(data);
            }
        });
    }

    @Override
    public void submitFeedback(Map<String, String> map, final Context mContext) {
        model.submitFeedback(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onSubmitted(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    @Override
    public void deleteDynamic(Map<String, String> map, final Context mContext) {
        model.deleteDynamic(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onDeleted(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    @Override
    public void followUser(Map<String, String> map, final Context mContext) {
        // followUser only forwards the reply to onFollowed; unlike likeDynamic, it posts no
        // FollowEvent.
        model.followUser(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onFollowed(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    @Override
    public void resetState(Map<String, String> map) {
        // Progress appears only if a view is attached at the start. Both outcomes dismiss it
        // before reporting, so the view sees dismissProgress first and then the result or error.
        if(getView() != null)
            getView().showProgress();
        model.blackOperate(map, new HttpCallback<BlackOperateBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(BlackOperateBean data) {
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onBlackOperated(data);
                }
            }
        });
    }

    @Override
    public void shareDynamic(final Map<String, String> params, final Context mContext) {
        // Broadcasts the same FollowEvent as likeDynamic, built from the reply's follow state and
        // the followUserId in params; the view then receives onCollected.
        model.shareDynamic(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                //发射订阅消息
                FollowEvent bus = new FollowEvent();
                bus.setFollowData(data.getFollowState(), params.get("followUserId"));
                BusManager.getBus().post(bus);
                if (getView() != null)
                    getView().onCollected(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    @Override
    public void collectDynamic(Map<String, String> map, final Context mContext) {
        model.collectDynamic(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onShared(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    @Override
    public void reportDynamic(Map<String, String> map, final Context mContext) {
        model.reportDynamic(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onReported(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    /**
     * View界面不存在时, Presenter释放View界面的时候, 调用此方法进行回收
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        // The model is refreshed on every detach, after the base class's own detach logic.
        model.refresh();
    }

}
