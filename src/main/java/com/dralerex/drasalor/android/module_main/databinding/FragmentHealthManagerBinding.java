/*
 * Holds typed references to the views of the fragment_health_manager layout and one bindable click
 * handler, and offers static factories that inflate or bind that layout. Every factory ends in a
 * ViewDataBinding call given R.layout.fragment_health_manager and casts the result to this type.
 * The overloads without a component fetch DataBindingUtil's default component first. A concrete
 * subclass supplies the views through the protected constructor and implements setClick, whose
 * value getClick reads back.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.view.ui.healthmanager.HealthManagerFragment;

/**
 * Base class for inflating layout 'fragment_health_manager.xml'
 * This basically declares a View and then store into a @NonNull field
 */
abstract public class FragmentHealthManagerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout qaContainerLl;
    @NonNull
    public final ConstraintLayout healthManagerRootCl;
    @NonNull
    public final TextView healthManagerTitleTv;
    @NonNull
    public final ConstraintLayout lastServiceContainerCl;
    @NonNull
    public final TextView lastServiceTimeTv;
    @NonNull
    public final ImageView managerIconIv;
    @NonNull
    public final ImageView managerIconMoreIv;
    @NonNull
    public final TextView personalInfoConfirmTv;
    @NonNull
    public final TextView personalInfoTipsTv;
    @NonNull
    public final TextView personalInfoTv;
    @NonNull
    public final LinearLayout userListContainerLl;
    @NonNull
    public final RecyclerView userSelectRv;
    @NonNull
    public final ConstraintLayout userSelectedCl;
    @NonNull
    public final ConstraintLayout userSelectedContainerCl;
    /**
     * Null until setClick stores a handler; getClick returns whatever was last stored.
     */
    @Bindable
    protected HealthManagerFragment.ClickHandler click;

    /**
     * Views are matched by position, and several arguments share a type, so a swapped pair of
     * TextView or ConstraintLayout arguments compiles but fills the wrong fields. Some names
     * differ from their fields: QAContainerLl fills qaContainerLl, healthManagerRoot fills
     * healthManagerRootCl and healthManagerTitle fills healthManagerTitleTv.
     */
    protected FragmentHealthManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout QAContainerLl, ConstraintLayout healthManagerRoot, TextView healthManagerTitle,
        ConstraintLayout lastServiceContainerCl, TextView lastServiceTimeTv, ImageView managerIconIv,
        ImageView managerIconMoreIv, TextView personalInfoConfirmTv, TextView personalInfoTipsTv,
        TextView personalInfoTv, LinearLayout userListContainerLl, RecyclerView userSelectRv,
        ConstraintLayout userSelectedCl, ConstraintLayout userSelectedContainerCl) {
        // The superclass is set up with the component, root view and local field count before any
        // view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.qaContainerLl = QAContainerLl;
        this.healthManagerRootCl = healthManagerRoot;
        this.healthManagerTitleTv = healthManagerTitle;
        this.lastServiceContainerCl = lastServiceContainerCl;
        this.lastServiceTimeTv = lastServiceTimeTv;
        this.managerIconIv = managerIconIv;
        this.managerIconMoreIv = managerIconMoreIv;
        this.personalInfoConfirmTv = personalInfoConfirmTv;
        this.personalInfoTipsTv = personalInfoTipsTv;
        this.personalInfoTv = personalInfoTv;
        this.userListContainerLl = userListContainerLl;
        this.userSelectRv = userSelectRv;
        this.userSelectedCl = userSelectedCl;
        this.userSelectedContainerCl = userSelectedContainerCl;
    }

    /**
     * Left to the subclass, which decides how storing a new handler schedules a rebind.
     */
    public abstract void setClick(@Nullable HealthManagerFragment.ClickHandler click);

    @Nullable
    public HealthManagerFragment.ClickHandler getClick() {
        return click;
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the returned root view to
     * a container itself.
     */
    @NonNull
    public static FragmentHealthManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHealthManagerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FragmentHealthManagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_health_manager, null, false, component);
    }

    /**
     * Passes root and attachToRoot through unchanged, adding only the default component.
     */
    @NonNull
    public static FragmentHealthManagerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHealthManagerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentHealthManagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_health_manager, root, attachToRoot, component);
    }

    /**
     * Binds to a view already inflated from fragment_health_manager rather than inflating a new
     * one.
     */
    public static FragmentHealthManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHealthManagerBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses ViewDataBinding's static bind with this layout id; the cast requires that view
        // comes from fragment_health_manager.
        return (FragmentHealthManagerBinding)bind(component, view, R.layout.fragment_health_manager);
    }
}
