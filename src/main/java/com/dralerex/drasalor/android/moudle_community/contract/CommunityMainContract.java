/*
 * Backs the community main screen. The model loads banners, feed lists and tabs, top and
 * recommended users, categories, notice counts, hot topics and dynamics, follow data, blacklist
 * data and a main-page bean. The view is also told about like and follow changes on list items.
 * Model methods use two callback styles: most take a Context and a HttpManager.ResultCallback
 * typed to DataBean, while those typed to BlackOperateBean, FocusUserBean, RecommendUserBean or
 * MainPageBean use HttpCallback. View result methods take a DataBean or one of those beans, and
 * the view also has item-change and message callbacks.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;
import android.view.View;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.MainPageBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.FocusUserBean;
import com.dralerex.drasalor.android.moudle_community.bean.RecommendUserBean;

import java.util.Map;

public class CommunityMainContract {

    public interface CommunityMainModel extends Refreshable {
        void loadBanners(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadFeedList(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadTopUsers(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadCategories(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadNoticeCount(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadFeedTabs(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        /**
         * HttpCallback-based loaders like this one take no Context. loadMainPage, further down, is
         * the only HttpCallback method here that also takes a Context.
         */
        void loadBlackStatus(Map<String, String> map, HttpCallback<BlackOperateBean> callback);

        void loadRecommendBanner(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadHotTopics(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadHotDynamics(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadFocusUsers(Map<String, String> map, HttpCallback<FocusUserBean> callback);

        void loadBlackOperate(Map<String, String> map, HttpCallback<BlackOperateBean> callback);

        void loadFollowList(Map<String, String> map, HttpCallback<FocusUserBean> callback);

        void loadRecommendUsers(Map<String, String> map, HttpCallback<RecommendUserBean> callback);

        void loadMainPage(Context ctx, Map<String, String> map, HttpCallback<MainPageBean> callback);
    }

    public interface CommunityMainPresenter extends ViewMarker {
        void requestBanner(Map<String, String> map, Context ctx);

        void requestFeedList(Map<String, String> map, Context ctx);

        void requestTopUsers(Map<String, String> map, Context ctx);

        void requestCategories(Map<String, String> map, Context ctx);

        void requestNoticeCount(Map<String, String> map, Context ctx);

        /**
         * requestBlackCheck, requestRecommend and requestFollowers are the only presenter methods
         * that take just a map. This matches the model loaders that have no Context parameter.
         */
        void requestBlackCheck(Map<String, String> map);

        void requestRecommend(Map<String, String> map);

        void requestHotDynamics(Map<String, String> map, Context ctx);

        void requestFocusUsers(Map<String, String> map, Context ctx);

        void requestFollowers(Map<String, String> map);

        void requestFocusState(Map<String, String> map, Context ctx);

        void requestMainPage(Map<String, String> map, Context ctx);

        void requestRecommendUsers(Map<String, String> map, Context ctx);

        /**
         * Besides the request map, this takes an item View and its int position. onItemLikeChanged
         * hands those two values back in the order position then View, followed by an int state.
         */
        void requestItemLike(Map<String, String> map, View view, int position);

        void requestItemFollow(Map<String, String> map, View view, int position);
    }

    public interface CommunityMainView extends UserView {
        void onBannerLoaded(DataBean dataBean);

        void onFeedListLoaded(DataBean dataBean);

        void onFeedTabsLoaded(DataBean dataBean);

        void onTopUsersLoaded(DataBean dataBean);

        void onBlackStatusLoaded(BlackOperateBean bean);

        void onCategoriesLoaded(DataBean dataBean);

        void onNoticeCountLoaded(DataBean dataBean);

        void onHotDynamicsLoaded(DataBean dataBean);

        void onFocusUsersLoaded(DataBean dataBean);

        void onBlackOperateLoaded(BlackOperateBean bean);

        void onRecommendUsersLoaded(RecommendUserBean users);

        void onMainPageLoaded(MainPageBean mainPage);

        void onItemLikeChanged(int position, View itemView, int followState);

        /**
         * Has the same parameter shape as onItemLikeChanged, and both call their trailing int
         * followState.
         */
        void onItemFollowChanged(int position, View itemView, int followState);

        /**
         * Takes a plain message String. It is the only view method here whose argument is neither
         * a bean nor item data.
         */
        void onMessageShown(String message);
    }

}
