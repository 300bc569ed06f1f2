/*
 * Declares handles for the user-info edit screen's views, two bindable properties (the user record
 * and a click handler) and factories that inflate or bind the activity_modify_user_info_skip
 * layout. Subclasses locate the views, pass them to the constructor and implement setUser and
 * setUserClick. The getters read mUser and mUserClick, so those setters need to store into these
 * fields for the getters to return the new value. Every factory overload leads to the library's
 * inflateInternal or bind, and uses the default component when none is passed.
 */
package com.sl.module_bleskip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_bleskip.R;
import com.sl.module_bleskip.view.ModifyUserInfoActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;

/**
 * Holds only final view references, each assigned once; the logic that moves data into views lives
 * in the subclass.
 */
public abstract class ActivityModifyUserInfoSkipBinding extends ViewDataBinding {
    @NonNull
    public final TextView infoSexTv;

    @NonNull
    public final TextView userBirthdayTitle;

    @NonNull
    public final TextView userBirthdayTv;

    @NonNull
    public final TextView userGenderTitle;

    @NonNull
    public final ImageView userHeadImgIv;

    @NonNull
    public final TextView userHeadImgTitle;

    @NonNull
    public final TextView userHeightTitle;

    @NonNull
    public final TextView userHeightTv;

    @NonNull
    public final QMUIRoundButton userInfoConfirm;

    @NonNull
    public final TextView userNicknameTitle;

    @NonNull
    public final TextView userNicknameTv;

    @NonNull
    public final TextView userWeightTitle;

    @NonNull
    public final TextView userWeightTv;

    /**
     * User record the layout reads from, returned by getUser.
     */
    @Bindable
    protected BaseUserBean mUser;

    /**
     * Handler for taps on this screen, returned by getUserClick.
     */
    @Bindable
    protected ModifyUserInfoActivity.ClickHandler mUserClick;

    /**
     * Takes the views in this fixed order, which a subclass must follow, and keeps them for the
     * binding's lifetime.
     */
    protected ActivityModifyUserInfoSkipBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView infoSexTv, TextView userBirthdayTitle,
        TextView userBirthdayTv, TextView userGenderTitle, ImageView userHeadImgIv,
        TextView userHeadImgTitle, TextView userHeightTitle, TextView userHeightTv,
        QMUIRoundButton userInfoConfirm, TextView userNicknameTitle, TextView userNicknameTv,
        TextView userWeightTitle, TextView userWeightTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoSexTv = infoSexTv;
        this.userBirthdayTitle = userBirthdayTitle;
        this.userBirthdayTv = userBirthdayTv;
        this.userGenderTitle = userGenderTitle;
        this.userHeadImgIv = userHeadImgIv;
        this.userHeadImgTitle = userHeadImgTitle;
        this.userHeightTitle = userHeightTitle;
        this.userHeightTv = userHeightTv;
        this.userInfoConfirm = userInfoConfirm;
        this.userNicknameTitle = userNicknameTitle;
        this.userNicknameTv = userNicknameTv;
        this.userWeightTitle = userWeightTitle;
        this.userWeightTv = userWeightTv;
    }

    /**
     * Implementations are expected to store the user in mUser, since getUser reads that field.
     */
    public abstract void setUser(@Nullable BaseUserBean user);

    @Nullable
    public BaseUserBean getUser() {
        return mUser;
    }

    /**
     * Implementations are expected to store the handler in mUserClick, since getUserClick reads
     * that field.
     */
    public abstract void setUserClick(@Nullable ModifyUserInfoActivity.ClickHandler userClick);

    @Nullable
    public ModifyUserInfoActivity.ClickHandler getUserClick() {
        return mUserClick;
    }

    /**
     * Default-component form; when attachToRoot is false the root only supplies layout parameters.
     */
    @NonNull
    public static ActivityModifyUserInfoSkipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and does not attach the result.
     */
    @NonNull
    public static ActivityModifyUserInfoSkipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null root and false, the returned root view is detached, and the caller must add it
     * to a parent.
     */
    @Deprecated
    @NonNull
    public static ActivityModifyUserInfoSkipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityModifyUserInfoSkipBinding>inflateInternal(inflater, R.layout.activity_modify_user_info_skip, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityModifyUserInfoSkipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityModifyUserInfoSkipBinding>inflateInternal(inflater, R.layout.activity_modify_user_info_skip, root, attachToRoot, component);
    }

    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    public static ActivityModifyUserInfoSkipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityModifyUserInfoSkipBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Casts the library's result to this binding type.
        return (ActivityModifyUserInfoSkipBinding)bind(component, view, R.layout.activity_modify_user_info_skip);
    }
}
