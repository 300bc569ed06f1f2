/*
 * Declares a single friend list flow in three interfaces. The presenter's onFriendsStart gets the
 * parameter map and then a Context. The model's requestFriends takes the Context first and reports
 * a DataBean through HttpManager.ResultCallback, which is the same type showFriends accepts.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class FriendContract {
    public interface FriendView extends UserView {
        void showFriends(DataBean data);
    }

    public interface FriendModel extends Refreshable {
        void requestFriends(Context context, Map<String, String> params,
                            HttpManager.ResultCallback<DataBean> callback);
    }

    public interface FriendPresenter extends ViewMarker {
        void onFriendsStart(Map<String, String> params, Context ctx);
    }
}
