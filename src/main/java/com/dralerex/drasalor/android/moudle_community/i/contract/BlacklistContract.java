/*
 * Declares the model, view and presenter interfaces for blacklist screens and implements nothing
 * itself. Model calls take the Context first and the params map second, while Presenter calls take
 * params first; clearRelation takes no Context at all. Presenter calls return void and take no
 * callback.
 */
package com.dralerex.drasalor.android.moudle_community.i.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;

import java.util.Map;

/**
 * Three Model calls report a DataBean through ResultCallback. blacklistUser takes no Context and
 * answers with a BlackOperateBean through an HttpCallback.
 */
public class BlacklistContract {

    public interface Model extends Refreshable {
        void queryBlacklist(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void removeBlacklist(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void addBlacklist(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void blacklistUser(Map<String, String> params, HttpCallback<BlackOperateBean> onErrorListener);
    }

    /**
     * Three callbacks receive a DataBean; onBlacklistChanged alone receives the BlackOperateBean
     * type that Model.blacklistUser produces.
     */
    public interface View2 extends UserView {
        void onBlacklistLoaded(DataBean dataBean);

        void onBlacklistChanged(BlackOperateBean blackOperateBean);

        void onBlockListLoaded(DataBean dataBean);

        void onBlacklistUpdated(DataBean dataBean);
    }

    /**
     * Presenter method names differ from the Model names, so these interfaces alone do not tie a
     * query to a request.
     */
    public interface Presenter extends ViewMarker {
        void queryRelation(Map<String, String> params, Context context);

        void clearRelation(Map<String, String> params);

        void queryBlockList(Map<String, String> params, Context context);

        void queryBlockCount(Map<String, String> params, Context context);
    }
}
