/*
 * Sending a reply, expressed as one method per interface. ReplyModel.sendReply takes a Context, a
 * parameter map and a HttpManager.ResultCallback typed to DataBean.
 * ReplyPresenter.requestSendReply takes the map and then the Context, with no callback.
 * ReplyView.onReplySent receives the resulting DataBean.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class ReplyContract2 {

    public interface ReplyModel extends Refreshable {
        void sendReply(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface ReplyPresenter extends ViewMarker {
        void requestSendReply(Map<String, String> map, Context ctx);
    }

    public interface ReplyView extends UserView {
        void onReplySent(DataBean dataBean);
    }

}
