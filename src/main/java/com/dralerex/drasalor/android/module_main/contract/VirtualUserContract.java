/*
 * Declares the roles for virtual users: six model operations, six presenter entry points and six
 * view handlers, each handler receiving a DataBean. The presenter methods take only a payload and
 * return nothing, so results reach the screen through the view handlers rather than return values.
 */
package com.dralerex.drasalor.android.module_main.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Every model operation here takes only a payload map and an HttpCallback<DataBean>; no Context
 * is passed.
 */
public class VirtualUserContract {

    public interface VirtualUserModel extends Refreshable {
        void fetchVirtualUser(Map<String, String> payload, HttpCallback<DataBean> cb);
        void createVirtualUser(Map<String, String> payload, HttpCallback<DataBean> cb);
        void updateVirtualUser(Map<String, String> payload, HttpCallback<DataBean> cb);
        void deleteVirtualUser(Map<String, String> payload, HttpCallback<DataBean> cb);
        /**
         * The list comes back as a DataBean rather than a typed collection, so callers must unpack
         * entries from that bean.
         */
        void fetchUserList(Map<String, String> payload, HttpCallback<DataBean> cb);
        void fetchUserDetail(Map<String, String> payload, HttpCallback<DataBean> cb);
    }

    public interface VirtualUserPresenter extends ViewMarker {
        void loadVirtualUser(Map<String, String> payload);
        void createUser(Map<String, String> payload);
        void editUser(Map<String, String> payload);
        void removeUser(Map<String, String> payload);
        /**
         * This has the same signature as loadVirtualUser; nothing in this contract separates the
         * two beyond their names.
         */
        void getVirtualUser(Map<String, String> payload);
        void toggleUser(Map<String, String> payload);
    }

    public interface VirtualUserView extends UserView {
        void onVirtualUserLoaded(DataBean response);
        void onVirtualUserCreated(DataBean response);
        void onVirtualUserUpdated(DataBean response);
        void onVirtualUserDeleted(DataBean response);
        void onUserListLoaded(DataBean response);
        void onUserDetailLoaded(DataBean response);
    }
}
