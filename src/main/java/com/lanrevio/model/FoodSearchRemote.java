/*
 * Remote model for the food search-result contract. loadSearchResults posts the parameter map to
 * "foodUserLib/getFoodByClass" and parses the reply as a SearchFoodBean. loadFoodDetails posts to
 * "food/getFoodsPage" and yields a DataBean. Both requests carry the same tag, "getFoodsPage", and
 * both forward results and errors to the caller's callback unchanged.
 */
package com.lanrevio.model;

import com.lanrevio.bean.SearchFoodBean;
import com.lanrevio.contract.FoodSearchResultContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.request.Request2;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class FoodSearchRemote extends BaseModel implements FoodSearchResultContract.Model {

    @Override
    public void loadSearchResults(Map<String, String> paramas, final HttpCallback<SearchFoodBean> callback) {
        // The cast to Request2 is checked at run time and throws ClassCastException if setTag
        // returns an object of another type.
        HttpClient.request((Request2) new PostRequest("foodUserLib/getFoodByClass").setTag("getFoodsPage"))
                .setParams(paramas)
                .execute(new HttpCallback<SearchFoodBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(SearchFoodBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void loadFoodDetails(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // Shares the "getFoodsPage" tag with loadSearchResults, so a lookup by that tag cannot
        // tell the two requests apart.
        HttpClient.request((Request2) new PostRequest("food/getFoodsPage").setTag("getFoodsPage"))
                .setParams(paramas)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
