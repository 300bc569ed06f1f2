/*
 * Declares the model, view and presenter interfaces for community feed actions: user info,
 * feedback, deleting, liking, collecting, reporting, sharing and following posts, blacklisting and
 * food search. Each interface declares eleven methods. Model calls take a Context then params.
 * Presenter calls take params then a Context, except resetState and clearCache, which take params
 * only. Only the Model declares callbacks.
 */
package com.dralerex.drasalor.android.moudle_community.i.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.SearchFoodsBean;

import java.util.Map;

public class CommunityContract {

    public interface Model extends Refreshable {
        /**
         * Each DataBean call reports through the ResultCallback passed with it, so the caller
         * supplies its result handling per request.
         */
        void queryUserInfo(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void submitFeedback(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void deleteDynamic(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void likeDynamic(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void collectDynamic(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void reportDynamic(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        /**
         * Unlike the other Model calls, this one and searchFoods take no Context and answer
         * through an HttpCallback typed to their own bean instead of DataBean.
         */
        void blackOperate(Map<String, String> params, HttpCallback<BlackOperateBean> onErrorListener);

        void shareDynamic(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void followUser(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        /**
         * No Presenter method shares this name; followUser is the only follow-related Presenter
         * entry.
         */
        void unfollowUser(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void searchFoods(Map<String, String> params, HttpCallback<SearchFoodsBean> onDataBeanLoadFinishedListener);

    }

    /**
     * Nine callbacks take a DataBean; onBlackOperated and onSearchFoods take BlackOperateBean and
     * SearchFoodsBean, the types that Model.blackOperate and Model.searchFoods deliver.
     */
    public interface View2 extends UserView {
        void onUserInfo(DataBean dataBean);

        void onSubmitted(DataBean dataBean);

        void onDeleted(DataBean dataBean);

        void onLiked(DataBean dataBean);

        void onCollected(DataBean dataBean);

        void onReported(DataBean dataBean);

        void onBlackOperated(BlackOperateBean blackOperateBean);

        void onShared(DataBean dataBean);

        void onFollowed(DataBean dataBean);

        void onRefreshed(DataBean dataBean);

        void onSearchFoods(SearchFoodsBean bean);
    }

    /**
     * Methods return void and take no callback. Eight of them share a name with a Model call;
     * resetState, clearCache and queryFoodList do not.
     */
    public interface Presenter extends ViewMarker {
        void resetState(Map<String, String> params);

        void queryUserInfo(Map<String, String> params, Context context);

        void clearCache(Map<String, String> params);

        void queryFoodList(Map<String, String> params, Context context);

        void submitFeedback(Map<String, String> params, Context context);

        void deleteDynamic(Map<String, String> params, Context context);

        void likeDynamic(Map<String, String> params, Context context);

        void collectDynamic(Map<String, String> params, Context context);

        void reportDynamic(Map<String, String> params, Context context);

        void shareDynamic(Map<String, String> params, Context context);

        void followUser(Map<String, String> params, Context context);
    }
}
