/*
 * Serves a weather screen through one WeatherArticleModel with two requests. requestWeather calls
 * loadWeatherArticles and hands a RecommendArticalBean to showWeatherArticles.
 * requestWeatherArticles calls loadWeather and hands a WeatherBean to showWeather. Both send
 * failures to the shared onFail and show no progress indicator.
 */
package com.gardelia.presenter;

import com.gardelia.bean.WeatherBean;
import com.gardelia.contract.WeatherContract;
import com.gardelia.model.WeatherArticleModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.RecommendArticalBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class WeatherPresenterImpl extends BasePresenter<WeatherContract.WeatherView> implements WeatherContract.WeatherPresenter {

    /**
     * This is created once in the constructor and shared by both requests.
     */
    private WeatherArticleModel model;

    public WeatherPresenterImpl() {
        this.model = new WeatherArticleModel();
    }

    @Override
    public void requestWeather(Map<String, String> paramas) {
        // The reply here is a RecommendArticalBean, delivered to showWeatherArticles.
        model.loadWeatherArticles(paramas, new HttpCallback<RecommendArticalBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The view is read again at callback time. If it is null, the error is dropped.
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(RecommendArticalBean dataBean) {
                if (getView() != null) {
                    getView().showWeatherArticles(dataBean);
                }
            }
        });
    }

    @Override
    public void requestWeatherArticles(Map<String, String> paramas) {
        // The reply here is a WeatherBean from loadWeather, delivered to showWeather.
        model.loadWeather(paramas, new HttpCallback<WeatherBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(WeatherBean dataBean) {
                if (getView() != null) {
                    getView().showWeather(dataBean);
                }
            }
        });
    }
}
