/*
 * Turns a search request into a model call and shows the outcome. searchFoods passes the map to
 * its own SearchModelImpl. The callback then delivers a SearchFoodsBean to showSearchFoods or an
 * error code and message to the view's onFail.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.search.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.SearchFoodsBean;
import com.dralerex.drasalor.android.moudle_community.fragment.search.contract.SearchContract;
import com.dralerex.drasalor.android.moudle_community.fragment.search.model.SearchModelImpl;

import java.util.Map;

/*
 * 类描述：Presenter实现   搜索页面的Presenter
 */
public class SearchPresenterImpl extends BasePresenter<SearchContract.View2>
        implements SearchContract.Presenter {

    private SearchModelImpl searchModel;

    /**
     * The model is built in the constructor, so it exists before any searchFoods call.
     */
    public SearchPresenterImpl() {
        searchModel = new SearchModelImpl();
    }

    @Override
    public void searchFoods(Map<String, String> map) {
        searchModel.searchFoods(map, new HttpCallback<SearchFoodsBean>() {
            @Override
            public void onFail(int errcode, String message) {
                // getView can return null, and this check drops the result instead of calling into
                // a missing view; the success branch repeats the same guard.
                if (getView() != null) {
                    getView().onFail(errcode, message);
                }
            }

            @Override
            public void onSuccess(SearchFoodsBean result) {
                if (getView() != null) {
                    getView().showSearchFoods(result);
                }
            }
        });
    }
}
