package com.dralerex.drasalor.android.moudle_community.relation.model;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.i.contract.PoiContract;

import java.util.List;

/**
 * AMap keyword POI search for PoiContract. Results arrive through the SDK listener, not through
 * Rx.
 */
public class PoiSearchModel extends BaseModel implements PoiContract.Model {

    @Override
    public void searchPoi(Context context, String queryWord, String ctgr, String cityName, final HttpCallback<List<PoiItem>> callback) {
        // A null or empty keyword returns before any search starts. The callback is then never
        // called, neither onSuccess nor onError.
        if (TextUtils.isEmpty(queryWord)) return;

        PoiSearch.Query query = new PoiSearch.Query(queryWord, ctgr, cityName);
        //queryWord为搜索关键字，ctgr为POI搜索类型，cityName为搜索区域
        query.requireSubPois(true);
        // Only a single page of at most 10 items is requested. No further pages are fetched.
        query.setPageSize(10);
        query.setPageNum(0);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(context, query);
        // The listener must be attached before searchPOIAsyn starts, or the result would have
        // nowhere to go.
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // The int status code is not checked. Only a null result counts as failure and is
                // reported with the message alone. A non-null result can still hand an empty list to
                // onSuccess.
                if (poiResult == null) {
                    callback.onFailure("搜索失败");
                } else {
                    callback.onSuccess(poiResult.getPois());
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        poiSearch.searchPOIAsyn();
    }
}
