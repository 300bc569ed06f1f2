/*
 * A one-method model, presenter and view for loading notices. The model takes a Context, a
 * parameter map and a HttpManager.ResultCallback typed to DataBean. The presenter takes the map
 * and Context with no callback. The view receives the loaded DataBean.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class NoticeContract2 {

    public interface NoticeModel extends Refreshable {
        void loadNotices(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface NoticePresenter extends ViewMarker {
        void requestNotices(Map<String, String> map, Context ctx);
    }

    public interface NoticeView extends UserView {
        void onNoticesLoaded(DataBean dataBean);
    }

}
