/*
 * Declares one model interface whose implementer sends a string parameter map and reports the
 * outcome through an HttpCallback carrying a DataBean.
 */
package com.dralerex.drasalor.android.module_main.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * 安装统计（statistics/saveSetup）。
 */
public class SettingsStatisticsContract {

    public interface SettingsStatisticsCallback extends Refreshable {
        /**
         * Returns nothing, so the outcome reaches the caller only through the callback.
         */
        void saveSetup(Map<String, String> paramas, HttpCallback<DataBean> callback);
    }
}
