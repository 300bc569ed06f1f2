/*
 * Declares a one-method model, view and presenter for notices: Model.fetchNotice reports a
 * DataBean through its ResultCallback, View2.onNotice receives a DataBean, and
 * Presenter.queryNotice takes params then a Context, the reverse of the Model's order.
 */
package com.dralerex.drasalor.android.moudle_community.i.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;

import java.util.Map;

public class NoticeContract {

    public interface Model extends Refreshable {
        void fetchNotice(Context context, Map<String, String> params, ResultCallback<DataBean> result);
    }

    public interface View2 extends UserView {
        void onNotice(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void queryNotice(Map<String, String> params, Context context);
    }
}
