/*
 * Follow relations move through three nested interfaces: Fetch loads six lists of related users
 * (fans, follows, mutual, suggested, recent and blocked), Submit has six follow-state changes, and
 * Callback2 has one DataBean receiver for each change, named after it.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * No method here takes a Context; fetches report through HttpCallback and submits take only the
 * parameter map.
 */
public class FollowContract {

    public interface Fetch extends Refreshable {
        void loadFans(Map<String, String> params, HttpCallback<DataBean> callback);
        void loadFollows(Map<String, String> params, HttpCallback<DataBean> callback);
        void loadMutual(Map<String, String> params, HttpCallback<DataBean> callback);
        void loadSuggested(Map<String, String> params, HttpCallback<DataBean> callback);
        void loadRecent(Map<String, String> params, HttpCallback<DataBean> callback);
        /**
         * Close in name to fetchBlocked in BlockContract, but this one takes no Context and
         * reports through HttpCallback, so the two cannot share a call site unchanged.
         */
        void loadBlocked(Map<String, String> params, HttpCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        void follow(Map<String, String> params);
        void unfollow(Map<String, String> params);
        /**
         * cancelFollow and unfollow share a signature, so the choice of method is the only thing
         * that tells them apart.
         */
        void cancelFollow(Map<String, String> params);
        void muteFollow(Map<String, String> params);
        void unmuteFollow(Map<String, String> params);
        void restoreFollow(Map<String, String> params);
    }

    public interface Callback2 extends UserView {
        void onFollowed(DataBean data);
        void onUnfollowed(DataBean data);
        void onCancelled(DataBean data);
        void onMuted(DataBean data);
        void onUnmuted(DataBean data);
        void onRestored(DataBean data);
    }
}
