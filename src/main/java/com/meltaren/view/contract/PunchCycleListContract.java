/*
 * Declares the roles for a cycle list with deletion. Model fetches the list as a PunchCycleBean
 * and deletes using request parameters, getting a FlagBean reply, both through HttpCallback.
 * Presenter mirrors the two calls, and View2 receives each result.
 */
package com.meltaren.view.contract;

import com.meltaren.bean.PunchCycleBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class PunchCycleListContract {
    public interface Model extends Refreshable {
        void getCycleList(Map<String, String> paramas, HttpCallback<PunchCycleBean> callback);
        /**
         * Only the keys in paramas decide which entry is deleted; nothing here fixes their names.
         */
        void deleteById(Map<String, String> paramas, HttpCallback<FlagBean> callback);
    }

    public interface Presenter extends ViewMarker {
        void submitList(Map<String, String> paramas);
        void submitDelete(Map<String, String> paramas);
    }

    public interface View2 extends UserView {
        void onDeleted(FlagBean data);
        void onCycleListLoaded(PunchCycleBean data);
    }
}
