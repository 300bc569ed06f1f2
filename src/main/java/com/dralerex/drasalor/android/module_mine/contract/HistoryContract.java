/*
 * History moves through three nested interfaces: Fetch reads a list or one entry's detail into a
 * DataBean through HttpManager.ResultCallback, Submit clears or deletes history, and Callback2
 * receives list and detail results in onHistory and onHistoryDetail.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class HistoryContract {

    public interface Fetch extends Refreshable {
        void fetchHistory(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchHistoryDetail(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        /**
         * clearHistory still takes a parameter map and a Context, and like deleteHistory it puts
         * the Context last, the opposite of the Fetch methods.
         */
        void clearHistory(Map<String, String> params, Context context);
        void deleteHistory(Map<String, String> params, Context context);
    }

    public interface Callback2 extends UserView {
        void onHistory(DataBean data);
        void onHistoryDetail(DataBean data);
    }
}
