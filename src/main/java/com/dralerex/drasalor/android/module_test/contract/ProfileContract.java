/*
 * Declares the profile contract, which handles two results: a DataBean profile and an Integer
 * count. Each is fetched through an HttpCallback of its own type, with no Context at any layer.
 */
package com.dralerex.drasalor.android.module_test.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class ProfileContract {
    public interface ProfileView extends UserView {
        void showProfile(DataBean dataBean);

        /**
         * Receives a boxed Integer, which matches the callback type of fetchProfileCount.
         */
        void showProfileCount(Integer value);
    }

    public interface ProfileModel extends Refreshable {
        void fetchProfileCount(HttpCallback<Integer> errorCallback);

        void fetchProfile(Map<String, String> params, HttpCallback<DataBean> errorCallback);
    }

    public interface ProfilePresenter extends ViewMarker {
        /**
         * Takes no arguments, while fetchProfile needs a parameter map and fetchProfileCount needs
         * none.
         */
        void onProfileStart();

        void getVirtualUser(Map<String, String> map);
    }
}
