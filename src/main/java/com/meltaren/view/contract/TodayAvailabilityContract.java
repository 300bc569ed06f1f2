/*
 * Declares the roles for a single availability check. Model.getTodayAvailability takes a parameter
 * map and answers through HttpCallback with a FlagBean, Presenter.submit takes the same map, and
 * View2.onDataLoaded receives that FlagBean; TodayAvailabilityRemote implements Model.
 */
package com.meltaren.view.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class TodayAvailabilityContract {
    public interface Model extends Refreshable {
        void getTodayAvailability(Map<String, String> paramas, HttpCallback<FlagBean> callback);
    }

    public interface Presenter extends ViewMarker {
        void submit(Map<String, String> paramas);
    }

    public interface View2 extends UserView {
        void onDataLoaded(FlagBean data);
    }
}
