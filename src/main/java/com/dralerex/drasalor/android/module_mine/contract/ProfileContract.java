/*
 * The profile moves through three nested interfaces: Fetch reads a profile and stats into a
 * DataBean through HttpManager.ResultCallback, Submit saves a profile or settings, and Callback2
 * has onProfile and onStats for the two reads.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class ProfileContract {

    public interface Fetch extends Refreshable {
        void fetchProfile(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchStats(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        void saveProfile(Map<String, String> params, Context context);
        /**
         * Same name and parameters as saveSettings in SettingsContract.Submit, so a class
         * implementing both interfaces satisfies both with one method.
         */
        void saveSettings(Map<String, String> params, Context context);
    }

    public interface Callback2 extends UserView {
        void onProfile(DataBean data);
        void onStats(DataBean data);
    }
}
