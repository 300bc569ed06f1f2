/*
 * Declares one flag query round trip. The Presenter takes a string parameter map, the Model takes
 * that map with an HttpCallback typed to FlagBean, and View2 accepts the FlagBean, so a presenter
 * can forward its argument and pass the result on unchanged.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FlagQueryContract {
    public interface Model extends Refreshable {
        void loadFlagQuery(Map<String, String> param, HttpCallback<FlagBean> callback);
    }

    public interface View2 extends UserView {
        void showFlagQuery(FlagBean flagBean);
    }

    public interface Presenter extends ViewMarker {
        void submitFlagQuery(Map<String, String> param);
    }
}
