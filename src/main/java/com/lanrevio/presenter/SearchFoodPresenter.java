/*
 * Sends food search and food detail requests through FoodSearchRemote and forwards each success or
 * error to the view. Neither request shows a progress indicator.
 */
package com.lanrevio.presenter;

import com.lanrevio.bean.SearchFoodBean;
import com.lanrevio.contract.FoodSearchResultContract;
import com.lanrevio.model.FoodSearchRemote;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * 搜索食物时请求的网络逻辑
 */
public class SearchFoodPresenter extends BasePresenter<FoodSearchResultContract.View2> implements FoodSearchResultContract.Presenter {

    /**
     * Remote model created in the constructor and used by both requests.
     */
    private FoodSearchRemote model;

    public SearchFoodPresenter() {
        model = new FoodSearchRemote();
    }

    @Override
    public void submitSearch(Map<String, String> paramas) {
        // A search result arrives as a SearchFoodBean and goes to showSearchResults.
        model.loadSearchResults(paramas, new HttpCallback<SearchFoodBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(SearchFoodBean dataBean) {
                if (getView() != null) {
                    getView().showSearchResults(dataBean);
                }
            }
        });
    }

    @Override
    public void submitFoodDetails(Map<String, String> paramas) {
        // Food details arrive as a DataBean and go to showFoodDetails.
        model.loadFoodDetails(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showFoodDetails(dataBean);
                }
            }
        });
    }
}
