/*
 * Declares the compare interfaces: Model sends a String map, View2 receives a DataCompareBean, and
 * Presenter loads with the map and an HttpCallback typed to DataCompareBean.
 */
package com.dralerex.drasalor.android.module_trend.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataCompareBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class CompareContract {

    public interface Model extends ViewMarker {
        void requestCompare(Map<String, String> map); // 比较图表数据
    }

    public interface View2 extends UserView {
        void showCompare(DataCompareBean bean);
    }

    public interface Presenter extends Refreshable {
        /**
         * loadCompare returns void, so the callback named errorCallback is its only way back to
         * the caller.
         */
        void loadCompare(Map<String, String> map, HttpCallback<DataCompareBean> errorCallback);
    }
}
