/*
 * Declares the settings contract. The presenter's only method is saveSettings, which takes the map
 * and then a Context. The model's only request is loadSettings, which takes the Context first and
 * reports through an HttpManager.ResultCallback of DataBean, the type showSettings accepts.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class SettingContract {
    public interface SettingView extends UserView {
        void showSettings(DataBean data);
    }

    public interface SettingModel extends Refreshable {
        void loadSettings(Context context, Map<String, String> params,
                          HttpManager.ResultCallback<DataBean> callback);
    }

    public interface SettingPresenter extends ViewMarker {
        void saveSettings(Map<String, String> params, Context context);
    }
}
