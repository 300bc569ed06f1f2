/*
 * Declares the message list contract, with the model interface named MessageModel2. Its
 * requestMessages takes a Context, the parameter map and an HttpManager.ResultCallback of
 * DataBean. The presenter's onMessagesStart takes the map first and the Context second, and
 * showMessages accepts the DataBean type.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class MessageContract {
    public interface MessageView extends UserView {
        void showMessages(DataBean data);
    }

    public interface MessageModel2 extends Refreshable {
        void requestMessages(Context context, Map<String, String> params,
                             HttpManager.ResultCallback<DataBean> callback);
    }

    public interface MessagePresenter extends ViewMarker {
        void onMessagesStart(Map<String, String> params, Context ctx);
    }
}
