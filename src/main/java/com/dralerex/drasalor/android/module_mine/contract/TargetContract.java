/*
 * Targets move through three nested interfaces, and every result here is a TargetBean rather than
 * a DataBean: Fetch reads a target, its history and its progress, Submit saves, updates and
 * deletes targets, and Callback2 receives TargetBean values for the three reads.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.bean.TargetBean;

import java.util.Map;

public class TargetContract {

    public interface Fetch extends Refreshable {
        /**
         * All three reads deliver a TargetBean, so history and progress arrive in the same bean
         * type as a single target.
         */
        void fetchTarget(Context context, Map<String, String> params,
                         HttpManager.ResultCallback<TargetBean> callback);
        void fetchTargetHistory(Context context, Map<String, String> params,
                                HttpManager.ResultCallback<TargetBean> callback);
        void fetchTargetProgress(Context context, Map<String, String> params,
                                 HttpManager.ResultCallback<TargetBean> callback);
    }

    public interface Submit extends ViewMarker {
        /**
         * Writes take the map and then the Context and return void.
         */
        void saveTarget(Map<String, String> params, Context context);
        void updateTarget(Map<String, String> params, Context context);
        void deleteTarget(Map<String, String> params, Context context);
    }

    public interface Callback2 extends UserView {
        void onTarget(TargetBean data);
        void onTargetHistory(TargetBean data);
        void onTargetProgress(TargetBean data);
    }
}
