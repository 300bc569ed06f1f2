/*
 * Runs the food search request: it posts the caller's params to the search page endpoint and hands
 * the typed SearchFoodsBean, or the error code and message, straight back to the caller's
 * HttpCallback.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.search.model;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.SearchFoodsBean;
import com.dralerex.drasalor.android.moudle_community.fragment.search.contract.SearchContract;

import java.util.Map;

public class SearchModel extends BaseModel implements SearchContract.Model {

    @Override
    public void loadFoods(Map<String, String> paramas, final HttpCallback<SearchFoodsBean> callback) {
        // Sends the params map as-is in a POST to food/getSearchPage; no keys are added or checked
        // here.
        HttpClient.request(new PostRequest("food/getSearchPage"))
                .params(paramas)
                .execute(new HttpCallback<SearchFoodsBean>() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Forwards the error code and message unchanged.
                        callback.onFail(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(SearchFoodsBean dataBean) {
                        // Forwards the parsed bean unchanged.
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
