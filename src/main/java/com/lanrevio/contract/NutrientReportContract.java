/*
 * Declares three loads, nutrients, nutrient summary and report, each yielding a DataBean through
 * an HttpCallback and shown by its own View2 method. Parameter types do not line up by name:
 * loadNutrientSummary takes Object while submitSummary takes a string map, and loadReport takes a
 * string map while submitReport takes Object.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class NutrientReportContract {
    public interface Model extends Refreshable {
        void loadNutrients(Map<String, String> param, HttpCallback<DataBean> callback);

        /**
         * Unlike the other two loads, the param here is untyped Object, matching submitReport.
         */
        void loadNutrientSummary(Object param, HttpCallback<DataBean> callback);

        void loadReport(Map<String, String> param, HttpCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showNutrients(DataBean dataBean);

        void showSummary(DataBean dataBean);

        void showReport(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitNutrients(Map<String, String> param);

        /**
         * A map passed here also fits loadNutrientSummary, since any Map is an Object.
         */
        void submitSummary(Map<String, String> param);

        void submitReport(Object param);
    }
}
