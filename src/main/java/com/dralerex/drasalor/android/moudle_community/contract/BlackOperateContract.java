/*
 * Model, presenter and view interfaces for blacklisting cover four operations: adding a blocked
 * user, removing one, checking one user, and loading the list. Three of the model methods report
 * through HttpManager.ResultCallback with a DataBean. loadBlackList instead uses HttpCallback
 * typed to BlackOperateBean and takes no Context. The presenter and view follow the same split:
 * requestBlackList also takes only a map, and onBlackListLoaded receives a BlackOperateBean.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;

import java.util.Map;

public class BlackOperateContract {

    public interface BlackOperateModel extends Refreshable {
        void addBlackUser(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void removeBlackUser(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        /**
         * This is the only model method here that has no Context and uses HttpCallback rather than
         * HttpManager.ResultCallback.
         */
        void loadBlackList(Map<String, String> map, HttpCallback<BlackOperateBean> callback);

        void checkBlackUser(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface BlackOperatePresenter extends ViewMarker {
        void requestAddBlack(Map<String, String> map, Context ctx);

        void requestRemoveBlack(Map<String, String> map, Context ctx);

        void requestBlackList(Map<String, String> map);

        void requestCheckBlack(Map<String, String> map, Context ctx);
    }

    public interface BlackOperateView extends UserView {
        void onAddBlackSuccess(DataBean dataBean);

        void onRemoveBlackSuccess(DataBean dataBean);

        void onBlackListLoaded(BlackOperateBean blackList);

        void onCheckBlackResult(DataBean dataBean);
    }

}
