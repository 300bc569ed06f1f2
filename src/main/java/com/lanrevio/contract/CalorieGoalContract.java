/*
 * Defines a single goal round trip. submitGoal takes a string parameter map, loadGoal takes the
 * same map plus an HttpCallback typed to DataBean, and showGoal accepts that DataBean, so a
 * presenter can forward its argument and route the callback result to the view.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class CalorieGoalContract {
    public interface Model extends Refreshable {
        void loadGoal(Map<String, String> param, HttpCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showGoal(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitGoal(Map<String, String> param);
    }
}
