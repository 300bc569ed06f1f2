/*
 * Declares the roles for saving one cycle. Model.saveCycle sends a String-to-String parameter map
 * and answers through HttpCallback with an OunchClockCycleBean, Presenter.submit takes the same
 * map, and View2.onSaveCycle receives the result.
 */
package com.meltaren.view.contract;

import com.meltaren.bean.OunchClockCycleBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class PunchCycleSaveContract {
    public interface Model extends Refreshable {
        void saveCycle(Map<String, String> paramas, HttpCallback<OunchClockCycleBean> callback);
    }

    public interface Presenter extends ViewMarker {
        void submit(Map<String, String> paramas);
    }

    public interface View2 extends UserView {
        void onSaveCycle(OunchClockCycleBean data);
    }
}
