/*
 * Declares the food search contract: the Presenter passes a params map to the Model, which reports
 * a typed SearchFoodsBean that reaches View.showFoods.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.search.contract;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.SearchFoodsBean;

import java.util.Map;

public class SearchContract {

    public interface View extends BaseView {

        /**
         * Receives a SearchFoodsBean instead of the shared DataBean.
         */
        void showFoods(SearchFoodsBean dataBean);
    }

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        /**
         * 加载数据
         *
         * @param paramas
         * @param callback
         */
        void loadFoods(Map<String, String> paramas, final HttpCallback<SearchFoodsBean> callback);
    }

    public interface Presenter extends IPresenter {

        /**
         * Takes only params, with no Context, which matches Model.loadFoods.
         */
        void searchFoods(Map<String, String> paramas);

    }
}
