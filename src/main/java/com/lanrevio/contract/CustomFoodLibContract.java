/*
 * Declares a view and presenter pair for one screen: each presenter request takes a parameter map
 * or an untyped request form, and its answer comes back through a matching view callback.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;

import java.util.List;
import java.util.Map;

public class CustomFoodLibContract {

    public interface View2 extends UserView {
        void onClassListLoaded(List<DataListBean> data);

        void onFoodLibLoaded(DataBean dataBean);

        void onCustomFoodSaved(DataBean dataBean);

        /**
         * Called instead of onCustomFoodSaved when the submitted form carried all three meal class
         * lists.
         */
        void onFirstCustomSaved(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void queryFoodClasses(Map<String, String> param);

        void queryFoodsByClasses(Map<String, String> param);

        void submitCustomFoodLib(Object requestForm);
    }
}
