/*
 * Groups the model, presenter and view interfaces for following and unfollowing users and for
 * loading a follow list. Each presenter request takes the same Map of request parameters and the
 * same Context as a model method. The model method also takes a HttpManager.ResultCallback typed
 * to DataBean, and the matching view method receives that same DataBean type.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class AttentionContract {

    public interface AttentionModel extends Refreshable {
        void loadAttentionList(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void addAttention(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void cancelAttention(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface AttentionPresenter extends ViewMarker {
        /**
         * Arguments come map first and then Context, which is the reverse of the model methods'
         * order. Swap them when forwarding a request to the model.
         */
        void requestAttentionList(Map<String, String> map, Context ctx);

        void requestAttention(Map<String, String> map, Context ctx);

        void requestCancelAttention(Map<String, String> map, Context ctx);
    }

    public interface AttentionView extends UserView {
        void onAttentionListLoaded(DataBean dataBean);

        void onAttentionAdded(DataBean dataBean);

        void onAttentionCancelled(DataBean dataBean);
    }

}
