package com.gardelia.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Minimal contract: one string-map request loads a DataBean, which the model returns through an
 * HttpCallback for showData.
 */
public class DataContract {

    public interface DataModel extends Refreshable {
        void loadData(Map<String, String> params, final HttpCallback<DataBean> dataCallback);
    }

    public interface DataView extends UserView {
        void showData(DataBean data);
    }

    public interface DataPresenter extends ViewMarker {
        void requestData(Map<String, String> params);
    }
}
