/*
 * Six user actions on people and dynamics: follow and unfollow, like and cancel like, favorite and
 * cancel favorite. The three interfaces list these actions in the same order, so each model
 * method, presenter request and view success callback line up one to one. Model methods take a
 * Context, a parameter map and a HttpManager.ResultCallback typed to DataBean. Presenter methods
 * take the map and then the Context. Success callbacks receive the DataBean.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class InteractionContract {

    public interface InteractionModel extends Refreshable {
        void followUser(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void unfollowUser(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void likeDynamic(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void cancelLike(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void favoriteDynamic(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void cancelFavorite(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface InteractionPresenter extends ViewMarker {
        /**
         * No method in this contract takes a user or dynamic id as its own parameter. The only
         * inputs are the map and the Context, so any id has to travel inside the map.
         */
        void requestFollow(Map<String, String> map, Context ctx);

        void requestUnfollow(Map<String, String> map, Context ctx);

        void requestLike(Map<String, String> map, Context ctx);

        void requestCancelLike(Map<String, String> map, Context ctx);

        void requestFavorite(Map<String, String> map, Context ctx);

        void requestCancelFavorite(Map<String, String> map, Context ctx);
    }

    public interface InteractionView extends UserView {
        void onFollowSuccess(DataBean dataBean);

        void onUnfollowSuccess(DataBean dataBean);

        void onLikeSuccess(DataBean dataBean);

        void onCancelLikeSuccess(DataBean dataBean);

        void onFavoriteSuccess(DataBean dataBean);

        void onCancelFavoriteSuccess(DataBean dataBean);
    }

}
