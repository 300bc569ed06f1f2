/*
 * Declares the model, view and presenter roles for two food-library actions, loading foods by
 * class and removing selected foods. Each presenter request maps to one model call, and its
 * HttpCallback result reaches the matching view method as a DataBean.
 */
package com.lanrevio.view.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FoodLibContract {
    public interface Model extends Refreshable {

        /**
         * Both model calls take request parameters as string pairs and report failure and success
         * through the given callback.
         */
        void loadFoodByClass(Map<String, String> params, final HttpCallback<DataBean> errorCallback);
        void removeSelectedFoods(Map<String, String> params, final HttpCallback<DataBean> errorCallback);
    }

    public interface View2 extends UserView {

        void onFoodByClassLoaded(DataBean bean);

        void onRemoveSelectedFoodsDone(DataBean bean);

    }

    public interface Presenter extends ViewMarker {

        void requestFoodByClass(Map<String, String> params);

        void requestRemoveSelectedFoods(Map<String, String> params);

    }
}
