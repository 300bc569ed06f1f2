/*
 * Splits diet tracking into a plan load and a records load. Each Model method takes a string
 * parameter map and an HttpCallback of DataBean, with a View2 show method and a Presenter submit
 * method of matching types. The interfaces declare no fields, so the two paths share no state
 * here.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietTrackContract {
    public interface Model extends Refreshable {
        void loadPlan(Map<String, String> param, HttpCallback<DataBean> callback);

        void loadRecords(Map<String, String> param, HttpCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showPlan(DataBean dataBean);

        void showRecords(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitPlan(Map<String, String> param);

        void submitRecords(Map<String, String> param);
    }
}
