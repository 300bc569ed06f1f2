/*
 * Requests post content across three roles. The presenter's requestContent takes a parameter map
 * and a Context. The model's loadContent takes the Context first and reports a DataBean through
 * HttpManager.ResultCallback. The view receives that DataBean in showContent.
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
 * @Description: 圈子-加载帖子-契约接口
 */
public class ContentContract {
    /**
     * The request puts the map first and the Context second, the reverse of the model's
     * loadContent.
     */
    public interface PostCollectPresenter extends ViewMarker {
        /**
         * 帖子收藏
         * @param stringStringMap
         */
        void requestContent(Map<String, String> stringStringMap, Context context);
    }

    public interface PostCollectView extends UserView {
        /**
         * 返回收藏帖子结果
         * @param dataBean
         */
        void showContent(DataBean dataBean);
    }

    public interface Model extends Refreshable {
        /**
         * 加载帖子model
         */
        void loadContent(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);
    }
}
