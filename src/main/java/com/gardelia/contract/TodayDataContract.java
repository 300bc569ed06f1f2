package com.gardelia.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Contract for today's data: a string-map request loads a DataBean that the model returns through
 * an HttpCallback for the view.
 */
public class TodayDataContract {

    public interface TodayDataModel extends Refreshable {
        void loadTodayData(Map<String, String> params, final HttpCallback<DataBean> dataCallback);

    }

    public interface TodayDataView extends UserView {
        void showTodayData(DataBean data);

    }

    public interface TodayDataPresenter extends ViewMarker {
        void requestTodayData(Map<String, String> params);
    }
}
