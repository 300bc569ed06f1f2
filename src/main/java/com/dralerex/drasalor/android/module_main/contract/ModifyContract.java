/*
 * Declares model, presenter and view roles for changing account fields. Each of the four model
 * operations takes a Context, a string payload map and an HttpManager.ResultCallback that receives
 * the DataBean outcome. The view has one DataBean handler per field. Presenter methods take the
 * payload before the Context, the reverse of the model's order, so arguments cannot be forwarded
 * in the same positions.
 */
package com.dralerex.drasalor.android.module_main.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class ModifyContract {

    public interface ModifyModel extends Refreshable {
        void modifyUsername(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
        void modifyPhone(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
        void modifyEmail(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
        void modifyPassword(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface ModifyPresenter extends ViewMarker {
        void requestVerifyCode(Map<String, String> payload, Context context);
        void submitUsername(Map<String, String> payload, Context context);
        void submitPhone(Map<String, String> payload, Context context);
        void submitEmail(Map<String, String> payload, Context context);
    }

    public interface ModifyView extends UserView {
        void onUsernameModified(DataBean response);
        void onPhoneModified(DataBean response);
        void onEmailModified(DataBean response);
        void onPasswordModified(DataBean response);
    }
}
