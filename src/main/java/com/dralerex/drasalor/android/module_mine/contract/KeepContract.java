/*
 * Keeps move through three nested interfaces: Fetch reads keeps, a filtered set, a detail and a
 * count, Submit adds, removes, clears and updates keeps, and Callback2 receives results. Most
 * results are DataBean, but fetchKeepsByFilter delivers a KeepBean and onKeepDetail receives one.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.KeepBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class KeepContract {

    public interface Fetch extends Refreshable {
        void fetchKeeps(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        /**
         * Takes a second map, filter, after params as a separate argument, and it is the only
         * fetch here whose callback is typed to KeepBean.
         */
        void fetchKeepsByFilter(Context context, Map<String, String> params, Map<String, String> filter, HttpManager.ResultCallback<KeepBean> callback);
        void fetchKeepDetail(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchKeepCount(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        void addKeep(Map<String, String> params, Context context);
        void removeKeep(Map<String, String> params, Context context);
        void clearKeeps(Map<String, String> params, Context context);
        /**
         * updateKeep is the only Submit method with a filter map; the order is params, then
         * filter, then Context.
         */
        void updateKeep(Map<String, String> params, Map<String, String> filter, Context context);
    }

    public interface Callback2 extends UserView {
        void onKeeps(DataBean data);
        void onKeepDetail(KeepBean data);
        void onKeepCount(DataBean data);
        void onKeepAdded(DataBean data);
    }
}
