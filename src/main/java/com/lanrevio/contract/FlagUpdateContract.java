/*
 * Combines two round trips whose result types differ, both requested with a string parameter map.
 * showFlag takes a FlagBean and showData a DataBean, matching the callback types of loadFlag and
 * loadData, so each result has one View2 method of its own type.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FlagUpdateContract {
    public interface Model extends Refreshable {
        void loadFlag(Map<String, String> param, HttpCallback<FlagBean> callback);

        void loadData(Map<String, String> param, HttpCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showFlag(FlagBean flagBean);

        void showData(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitFlag(Map<String, String> param);

        void submitData(Map<String, String> param);
    }
}
