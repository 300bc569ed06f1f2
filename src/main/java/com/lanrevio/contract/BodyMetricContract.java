/*
 * Groups three interfaces for one load flow. Model loads report results through an HttpCallback
 * typed to DataBean, View2 accepts a DataBean to display, and Presenter takes the request
 * parameters as a string map. The body pair and the weight pair use the same types in all three
 * interfaces.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class BodyMetricContract {
    public interface Model extends Refreshable {
        void loadBody(Map<String, String> param, HttpCallback<DataBean> callback);

        void loadWeight(Map<String, String> param, HttpCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showBody(DataBean dataBean);

        void showWeight(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitBody(Map<String, String> param);

        void submitWeight(Map<String, String> param);
    }
}
