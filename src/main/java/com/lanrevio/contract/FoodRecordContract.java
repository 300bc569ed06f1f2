/*
 * Declares a data fetch and a flag fetch whose Presenter entries are named differently from the
 * Model ones. requestData takes an untyped Object like fetchData, and submitForm takes a string
 * map like fetchFlag. Results arrive as a DataBean for showData and a FlagBean for showFlag.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FoodRecordContract {
    public interface Model extends Refreshable {
        void fetchData(Object param, HttpCallback<DataBean> callback);

        void fetchFlag(Map<String, String> param, HttpCallback<FlagBean> callback);
    }

    public interface View2 extends UserView {
        void showData(DataBean dataBean);

        void showFlag(FlagBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void requestData(Object param);

        void submitForm(Map<String, String> param);
    }
}
