/*
 * Declares three round trips: a food plan, a food plan list and a diet record. The first two
 * deliver FoodPlanDataBean and the third a GetDietRecordBean, all from the shared library, and
 * every request is a string parameter map. The single-plan Presenter entry is named
 * saveGetFoodPlan, not submit, though its signature matches the other submits.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.FoodPlanDataBean;
import com.dralerex.drasalor.android.lib_common.bean.GetDietRecordBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FoodPlanContract {
    public interface Model extends Refreshable {
        void loadFoodPlan(Map<String, String> param, HttpCallback<FoodPlanDataBean> callback);

        void loadFoodPlanList(Map<String, String> param, HttpCallback<FoodPlanDataBean> callback);

        void loadDietRecord(Map<String, String> param, HttpCallback<GetDietRecordBean> callback);
    }

    public interface View2 extends UserView {
        void showFoodPlan(FoodPlanDataBean dataBean);

        void showFoodPlanList(FoodPlanDataBean dataBean);

        void showDietRecord(GetDietRecordBean dietRecordBean);
    }

    public interface Presenter extends ViewMarker {
        void saveGetFoodPlan(Map<String, String> param);

        void submitFoodPlanList(Map<String, String> param);

        void submitDietRecord(Map<String, String> param);
    }
}
