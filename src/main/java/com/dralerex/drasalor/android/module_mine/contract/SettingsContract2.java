/*
 * Declares the Model, View2 and Presenter interfaces for profile, settings and notification data.
 * Each Model fetch takes a Context, a parameter map and a DataBean callback; View2 has
 * showProfile, showSettings and a general showResult.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

/**
 * 设置2
 */
public class SettingsContract2 {
    public interface Model extends Refreshable {
        void fetchProfile(Context context, Map<String, String> para,
                          HttpManager.ResultCallback<DataBean> callback);
        void fetchSettings(Context context, Map<String, String> para,
                           HttpManager.ResultCallback<DataBean> callback);
        void fetchNotifications(Context context, Map<String, String> para,
                                HttpManager.ResultCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showProfile(DataBean bean);
        void showSettings(DataBean bean);
        /**
         * showResult takes a DataBean like the other two show methods; this interface does not tie
         * it to any particular request.
         */
        void showResult(DataBean bean);
    }

    public interface Presenter extends ViewMarker {
        /**
         * Presenter methods take the map before the Context, the reverse of the Model order.
         */
        void saveProfile(Map<String, String> para, Context context);
        void saveSettings(Map<String, String> para, Context context);
        void clearCache(Map<String, String> para, Context context);
    }
}
