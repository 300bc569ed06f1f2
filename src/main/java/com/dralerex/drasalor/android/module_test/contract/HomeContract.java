/*
 * Declares the home screen contract with two separate loads, cards and banner, each with its own
 * model request, presenter start method and view display method. Both requests take a Context, a
 * string parameter map and an HttpManager.ResultCallback of DataBean. Neither interface makes one
 * load depend on the other.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class HomeContract {
    public interface HomeView extends UserView {
        void showHomeCards(DataBean data);

        void showHomeBanner(DataBean data);
    }

    public interface HomeModel extends Refreshable {
        void requestHomeCards(Context context, Map<String, String> params,
                              HttpManager.ResultCallback<DataBean> callback);

        void requestHomeBanner(Context context, Map<String, String> params,
                               HttpManager.ResultCallback<DataBean> callback);
    }

    public interface HomePresenter extends ViewMarker {
        void onHomeCardsStart(Map<String, String> params, Context ctx);

        void onHomeBannerStart(Map<String, String> params, Context ctx);
    }
}
