/*
 * Loads weather and related articles through two presenter requests taking string parameters, two
 * model loads reporting through HttpCallbacks, and two view methods. Weather arrives as a
 * WeatherBean and articles as a RecommendArticalBean, the same article type the run-record detail
 * contract uses.
 */
package com.gardelia.contract;

import com.gardelia.bean.WeatherBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.RecommendArticalBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class WeatherContract {
    public interface WeatherModel extends Refreshable {
        void loadWeather(Map<String, String> params, final HttpCallback<WeatherBean> weatherCallback);

        /**
         * Articles come back separately from the weather itself, through their own callback.
         */
        void loadWeatherArticles(Map<String, String> params, final HttpCallback<RecommendArticalBean> weatherArticlesCallback);
    }

    public interface WeatherView extends UserView {
        void showWeather(WeatherBean data);

        void showWeatherArticles(RecommendArticalBean data);

    }

    public interface WeatherPresenter extends ViewMarker {
        void requestWeather(Map<String, String> params);

        void requestWeatherArticles(Map<String, String> params);

    }
}
