/*
 * Declares the contract for dynamic posts in two sets of three interfaces. View, Model and
 * Presenter build on BaseView, the base Model and IPresenter. Each load passes a params map and a
 * Context to the Model, and its DataBean comes back through a HttpCallback to a show method of
 * matching name. PostModel, PostPresenterApi and PostView build instead on Refreshable, ViewMarker
 * and UserView, cover the list, detail, comments and likes through HttpManager.ResultCallback, and
 * reuse several method names from the first set.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.CommentSaveReportBean;

import java.util.Map;

public class DynamicContract {

    /**
     * Most show methods receive a DataBean. The report and block results instead receive the typed
     * beans of their HttpCallback loads.
     */
    public interface View extends BaseView {

        /**
         * 评论举报结果
         *
         * @param dataBean
         */
        void showDynamicReport(CommentSaveReportBean dataBean);

        /**
         * Receives the result of Model.loadDynamic.
         */
        void showDynamic(DataBean dataBean);

        /**
         * PostView declares this same signature, so a class that implements both View and PostView
         * has one method that serves both.
         */
        void showDynamicDetail(DataBean dataBean);

        /**
         * Has the same signature as PostView.showDynamicLikes, so implementing both interfaces
         * yields a single method.
         */
        void showDynamicLikes(DataBean dataBean);

        /**
         * Has the same signature as PostView.showDynamicComments, so implementing both interfaces
         * yields a single method.
         */
        void showDynamicComments(DataBean dataBean);

        void showDynamicRewards(DataBean dataBean);

        void showDynamicShares(DataBean dataBean);

        /**
         * Receives the result of Model.loadDynamicPage.
         */
        void showDynamicPage(DataBean dataBean);

        void showDynamicTopics(DataBean dataBean);

        void showDynamicUsers(DataBean dataBean);

        void showDynamicBlackList(DataBean dataBean);

        void showDynamicTags(DataBean dataBean);

        void showDynamicRecords(DataBean dataBean);

        /**
         * Receives the BlackOperateBean from Model.loadDynamicBlackList, not a DataBean.
         */
        void showDynamicBlockResult(BlackOperateBean dataBean);

        void showDynamicFavorites(DataBean dataBean);

        void showDynamicPraise(DataBean dataBean);

        void showDynamicStatus(DataBean dataBean);

        void showDynamicMedia(DataBean dataBean);

        void showDynamicReplies(DataBean dataBean);

        void showDynamicHistory(DataBean dataBean);

        /**
         * Receives the result of Model.loadDynamicSummary.
         */
        void showDynamicSummary(DataBean dataBean);

    }

    /**
     * The list loads take a Context and a HttpCallback of DataBean. Report and blacklist use a
     * typed HttpCallback and no Context.
     */
    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        /**
         * 加载动态信息
         *
         * @param paramas
         * @param callback
         */
        void loadDynamic(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        /**
         * 加载动态信息的详细信息
         *
         * @param paramas
         * @param callback
         */
        void loadDynamicDetail(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        /**
         * 加载动态信息获赞用户列表
         *
         * @param paramas
         * @param callback
         */
        void loadDynamicLikes(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        /**
         * 加载动态信息评论列表
         *
         * @param paramas
         * @param callback
         */
        void loadDynamicComments(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        /**
         * 加载动态信息转发列表
         *
         * @param paramas
         * @param callback
         */
        void loadDynamicShares(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        /**
         * Takes no callback, so the outcome of a delete cannot come back through this call.
         */
        void deleteDynamic(Context context, Map<String, String> paramas);

        /**
         * 加载动态信息
         *
         * @param paramas
         * @param callback
         */
        void loadDynamicPage(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        /**
         * Reports through CommentSaveReportBean, which then reaches View.showDynamicReport.
         */
        void saveDynamicReport(Map<String, String> formParams, final HttpCallback<CommentSaveReportBean> callback);

        /**
         * loadDynamicTopics through loadDynamicSummary all share this Context, params and DataBean
         * HttpCallback shape.
         */
        void loadDynamicTopics(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        /**
         * The only load that takes no Context and reports a BlackOperateBean rather than a
         * DataBean.
         */
        void loadDynamicBlackList(Map<String, String> formParams, HttpCallback<BlackOperateBean> callback);

        void loadDynamicUsers(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        /**
         * Has the same Context, params and HttpCallback shape as the other list loads.
         */
        void loadDynamicFeeds(Context baseActivity, Map<String, String> formParams, HttpCallback<DataBean> resultCallback);

        void loadDynamicTags(Context context, Map<String, String> map, HttpCallback<DataBean> callback);

        void loadDynamicRecords(Context context, Map<String, String> map, HttpCallback<DataBean> callback);

        void loadDynamicFavorites(Context context, Map<String, String> map, HttpCallback<DataBean> callback);

        void loadDynamicPraise(Context context, Map<String, String> map, HttpCallback<DataBean> callback);

        void loadDynamicRewards(Context context, Map<String, String> map, HttpCallback<DataBean> callback);

        void loadDynamicStatus(Context context, Map<String, String> map, HttpCallback<DataBean> callback);

        void loadDynamicMedia(Context context, Map<String, String> map, HttpCallback<DataBean> callback);

        void loadDynamicReplies(Context context, Map<String, String> map, HttpCallback<DataBean> callback);

        void loadDynamicHistory(Context context, Map<String, String> map, HttpCallback<DataBean> callback);

        /**
         * Pairs with View.showDynamicSummary.
         */
        void loadDynamicSummary(Context context, Map<String, String> map, HttpCallback<DataBean> callback);
    }

    /**
     * Request methods take the params map first and the Context second, the reverse of the Model
     * loads. Presenter.requestDynamicDetail has the same signature as
     * PostPresenterApi.requestDynamicDetail, and likewise for comments and likes, so a class
     * implementing both has one method for each pair.
     */
    public interface Presenter extends IPresenter {
        /**
         * 获取动态信息
         *
         * @param paramas 请求参数
         */
        void requestDynamic(Map<String, String> paramas, Context context);

        /**
         * 获取这条动态信息的详细信息
         *
         * @param paramas 请求参数
         */
        void requestDynamicDetail(Map<String, String> paramas, Context context);

        /**
         * 获取动态信息获赞用户列表
         *
         * @param paramas 请求参数
         */
        void requestDynamicLikes(Map<String, String> paramas, Context context);

        /**
         * 获取动态信息评论列表
         *
         * @param paramas 请求参数
         */
        void requestDynamicComments(Map<String, String> paramas, Context context);

        /**
         * 获取动态信息转发列表
         *
         * @param paramas 请求参数
         */
        void requestDynamicShares(Map<String, String> paramas, Context context);

        /**
         * 获取动态信息
         *
         * @param paramas 请求参数
         */
        void requestDynamicPage(Map<String, String> paramas, Context context);

        /**
         * Report requests take a Context, although Model.saveDynamicReport takes none.
         */
        void requestDynamicReport(Map<String, String> formParams, Context context);

        void requestDynamicTopics(Map<String, String> formParams, Context context);

        void requestDynamicUsers(Map<String, String> formParams, Context context);

        void requestDynamicTags(Map<String, String> formParams, Context context);

        void requestDynamicRecords(Map<String, String> formParams, Context context);

        /**
         * Takes no Context, although Model.loadDynamicSummary requires one.
         */
        void requestDynamicSummary(Map<String, String> formParams);

        void requestDynamicFavorites(Map<String, String> formParams, Context context);

        void requestDynamicPraise(Map<String, String> formParams, Context context);

        void requestDynamicRewards(Map<String, String> formParams, Context context);

        void requestDynamicStatus(Map<String, String> formParams, Context context);

        void requestDynamicMedia(Map<String, String> formParams, Context context);

        void requestDynamicReplies(Map<String, String> formParams, Context context);

        void requestDynamicHistory(Map<String, String> formParams, Context context);

        /**
         * Pairs with Model.loadDynamicFeeds by name.
         */
        void requestDynamicFeeds(Map<String, String> formParams, Context context);

        /**
         * Pairs with Model.deleteDynamic, which takes no callback.
         */
        void requestDynamicDelete(Map<String, String> formParams, Context context);

        /**
         * Takes only the params map, with no Context.
         */
        void requestDynamicCount(Map<String, String> formParams);
    }

    /**
     * PostModel.loadDynamicDetail has the same name as Model.loadDynamicDetail but takes a
     * HttpManager.ResultCallback, so the two are separate overloads in a class that implements
     * both.
     */
    public interface PostModel extends Refreshable {
        void loadDynamicList(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadDynamicDetail(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadDynamicComments(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadDynamicLikes(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    /**
     * Each request has a PostModel call and a PostView show method of matching name, for example
     * requestDynamicList, loadDynamicList and showDynamicList.
     */
    public interface PostPresenterApi extends ViewMarker {
        void requestDynamicList(Map<String, String> map, Context ctx);

        void requestDynamicDetail(Map<String, String> map, Context ctx);

        void requestDynamicComments(Map<String, String> map, Context ctx);

        void requestDynamicLikes(Map<String, String> map, Context ctx);
    }

    /**
     * showDynamicList is the only method that View does not also declare.
     */
    public interface PostView extends UserView {
        void showDynamicList(DataBean dataBean);

        void showDynamicDetail(DataBean dataBean);

        void showDynamicComments(DataBean dataBean);

        void showDynamicLikes(DataBean dataBean);
    }
}
