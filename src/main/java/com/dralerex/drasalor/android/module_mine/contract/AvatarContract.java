/*
 * Avatar data moves through three nested interfaces: Fetch reads it into a DataBean through
 * HttpManager.ResultCallback, uploadAvatar in Submit sends a parameter map, and Callback2 receives
 * a DataBean in onAvatar.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class AvatarContract {

    public interface Fetch extends Refreshable {
        void fetchAvatar(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        /**
         * Returns nothing and takes no callback, and the Context is the last argument, unlike in
         * fetchAvatar.
         */
        void uploadAvatar(Map<String, String> params, Context context);
    }

    public interface Callback2 extends UserView {
        void onAvatar(DataBean data);
    }
}
