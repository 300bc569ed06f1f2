/*
 * A one-method model, presenter and view for praising a dynamic. The model call takes a Context, a
 * parameter map and a HttpManager.ResultCallback typed to DataBean. The presenter takes the map
 * and then the Context, with no callback. The view receives a DataBean on success.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class PraiseContract {

    public interface PraiseModel extends Refreshable {
        void praiseDynamic(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface PraisePresenter extends ViewMarker {
        void requestPraise(Map<String, String> map, Context ctx);
    }

    public interface PraiseView extends UserView {
        void onPraiseSuccess(DataBean dataBean);
    }

}
