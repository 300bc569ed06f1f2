/*
 * Friend data moves through three nested interfaces: Fetch loads friend, follower, following and
 * request lists as DataBean, checks whether a friend exists into an ExistsBean and loads one
 * friend into a FriendBean, Submit changes friendship state, and Callback2 receives results typed
 * to match.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.ExistsBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.FriendBean;

import java.util.Map;

/**
 * Unlike most contracts here, no method takes a Context; fetches report through HttpCallback
 * only.
 */
public class FriendContract {

    public interface Fetch extends Refreshable {
        void loadFriends(Map<String, String> params, HttpCallback<DataBean> callback);
        void loadFollowers(Map<String, String> params, HttpCallback<DataBean> callback);
        void loadFollowing(Map<String, String> params, HttpCallback<DataBean> callback);
        void loadRequests(Map<String, String> params, HttpCallback<DataBean> callback);
        /**
         * Only this fetch and loadFriendDetail use a typed bean instead of DataBean, and Callback2
         * mirrors them with onExists and onFriendDetail.
         */
        void checkFriendExists(Map<String, String> params, HttpCallback<ExistsBean> callback);
        void loadFriendDetail(Map<String, String> params, HttpCallback<FriendBean> callback);
    }

    public interface Submit extends ViewMarker {
        /**
         * Submit methods return void and take no callback, so the map is their only input.
         */
        void addFriend(Map<String, String> params);
        void removeFriend(Map<String, String> params);
        void acceptFriend(Map<String, String> params);
        void rejectFriend(Map<String, String> params);
        void blockFriend(Map<String, String> params);
        void unblockFriend(Map<String, String> params);
    }

    public interface Callback2 extends UserView {
        /**
         * The receivers mix DataBean with ExistsBean and FriendBean, so an implementation handles
         * three result types.
         */
        void onAdded(DataBean data);
        void onFriendDetail(FriendBean friend);
        void onExists(ExistsBean exists);
        void onRemoved(DataBean data);
        void onAccepted(DataBean data);
        void onBlocked(DataBean data);
    }
}
