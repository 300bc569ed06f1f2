/*
 * Declares the roles for loading a day trend. A presenter entry takes only the request parameters.
 * DayTrendView, which extends Model, performs the load and reports through an HttpCallback typed
 * to BodyDimenDayTrendBean. DayTrendListener receives that bean.
 */
package com.dralerex.drasalor.android.module_mine.view.contract;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.Model;
import com.dralerex.drasalor.android.lib_common.base.Presenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.BodyDimenDayTrendBean;

import java.util.Map;

public class DayTrendContract {

    public interface DayTrendPresenter extends Presenter {
        void loadDayTrend(Map<String, String> params);
    }

    public interface DayTrendView extends Model {
        void loadDayTrend(Map<String, String> params, HttpCallback<BodyDimenDayTrendBean> listener);
    }

    public interface DayTrendListener extends BaseView {
        void onDayTrendLoaded(BodyDimenDayTrendBean bodyDimenDayTrendBean);
    }
}
