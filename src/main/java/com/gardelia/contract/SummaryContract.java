package com.gardelia.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Contract for a summary: one string-map request loads a DataBean, returned through an
 * HttpCallback and shown by showSummary.
 */
public class SummaryContract {

    public interface SummaryModel extends Refreshable {
        void loadSummary(Map<String,String> params, final HttpCallback<DataBean> summaryCallback);

    }

    public interface SummaryView extends UserView {
        void showSummary(DataBean data);

    }

    public interface SummaryPresenter extends ViewMarker {
        void requestSummary(Map<String,String> params);

    }
}
