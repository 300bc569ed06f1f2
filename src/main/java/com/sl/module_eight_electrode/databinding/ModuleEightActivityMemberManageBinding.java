/*
 * Declares the member management screen's binding type, with four public view references and the
 * bindable title bar listener. Static factories inflate or bind the layout and cast the library's
 * result to this type. A subclass supplies setClickHandler, which stores the listener that
 * getClickHandler returns.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.view.EightElectrodeMemberManageActivity;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

public abstract class ModuleEightActivityMemberManageBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout addMemberLayout;

    @NonNull
    public final TextView addMemberText;

    /**
     * Null until a subclass's setClickHandler stores a listener; getClickHandler returns whatever
     * is stored.
     */
    @Bindable
    protected EightElectrodeMemberManageActivity.TitleBarListener clickHandler;

    @NonNull
    public final SwipeMenuRecyclerView memberListView;

    @NonNull
    public final TextView tipText;

    /**
     * The int is the number of observed local fields; the four views are stored as given, so
     * callers must pass them in this order.
     */
    protected ModuleEightActivityMemberManageBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout addMemberLl, TextView addMemberTv,
        SwipeMenuRecyclerView memberListRv, TextView tipTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addMemberLayout = addMemberLl;
        this.addMemberText = addMemberTv;
        this.memberListView = memberListRv;
        this.tipText = tipTv;
    }

    public abstract void setClickHandler(@Nullable EightElectrodeMemberManageActivity.TitleBarListener clickHandler);

    @Nullable
    public EightElectrodeMemberManageActivity.TitleBarListener getClickHandler() {
        return clickHandler;
    }

    @NonNull
    public static ModuleEightActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component; the deprecated overloads take one explicitly.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ModuleEightActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ModuleEightActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the member manage layout and returns its binding, which is cast
        // to this type.
        return (ModuleEightActivityMemberManageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_eight_activity_member_manage, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ModuleEightActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ModuleEightActivityMemberManageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_eight_activity_member_manage, null, false, component);
    }

    /**
     * Binds an already inflated view of this layout, using the default component.
     */
    public static ModuleEightActivityMemberManageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ModuleEightActivityMemberManageBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ModuleEightActivityMemberManageBinding)bind(component, view, R.layout.module_eight_activity_member_manage);
    }
}
