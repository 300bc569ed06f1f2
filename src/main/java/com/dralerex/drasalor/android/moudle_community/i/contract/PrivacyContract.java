/*
 * Declares model, view and presenter interfaces for two reads, private and public, each as a Model
 * fetch, a View2 callback and a Presenter query with a matching suffix. Model calls take a Context
 * then params and answer with a DataBean through the ResultCallback; Presenter calls take params
 * then a Context and return void.
 */
package com.dralerex.drasalor.android.moudle_community.i.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;

import java.util.Map;

public class PrivacyContract {

    public interface Model extends Refreshable {
        void fetchPrivate(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void fetchPublic(Context context, Map<String, String> params, ResultCallback<DataBean> result);
    }

    public interface View2 extends UserView {
        void onPrivate(DataBean dataBean);

        void onPublic(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void queryPrivate(Map<String, String> params, Context context);

        void queryPublic(Map<String, String> params, Context context);
    }
}
