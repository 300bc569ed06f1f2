/*
 * Connects the search View to SearchModel: searchFoods forwards the params to the model, and the
 * result is passed to the View only while getView() returns one.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.search.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.SearchFoodsBean;
import com.dralerex.drasalor.android.moudle_community.fragment.search.contract.SearchContract;
import com.dralerex.drasalor.android.moudle_community.fragment.search.model.SearchModel;

import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    /**
     * Set once in the constructor, so every presenter has its own SearchModel.
     */
    private SearchModel model;

    public SearchPresenter() {
        // Created directly, not injected, so the presenter always uses SearchModel.
        this.model = new SearchModel();
    }

    @Override
    public void searchFoods(Map<String, String> paramas) {
        model.loadFoods(paramas, new HttpCallback<SearchFoodsBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                // getView() can return null by the time the response arrives, and in that case the
                // failure is dropped without any other handling.
                if (getView() != null)
                    getView().onFail(errCode, errMsg);
            }

            @Override
            public void onSuccess(SearchFoodsBean dataBean) {
                // The same null check drops a successful result when no View is attached.
                if (getView() != null)
                    getView().showFoods(dataBean);
            }
        });
    }
}
