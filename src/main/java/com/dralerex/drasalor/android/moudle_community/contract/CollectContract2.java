/*
 * A single operation, collecting a dynamic, expressed as model, presenter and view. The model call
 * takes a Context, a parameter map and a HttpManager.ResultCallback typed to DataBean. The
 * presenter takes the map and Context in the reverse order and has no callback. The view receives
 * the DataBean on success.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class CollectContract2 {

    public interface CollectModel extends Refreshable {
        void collectDynamic(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface CollectPresenter extends ViewMarker {
        void requestCollect(Map<String, String> map, Context ctx);
    }

    public interface CollectView extends UserView {
        void onCollectSuccess(DataBean dataBean);
    }

}
