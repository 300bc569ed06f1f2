/*
 * Declares a single summary round trip. submitSummary takes a string parameter map, loadSummary
 * takes that map plus an HttpCallback of DataBean, and showSummary accepts the DataBean. The same
 * three names appear in NutritionDataContract, but as separate interface types.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class NutritionSummaryContract {
    public interface Model extends Refreshable {
        void loadSummary(Map<String, String> param, HttpCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showSummary(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitSummary(Map<String, String> param);
    }
}
