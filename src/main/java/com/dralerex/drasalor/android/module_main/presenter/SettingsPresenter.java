/*
 * Sends the profile screen's four requests to the model and forwards each reply to the view. Every
 * method passes the Context first and the parameter map unchanged, using ResultCallback. A
 * failure's Throwable goes straight to the view's onFail, and a success DataBean goes to one fixed
 * view callback. A reply is dropped when getView() is null.
 */
package com.dralerex.drasalor.android.module_main.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.module_main.contract.ProfileContract;

import java.util.Map;

public class SettingsPresenter extends BasePresenter<ProfileContract.ProfileView> implements ProfileContract.ProfilePresenter {

    /**
     * The constructor also stores this model in the inherited mModel field.
     */
    private ProfileContract.ProfileModel model;

    public SettingsPresenter(ProfileContract.ProfileModel model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void submitProfile(Map<String, String> params, Context mContext) {
        // A submitted profile goes through saveProfile, and its success is delivered as
        // onProfileLoaded.
        model.saveProfile(mContext, params, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean response) {
                // The view is checked when the reply arrives, not when the request is made, so a
                // reply with no view present changes nothing.
                if (getView() != null) {
                    getView().onProfileLoaded(response);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void updateAvatar(Map<String, String> params, Context mContext) {
        // Avatar changes use uploadAvatar and answer through onAvatarUpdated.
        model.uploadAvatar(mContext, params, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean response) {
                if (getView() != null) {
                    getView().onAvatarUpdated(response);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        // The model's refresh runs only after the base class has detached.
        super.onDetachView();
        model.refresh();
    }

    @Override
    public void updateGender(Map<String, String> params, Context mContext) {
        // updateGender sends fetchProfile, and a success is reported as onBirthdayUpdated; these
        // pairings decide which view callback fires.
        model.fetchProfile(mContext, params, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean response) {
                if (getView() != null) {
                    getView().onBirthdayUpdated(response);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void updateBirthday(Map<String, String> params, Context mContext) {
        // updateBirthday sends deleteProfile, and its success reaches the view through
        // onGenderUpdated.
        model.deleteProfile(mContext, params, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean response) {
                if (getView() != null) {
                    getView().onGenderUpdated(response);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }
}
