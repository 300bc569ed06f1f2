/*
 * Declares the share contract with two flows: activity share information, delivered as
 * ActivityShareInfo, and a share status, delivered as StatusBean. Each model fetch takes a string
 * map and an HttpCallback of the bean that its view method accepts. No layer takes a Context.
 */
package com.dralerex.drasalor.android.module_test.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.bean.ActivityShareInfo;
import com.dralerex.drasalor.android.module_test.bean.StatusBean;

import java.util.Map;

public class ShareContract {
    public interface ShareView extends UserView {
        void showActivityShare(ActivityShareInfo activityShareInfo);

        void showShareStatus(StatusBean status);
    }

    public interface ShareModel extends Refreshable {
        void fetchActivityShare(Map<String, String> params, HttpCallback<ActivityShareInfo> errorCallback);

        void fetchShareStatus(Map<String, String> params, HttpCallback<StatusBean> errorCallback);
    }

    public interface SharePresenter extends ViewMarker {
        void onShareStatusStart(Map<String, String> params);

        void onShareStart(Map<String, String> map);
    }
}
