/*
 * Collections are read and changed through three nested interfaces: Fetch loads a list or one
 * collection's detail into a DataBean, Submit adds and removes collections, and Callback2 receives
 * the add and remove results in onCollectAdded and onCollectRemoved.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * No Context is passed anywhere; fetches report through HttpCallback and submits take only the
 * map.
 */
public class CollectContract {

    public interface Fetch extends Refreshable {
        void loadCollects(Map<String, String> params, HttpCallback<DataBean> callback);
        void loadCollectDetail(Map<String, String> params, HttpCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        /**
         * Returns void and takes no callback; Callback2 declares onCollectAdded with a DataBean,
         * which matches this action by name.
         */
        void addCollect(Map<String, String> params);
        void removeCollect(Map<String, String> params);
    }

    public interface Callback2 extends UserView {
        void onCollectAdded(DataBean data);
        void onCollectRemoved(DataBean data);
    }
}
