/*
 * Declares one path for cached data. The Model load takes an Android Context, a string parameter
 * map and an HttpManager.ResultCallback, not the HttpCallback the sibling contracts use, and View2
 * shows the resulting DataBean.
 */
package com.lanrevio.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class CacheDataContract {
    public interface Model extends Refreshable {
        void loadCachedData(Context context, Map<String, String> param, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showData(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        /**
         * Takes the same two inputs as loadCachedData but with Context last, so an implementation
         * that passes them on must swap their order.
         */
        void submitCachedData(Map<String, String> param, Context context);
    }
}
