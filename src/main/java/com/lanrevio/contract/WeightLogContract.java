/*
 * Declares a single weight round trip with a string parameter map in and a DataBean out.
 * BodyMetricContract declares loadWeight, showWeight and submitWeight with these same signatures,
 * yet its interfaces are distinct types, so implementations of one do not satisfy the other.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class WeightLogContract {
    public interface Model extends Refreshable {
        void loadWeight(Map<String, String> param, HttpCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showWeight(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitWeight(Map<String, String> param);
    }
}
