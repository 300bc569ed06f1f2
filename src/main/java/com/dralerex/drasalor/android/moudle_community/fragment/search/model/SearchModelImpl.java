/*
 * Sends a food search as a POST to the food/getSearchPage path, with the caller's map as request
 * parameters. It forwards either the typed SearchFoodsBean or the error code and message unchanged
 * to the caller's HttpCallback.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.search.model;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.SearchFoodsBean;
import com.dralerex.drasalor.android.moudle_community.fragment.search.contract.SearchContract;

import java.util.Map;

/*
 * 类描述：实现契约中的接口
 */
public class SearchModelImpl extends BaseModel implements SearchContract.Model {
    /**
     * 搜索食品
     *
     * @param map
     * @param callback
     */
    @Override
    public void searchFoods(Map<String, String> map, final HttpCallback<SearchFoodsBean> callback) {
        // The inner callback only relays results and adds no parsing or error mapping, so whatever
        // HttpClient reports reaches the caller as it is.
        HttpClient.send(new PostRequest("food/getSearchPage")).params(map).execute(new HttpCallback<SearchFoodsBean>() {
            @Override
            public void onFail(int errcode, String message) {
                // A failure passes the errcode and message through as given.
                callback.onFail(errcode, message);
            }

            @Override
            public void onSuccess(SearchFoodsBean result) {
                callback.onSuccess(result);
            }
        });
    }
}
