/*
 * Declares three profile loads, profile, metrics and history, spread across Model, View2 and
 * Presenter. Each load takes a string parameter map with an HttpCallback of DataBean, each show
 * method takes a DataBean, and each submit method takes just the map. Because the three paths
 * share these types, an implementation must keep each result tied to the show method of the same
 * name.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class ProfileContract {
    public interface Model extends Refreshable {
        void loadProfile(Map<String, String> param, HttpCallback<DataBean> callback);

        void loadMetrics(Map<String, String> param, HttpCallback<DataBean> callback);

        void loadHistory(Map<String, String> param, HttpCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showProfile(DataBean dataBean);

        void showMetrics(DataBean dataBean);

        void showHistory(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitProfile(Map<String, String> param);

        void submitMetrics(Map<String, String> param);

        void submitHistory(Map<String, String> param);
    }
}
