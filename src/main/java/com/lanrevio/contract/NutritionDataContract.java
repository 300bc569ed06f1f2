/*
 * Declares three round trips, plan, summary and records. Every load takes a string parameter map
 * and an HttpCallback of DataBean, and every show and submit method is typed to match. Since all
 * three paths share identical types, only the method names keep a summary result from being shown
 * as a plan or records, and the compiler cannot check that.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class NutritionDataContract {
    public interface Model extends Refreshable {
        void loadPlan(Map<String, String> param, HttpCallback<DataBean> callback);

        void loadSummary(Map<String, String> param, HttpCallback<DataBean> callback);

        void loadRecords(Map<String, String> param, HttpCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showPlan(DataBean dataBean);

        void showSummary(DataBean dataBean);

        void showRecords(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitPlan(Map<String, String> param);

        void submitSummary(Map<String, String> param);

        void submitRecords(Map<String, String> param);
    }
}
