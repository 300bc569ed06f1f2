/*
 * Declares a single resource load. The presenter's only method also receives a
 * SimpleIdlingResource from the lib_common test package, next to the payload and Context, so every
 * caller must supply that object to trigger a load. The model reports a DataBean through an
 * HttpManager.ResultCallback.
 */
package com.dralerex.drasalor.android.module_main.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.test.SimpleIdlingResource;

import java.util.Map;

public class ResourceContract {

    public interface ResourceModel extends Refreshable {
        void loadResource(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface ResourcePresenter extends ViewMarker {
        void fetchWithIdling(SimpleIdlingResource idlingResource, Map<String, String> payload, Context context);
    }

    public interface ResourceView extends UserView {
        void onResourceLoaded(DataBean response);
    }
}
