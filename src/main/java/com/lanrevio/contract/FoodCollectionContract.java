/*
 * Declares two food loads, foods and food list. Each consists of a Presenter submit taking a
 * string parameter map, a Model load adding an HttpCallback of DataBean, and a View2 show method
 * for that DataBean. Both paths share the same types, so only the method names tell them apart.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FoodCollectionContract {
    public interface Model extends Refreshable {
        void loadFoods(Map<String, String> param, HttpCallback<DataBean> callback);

        void loadFoodList(Map<String, String> param, HttpCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showFoods(DataBean dataBean);

        void showFoodList(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitFoods(Map<String, String> param);

        void submitFoodList(Map<String, String> param);
    }
}
