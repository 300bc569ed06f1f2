/*
 * Declares three sides of the web page screen. The model has two requests, for share info and for
 * article detail. DataPresenter has two fetch methods that take parameters and a Context. The view
 * has a success method for each kind of data, plus finishActivity.
 */
package com.dralerex.drasalor.android.module_main.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

/**
 * 网页：文章与活动的分享信息。
 */
public class WebContract {

    public interface Model extends Refreshable {
        /**
         * 活动的分享信息（activity/getShareInfo）。
         */
        void loadShareInfo(Context context, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        /**
         * 文章详情（article/getById）。
         */
        void loadArticle(Context context, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    /**
     * Takes the parameter map first and the Context second, the reverse of the model's argument
     * order.
     */
    public interface DataPresenter extends ViewMarker {
        void fetchData(Map<String, String> param, Context context);

        void fetchSummary(Map<String, String> param, Context context);
    }

    public interface DataView extends BaseView {
        void onArticleDataLoaded(DataBean dataBean);

        void onActivityDataLoaded(DataBean dataBean);

        void finishActivity();
    }
}
