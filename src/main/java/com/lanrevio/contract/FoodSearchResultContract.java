/*
 * Declares a search load and a food details load. The search result arrives as the app's
 * SearchFoodBean and the details as a DataBean, both requested with a string parameter map. The
 * Presenter names differ slightly from the Model ones: submitSearch matches loadSearchResults by
 * types, and submitFoodDetails matches loadFoodDetails.
 */
package com.lanrevio.contract;

import com.lanrevio.bean.SearchFoodBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FoodSearchResultContract {
    public interface Model extends Refreshable {
        void loadSearchResults(Map<String, String> param, HttpCallback<SearchFoodBean> callback);

        void loadFoodDetails(Map<String, String> param, HttpCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showSearchResults(SearchFoodBean dataBean);

        void showFoodDetails(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitSearch(Map<String, String> param);

        void submitFoodDetails(Map<String, String> param);
    }
}
