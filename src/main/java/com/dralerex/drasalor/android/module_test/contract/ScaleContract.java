/*
 * Declares a single scale data flow. onScaleStart takes the parameter map and a Context.
 * requestScaleData takes the Context first and reports through an HttpManager.ResultCallback of
 * DataBean, and showScaleData accepts that DataBean type.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class ScaleContract {
    public interface ScaleView extends UserView {
        void showScaleData(DataBean data);
    }

    public interface ScaleModel extends Refreshable {
        void requestScaleData(Context context, Map<String, String> params,
                              HttpManager.ResultCallback<DataBean> callback);
    }

    public interface ScalePresenter extends ViewMarker {
        void onScaleStart(Map<String, String> params, Context ctx);
    }
}
