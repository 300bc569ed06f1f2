/*
 * A single data flow: loadData reports a DataBean through HttpCallback, save takes only a
 * parameter map, and Callback2 receives a DataBean in onResult; no method takes a Context.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class MineContract {

    public interface Fetch extends Refreshable {
        void loadData(Map<String, String> params, HttpCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        /**
         * Returns void and takes no callback.
         */
        void save(Map<String, String> params);
    }

    public interface Callback2 extends UserView {
        void onResult(DataBean data);
    }
}
