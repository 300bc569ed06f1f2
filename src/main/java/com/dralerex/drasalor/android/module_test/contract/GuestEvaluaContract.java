/*
 * Declares the guest evaluation contract with a list load and an evaluation request. Both report
 * through an HttpManager.ResultCallback of DataBean and take a Context. The evaluation path also
 * carries a GuestEvaluaDataBean beside the parameter map, at both the presenter and the model
 * level.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.GuestEvaluaDataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class GuestEvaluaContract {
    public interface GuestEvaluaView extends UserView {
        void showGuestEvaluation(DataBean data);

        void showGuestList(DataBean data);
    }

    public interface GuestEvaluaModel extends Refreshable {
        void requestGuestEvaluation(Context context, Map<String, String> params,
                                    GuestEvaluaDataBean data, HttpManager.ResultCallback<DataBean> callback);

        void requestGuestList(Context context, Map<String, String> params,
                              HttpManager.ResultCallback<DataBean> callback);
    }

    public interface GuestEvaluaPresenter extends ViewMarker {
        void onGuestListStart(Map<String, String> params, Context ctx);

        /**
         * Arguments come in the order map, GuestEvaluaDataBean, then Context, whereas
         * requestGuestEvaluation puts the Context first and the callback last.
         */
        void onGuestEvaluationStart(Map<String, String> params, GuestEvaluaDataBean data, Context ctx);
    }
}
