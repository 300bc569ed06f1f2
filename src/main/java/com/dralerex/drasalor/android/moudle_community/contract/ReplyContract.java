/*
 * Posts a reply across three roles. The presenter's requestReply takes a parameter map and a
 * Context. The model's sendReply takes the Context first and reports a DataBean through
 * HttpManager.ResultCallback. The view receives that DataBean in showReply.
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
 * @Description: 圈子-帖子详情-回复评论-契约接口
 */
public class ReplyContract {
    public interface PostDetailPresenter extends ViewMarker {
        /**
         * 请求回复评论
         * @param stringStringMap
         * @param context
         */
        void requestReply(Map<String, String> stringStringMap, Context context);
    }

    public interface AssignView extends UserView {
        /**
         * 返回回复发布结果
         * @param dataBean
         */
        void showReply(DataBean dataBean);
    }

    /**
     * The single method takes the Context first, the reverse of the presenter's argument order.
     */
    public interface Model extends Refreshable {
        /**
         * 加载回复model
         */
        void sendReply(Context context, Map<String, String> stringStringMap, HttpManager.ResultCallback<DataBean> callback);
    }
}
