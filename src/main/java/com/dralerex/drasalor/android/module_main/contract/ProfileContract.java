/*
 * Declares model, presenter and view roles for a profile. Each of the four model operations takes
 * a Context, a string payload map and an HttpManager.ResultCallback receiving a DataBean, and
 * returns nothing, so results arrive only through the callback. Presenter methods take the payload
 * before the Context, the opposite of the model's order. The view has four handlers, each
 * receiving a DataBean.
 */
package com.dralerex.drasalor.android.module_main.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class ProfileContract {

    public interface ProfileModel extends Refreshable {
        void fetchProfile(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
        void uploadAvatar(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
        void saveProfile(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
        void deleteProfile(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface ProfilePresenter extends ViewMarker {
        void submitProfile(Map<String, String> payload, Context context);
        void updateAvatar(Map<String, String> payload, Context context);
        void updateGender(Map<String, String> payload, Context context);
        void updateBirthday(Map<String, String> payload, Context context);
    }

    public interface ProfileView extends UserView {
        void onProfileLoaded(DataBean response);
        void onAvatarUpdated(DataBean response);
        void onGenderUpdated(DataBean response);
        void onBirthdayUpdated(DataBean response);
    }
}
