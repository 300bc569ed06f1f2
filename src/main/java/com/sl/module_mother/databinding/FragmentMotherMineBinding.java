/*
 * Declares the view fields and two bindable variables for the fragment_mother_mine layout, plus
 * static factories that inflate or bind that layout. The constructor only stores the views it is
 * given. A concrete subclass must implement setListener and setIdentity, while the getters return
 * the protected fields mListener and mIdentity. Every factory passes
 * R.layout.fragment_mother_mine, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.R;
import com.sl.module_mother.fragment.MotherMineFragment;

public abstract class FragmentMotherMineBinding extends ViewDataBinding {

    @NonNull
    public final TextView babyHelpTv;
    @NonNull
    public final Group babyManagementGroup;
    @NonNull
    public final ImageView babyManagementLeftIv;
    @NonNull
    public final ImageView babyManagementRightIv;
    @NonNull
    public final TextView babyManagementTv;
    @NonNull
    public final View babyManagementView;
    @NonNull
    public final TextView babySettingTv;
    @NonNull
    public final TextView buyTv;
    @NonNull
    public final TextView switchIdentityTv;
    @NonNull
    public final ImageView headIv;
    @NonNull
    public final TextView mineId;
    @NonNull
    public final TextView nicknameTv;
    @NonNull
    public final TextView servicePhoneTv;
    @NonNull
    public final TextView serviceTimeTv;

    /**
     * Returned as-is by getListener; null until a handler is set.
     */
    @Bindable
    protected MotherMineFragment.ClickHandler mListener;
    /**
     * Boxed so it can be null; getIdentity returns null until a value is set.
     */
    @Bindable
    protected Integer mIdentity;

    protected FragmentMotherMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        TextView mineBabyHelpTv, Group mineBabyManagementGroup, ImageView mineBabyManagementLeftIv,
                                        ImageView mineBabyManagementRightIv, TextView mineBabyManagementTv, View mineBabyManagementView,
                                        TextView mineBabySettingTv, TextView mineBuyTv, TextView mineSwitchIdentityTv, ImageView motherMineHeadIv,
                                        TextView motherMineId, TextView motherMineNickname, TextView motherMineServicePhone, TextView motherMineServiceTime) {
        // Each view argument is stored unchanged into the field at the same position; parameter
        // names differ from field names, so match them by order, not by name.
        super(_bindingComponent, _root, _localFieldCount);
        this.babyHelpTv = mineBabyHelpTv;
        this.babyManagementGroup = mineBabyManagementGroup;
        this.babyManagementLeftIv = mineBabyManagementLeftIv;
        this.babyManagementRightIv = mineBabyManagementRightIv;
        this.babyManagementTv = mineBabyManagementTv;
        this.babyManagementView = mineBabyManagementView;
        this.babySettingTv = mineBabySettingTv;
        this.buyTv = mineBuyTv;
        this.switchIdentityTv = mineSwitchIdentityTv;
        this.headIv = motherMineHeadIv;
        this.mineId = motherMineId;
        this.nicknameTv = motherMineNickname;
        this.servicePhoneTv = motherMineServicePhone;
        this.serviceTimeTv = motherMineServiceTime;
    }

    public abstract void setListener(@Nullable MotherMineFragment.ClickHandler listener);

    @Nullable
    public MotherMineFragment.ClickHandler getListener() {
        return mListener;
    }

    public abstract void setIdentity(@Nullable Integer identity);

    @Nullable
    public Integer getIdentity() {
        return mIdentity;
    }

    @NonNull
    public static FragmentMotherMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent is used only for layout parameters and the caller
        // attaches the root view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMotherMineBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller must add the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMotherMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentMotherMineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mother_mine, null, false, component);
    }

    public static FragmentMotherMineBinding bindView(@NonNull View view) {
        // For a view already inflated from fragment_mother_mine, bound with the default component.
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMotherMineBinding bindView(@NonNull View view, @Nullable Object component) {
        return (FragmentMotherMineBinding) bind(component, view, R.layout.fragment_mother_mine);
    }

    @Deprecated
    @NonNull
    public static FragmentMotherMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the layout resolves to a FragmentMotherMineBinding subclass; every
        // overload funnels into this call or the parentless one above.
        return (FragmentMotherMineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mother_mine, root, attachToRoot, component);
    }
}
