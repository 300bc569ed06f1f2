/*
 * Loading a topic, expressed as one method per interface. TopicModel.loadTopic takes a Context, a
 * parameter map and a HttpManager.ResultCallback typed to DataBean. TopicPresenter.requestTopic
 * takes the map and then the Context, with no callback. TopicView.onTopicLoaded receives the
 * loaded DataBean.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class TopicContract2 {

    public interface TopicModel extends Refreshable {
        void loadTopic(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface TopicPresenter extends ViewMarker {
        void requestTopic(Map<String, String> map, Context ctx);
    }

    public interface TopicView extends UserView {
        void onTopicLoaded(DataBean dataBean);
    }

}
