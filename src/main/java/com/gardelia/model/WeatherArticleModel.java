/*
 * Loads weather data and recommended articles for the weather contract. Both methods send a GET
 * with the caller's map as query parameters. Each relays its result bean or error unchanged to a
 * callback that must be non-null. They share no state, so either can be called first.
 */
package com.gardelia.model;

import com.norvonor.netexpand.request.GetRequest;
import com.gardelia.bean.WeatherBean;
import com.gardelia.contract.WeatherContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.RecommendArticalBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class WeatherArticleModel extends BaseModel implements WeatherContract.WeatherModel {
    /**
     * Requests the weather endpoint. All query values come from the map, since this method adds
     * none.
     */
    @Override
    public void loadWeather(Map<String, String> paramas, HttpCallback<WeatherBean> callback) {
        HttpClient.request(new GetRequest("caiyun/get"))
                .params(paramas)
                .enqueue(new HttpCallback<WeatherBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(WeatherBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Same path and relay as RecordDetailModel.loadRecommendArticles, so a change to the article
     * request affects both callers.
     */
    @Override
    public void loadWeatherArticles(Map<String, String> paramas, HttpCallback<RecommendArticalBean> callback) {
        HttpClient.request(new GetRequest("article/getRecommend"))
                .params(paramas)
                .enqueue(new HttpCallback<RecommendArticalBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(RecommendArticalBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

}
