/*
 * Interfaces for blocking, unblocking, listing and checking blocked users, with the same
 * signatures as BlackOperateContract under different names. fetchBlockedList and
 * requestBlockedList take only a map, and their result arrives as a BlackOperateBean through
 * HttpCallback. The other model and presenter methods also take a Context, and their DataBean
 * results come through HttpManager.ResultCallback.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;

import java.util.Map;

public class BlockedListContract {

    public interface BlockedListModel extends Refreshable {
        void blockUser(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void unblockUser(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void fetchBlockedList(Map<String, String> map, HttpCallback<BlackOperateBean> callback);

        void loadBlockedUsers(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface BlockedListPresenter extends ViewMarker {
        /**
         * Presenter methods put the map before the Context. The model methods put the Context
         * first and the callback last.
         */
        void requestBlock(Map<String, String> map, Context ctx);

        void requestUnblock(Map<String, String> map, Context ctx);

        void requestBlockedList(Map<String, String> map);

        void requestBlockCheck(Map<String, String> map, Context ctx);
    }

    public interface BlockedListView extends UserView {
        void onBlockSuccess(DataBean dataBean);

        void onUnblockSuccess(DataBean dataBean);

        void onBlockedListLoaded(BlackOperateBean blackList);

        void onBlockCheckResult(DataBean dataBean);
    }

}
