/*
 * Declares a Model, Presenter and View2 interface for one day-trend request. The Model sends a
 * string parameter map and reports back through an HttpCallback typed to BodyDimenDayTrendBean.
 */
package com.dralerex.drasalor.android.module_mine.view.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.BodyDimenDayTrendBean;

import java.util.Map;

public class BodyDimenTrendContract {
    public interface Model extends Refreshable {
        /**
         * The callback's type argument is the same bean that View2.showDayTrend receives.
         */
        void requestDayTrend(Map<String, String> param, final HttpCallback<BodyDimenDayTrendBean> calllback);
    }

    public interface Presenter extends ViewMarker {
        /**
         * Takes the same kind of string parameter map that requestDayTrend accepts.
         */
        void loadDayTrend(Map<String, String> param);
    }

    public interface View2 extends UserView {
        void showDayTrend(BodyDimenDayTrendBean data);
    }
}
