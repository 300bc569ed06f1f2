/*
 * Declares two independent round trips, a flag check and a food plan change, each spanning Model,
 * View2 and Presenter. The flag path carries an untyped Object parameter and a FlagBean result.
 * The plan path carries a string map and the app's own ChangeFoodPlanBean.
 */
package com.lanrevio.contract;

import com.lanrevio.bean.ChangeFoodPlanBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class ChangeFoodPlanContract {
    public interface Model extends Refreshable {
        /**
         * Takes Object, so any value, including a Map, compiles here; only the implementation
         * decides what shape it accepts.
         */
        void loadChangeFlag(Object param, HttpCallback<FlagBean> callback);

        void loadChangeFoodPlan(Map<String, String> param, HttpCallback<ChangeFoodPlanBean> callback);
    }

    public interface View2 extends UserView {
        void showChangeFlag(FlagBean flagBean);

        void showChangeFoodPlan(ChangeFoodPlanBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitChangeFlag(Object param);

        void submitFoodPlan(Map<String, String> param);
    }
}
