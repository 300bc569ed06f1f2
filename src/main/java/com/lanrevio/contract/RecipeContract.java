/*
 * Declares three recipe loads, a recipe, a recipe list and a recipe detail, each as a Model load,
 * a View2 show and a Presenter submit. All loads take a string parameter map and an HttpCallback
 * of DataBean, while all submits take only the map. Any call from a Presenter implementation into
 * a load therefore needs a callback the submit signature does not provide.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class RecipeContract {
    public interface Model extends Refreshable {
        void loadRecipe(Map<String, String> param, HttpCallback<DataBean> callback);

        void loadRecipeList(Map<String, String> param, HttpCallback<DataBean> callback);

        void loadRecipeDetail(Map<String, String> param, HttpCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showRecipe(DataBean dataBean);

        void showRecipeList(DataBean dataBean);

        void showRecipeDetail(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitRecipe(Map<String, String> param);

        void submitRecipeList(Map<String, String> param);

        void submitRecipeDetail(Map<String, String> param);
    }
}
