/*
 * Handles the topic-follow request across three roles. The presenter takes a parameter map and a
 * Context. The model's collectContent takes the Context first and reports a DataBean through
 * HttpManager.ResultCallback. The view receives that DataBean in showCollect.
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
 * @Description: 圈子-话题-关注话题-契约接口
 */
public class CollectContract {
    public interface TopicFollowPresenter extends ViewMarker {
        /**
         * 请求关注话题
         * @param stringStringMap
         * @param context
         */
        void requestCollect(Map<String, String> stringStringMap, Context context);
    }

    public interface TopicFollowView extends UserView {
        /**
         * 返回关注话题结果
         * @param dataBean
         */
        void showCollect(DataBean dataBean);
    }

    /**
     * The model puts the Context before the map, the reverse of the presenter's requestCollect
     * order, so arguments must be reordered when one calls the other.
     */
    public interface Model extends Refreshable {
        /**
         * 关注话题model
         */
        void collectContent(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);
    }
}
