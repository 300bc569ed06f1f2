/*
 * Loads dynamics in one of two ways, from a list of ids or from a parameter map. Both results
 * arrive as a DataBean through HttpManager.ResultCallback and reach the view as a DataBean.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.ArrayList;
import java.util.Map;

public class DynamicListContract {

    public interface DynamicListModel extends Refreshable {
        void loadDynamicIds(Context ctx, ArrayList<String> ids, HttpManager.ResultCallback<DataBean> callback);

        void loadDynamicList(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface DynamicListPresenter extends ViewMarker {
        /**
         * Unlike requestDynamicList, this takes the Context first and a list of id strings instead
         * of a map. That matches the argument order of loadDynamicIds.
         */
        void requestDynamicIds(Context ctx, ArrayList<String> ids);

        void requestDynamicList(Map<String, String> map, Context ctx);
    }

    public interface DynamicListView extends UserView {
        void onDynamicIdsLoaded(DataBean dataBean);

        void onDynamicListLoaded(DataBean dataBean);
    }

}
