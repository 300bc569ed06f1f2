/*
 * Trends move through three nested interfaces: Fetch loads a trend list or one trend's detail into
 * a DataBean, Submit likes or unlikes a trend, and Callback2 receives those two results in onLiked
 * and onUnliked.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * No Context anywhere; fetches report through HttpCallback and submits take only the map.
 */
public class TrendContract {

    public interface Fetch extends Refreshable {
        void loadTrends(Map<String, String> params, HttpCallback<DataBean> callback);
        /**
         * Same parameters as loadTrends, so only the method called separates a list request from a
         * detail request.
         */
        void loadTrendDetail(Map<String, String> params, HttpCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        void likeTrend(Map<String, String> params);
        void unlikeTrend(Map<String, String> params);
    }

    public interface Callback2 extends UserView {
        void onLiked(DataBean data);
        void onUnliked(DataBean data);
    }
}
