/*
 * Declares the topic contract. View, Model and Presenter cover five topic loads: topics, topic
 * list, comments, detail and users. Each takes a params map and a Context and returns a DataBean
 * to a View show method of matching name. MessageNoticeModel, MessageNoticePresenter and
 * MessageNoticeView, built on Refreshable, ViewMarker and UserView, load a single topic through
 * HttpManager.ResultCallback instead.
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

import java.util.Map;

public class TopicContract {

    /**
     * Each show method receives the DataBean of the Model load of the same suffix, for example
     * showTopicDetail from loadTopicDetail.
     */
    public interface View extends BaseView {

        void showTopics(DataBean dataBean);

        /**
         * 获取到话题相关的列表
         *
         * @param dataBean
         */
        void showTopicList(DataBean dataBean);

        /**
         * Receives the result of loadTopicComments.
         */
        void showTopicComments(DataBean dataBean);

        /**
         * Receives the result of loadTopicDetail.
         */
        void showTopicDetail(DataBean dataBean);

        /**
         * Receives the result of loadTopicUsers.
         */
        void showTopicUsers(DataBean dataBean);
    }

    /**
     * Every load method takes a Context first and reports through a HttpCallback of the shared
     * DataBean.
     */
    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        /**
         * 加载数据
         *
         * @param paramas
         * @param callback
         */
        void loadTopics(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        /**
         * 加载数据
         *
         * @param paramas
         * @param callback
         */
        void loadTopicList(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        /**
         * 加载数据
         *
         * @param paramas
         * @param callback
         */
        void loadTopicComments(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        /**
         * 加载数据
         *
         * @param paramas
         * @param callback
         */
        void loadTopicDetail(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        /**
         * 加载数据
         *
         * @param paramas
         * @param callback
         */
        void loadTopicUsers(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);
    }

    /**
     * Every request takes params first and Context second, the reverse of the Model loads.
     */
    public interface Presenter extends IPresenter {

        /**
         * Pairs with Model.loadTopics and View.showTopics.
         */
        void requestTopics(Map<String, String> paramas, Context context);

        /**
         * 获取话题相关的列表
         *
         * @param paramas
         */
        void requestTopicList(Map<String, String> paramas,Context context);

        /**
         * 获取某条话题的详细信息
         *
         * @param paramas
         */
        void requestTopicDetail(Map<String, String> paramas,Context context);

        /**
         * 获取某条话题的评论信息
         *
         * @param paramas
         */
        void requestTopicComments(Map<String, String> paramas,Context context);

        /**
         * 获取某条话题的点赞用户信息
         *
         * @param paramas
         */
        void requestTopicUsers(Map<String, String> paramas,Context context);
    }

    /**
     * Uses HttpManager.ResultCallback rather than HttpCallback.
     */
    public interface MessageNoticeModel extends Refreshable {
        void loadTopic(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    /**
     * requestTopic pairs with loadTopic, params first and Context second.
     */
    public interface MessageNoticePresenter extends ViewMarker {
        void requestTopic(Map<String, String> map, Context ctx);
    }

    /**
     * showTopic receives the DataBean of loadTopic.
     */
    public interface MessageNoticeView extends UserView {
        void showTopic(DataBean dataBean);
    }
}
