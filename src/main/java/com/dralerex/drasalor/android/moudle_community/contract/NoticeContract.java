/*
 * Declares five notice operations that run in parallel across three roles: a plain request, a
 * detail, a summary, a status and a feed. Each presenter request takes a parameter map and a
 * Context. The model's fetch method with the same suffix takes the Context first and reports a
 * DataBean through HttpManager.ResultCallback. The view has a show method with the same suffix for
 * each. Because every result is an untyped DataBean, the method suffix is the only thing that says
 * which operation a result belongs to.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

/**
 * @Description: 圈子-经纪人视角的帖子-数据
 */
public class NoticeContract {
    /**
     * Adding an operation means adding a request here, a fetch in ArticleInteractionModel and a
     * show in ArticleInteractionView, keeping the three suffixes aligned.
     */
    public interface ArticleInteractionPresenter extends ViewMarker {
        /**
         * 请求通知
         * @param stringStringMap
         * @param context
         */
        void requestNotice(Map<String, String> stringStringMap, Context context);

        /**
         * 请求单挑通知
         * @param stringStringMap
         * @param context
         */
        void requestNoticeDetail(Map<String, String> stringStringMap, Context context);

        /**
         * 请求通知数目
         * @param stringStringMap
         * @param context
         */
        void requestNoticeSummary(Map<String, String> stringStringMap, Context context);

        /**
         * 请求通知状态
         * @param stringStringMap
         * @param context
         */
        void requestNoticeStatus(Map<String, String> stringStringMap, Context context);

        /**
         * 请求通知来源
         * @param stringStringMap
         * @param context
         */
        void requestNoticeFeed(Map<String, String> stringStringMap, Context context);
    }

    /**
     * Every show method takes a DataBean, so the types do not separate a summary from a detail;
     * each implementation must read the fields that operation's response carries.
     */
    public interface ArticleInteractionView extends UserView {
        /**
         * 返回通知结果
         * @param dataBean
         */
        void showNotice(DataBean dataBean);

        /**
         * 返回通知具体内容
         * @param dataBean
         */
        void showNoticeDetail(DataBean dataBean);

        /**
         * 返回通知数目
         * @param dataBean
         */
        void showNoticeSummary(DataBean dataBean);

        /**
         * 返回通知状态结果
         * @param dataBean
         */
        void showNoticeStatus(DataBean dataBean);

        /**
         * 返回挑的来源结果
         * @param dataBean
         */
        void showNoticeFeed(DataBean dataBean);
    }

    /**
     * All five fetch methods take a Context, a map and a DataBean callback in that order, so they
     * differ only by name.
     */
    public interface ArticleInteractionModel extends Refreshable {
        /**
         * 通知model
         */
        void fetchNotice(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 单挑通知model
         */
        void fetchNoticeDetail(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 获取通知数目model
         */
        void fetchNoticeSummary(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 获取通知状态model
         */
        void fetchNoticeStatus(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 获取通知来源model
         */
        void fetchNoticeFeed(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);
    }
}
