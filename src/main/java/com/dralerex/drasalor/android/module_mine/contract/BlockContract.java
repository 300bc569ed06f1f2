/*
 * The block list is read and changed through three nested interfaces: Fetch reads a list and a
 * detail, both as a DataBean through HttpManager.ResultCallback, Submit blocks and unblocks users
 * from a parameter map, and Callback2 receives results in onBlockedList and onUnblocked.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class BlockContract {

    public interface Fetch extends Refreshable {
        void fetchBlocked(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchBlockedDetail(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        /**
         * Both Submit methods put the Context after the map, the reverse of the Fetch methods;
         * swapping them fails to compile because Map and Context are different types.
         */
        void blockUser(Map<String, String> params, Context context);
        void unblockUser(Map<String, String> params, Context context);
    }

    public interface Callback2 extends UserView {
        void onBlockedList(DataBean data);
        void onUnblocked(DataBean data);
    }
}
