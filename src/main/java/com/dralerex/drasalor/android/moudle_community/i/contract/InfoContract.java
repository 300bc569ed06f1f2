/*
 * Declares a one-method model, view and presenter for loading info: Model.fetchInfo reports a
 * DataBean through its ResultCallback, View2.onInfo takes a DataBean, and Presenter.queryInfo
 * takes params then a Context, reversing the Model's argument order.
 */
package com.dralerex.drasalor.android.moudle_community.i.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;

import java.util.Map;

public class InfoContract {

    public interface Model extends Refreshable {
        void fetchInfo(Context context, Map<String, String> params, ResultCallback<DataBean> result);
    }

    public interface View2 extends UserView {
        void onInfo(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void queryInfo(Map<String, String> params, Context context);
    }
}
