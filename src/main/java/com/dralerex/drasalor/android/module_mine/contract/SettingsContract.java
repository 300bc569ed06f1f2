/*
 * Settings move through three nested interfaces: Fetch reads settings and privacy data into a
 * DataBean through HttpManager.ResultCallback, Submit saves each, and Callback2 has the receivers
 * onSettings and onPrivacy.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class SettingsContract {

    public interface Fetch extends Refreshable {
        void fetchSettings(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchPrivacy(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        /**
         * Matches ProfileContract.Submit.saveSettings in name and parameters, so a class
         * implementing both interfaces needs one method for both.
         */
        void saveSettings(Map<String, String> params, Context context);
        void savePrivacy(Map<String, String> params, Context context);
    }

    public interface Callback2 extends UserView {
        void onSettings(DataBean data);
        void onPrivacy(DataBean data);
    }
}
