package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Follow list contract with four flows: followers, following, recommendations and follow status.
 * Each flow has one request method, one load method and one show method, and the names match.
 */
public class FollowListContract {

    /**
     * Each show method receives the DataBean of the matching request.
     */
    public interface View extends BaseView {

        /**
         * 获取到关注我的列表
         *
         * @param dataBean
         */
        void showFollowers(DataBean dataBean);

        /**
         * 获取到我关注的列表
         *
         * @param dataBean
         */
        void showFollowing(DataBean dataBean);

        /**
         * 获取到推荐的关注列表
         *
         * @param dataBean
         */
        void showFollowRecommend(DataBean dataBean);

        /**
         * 获取到关注状态
         *
         * @param dataBean
         */
        void showFollowStatus(DataBean dataBean);
    }

    /**
     * Every load method takes a Context first and reports through a HttpCallback of the shared
     * DataBean.
     */
    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {
        void loadFollowers(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);
        void loadFollowing(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);
        void loadFollowRecommend(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);
        void loadFollowStatus(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);
    }

    /**
     * Every request method takes params before Context, the reverse of the Model signatures.
     */
    public interface Presenter extends IPresenter {
        /**
         * 关注我的列表
         *
         * @param paramas 请求参数
         */
        void requestFollowers(Map<String, String> paramas, Context context);

        /**
         * 我关注的列表
         *
         * @param paramas 请求参数
         */
        void requestFollowing(Map<String, String> paramas, Context context);

        /**
         * 推荐的关注列表
         *
         * @param paramas 请求参数
         */
        void requestFollowRecommend(Map<String, String> paramas, Context context);

        /**
         * 关注状态
         *
         * @param paramas 请求参数
         */
        void requestFollowStatus(Map<String, String> paramas, Context context);
    }
}
