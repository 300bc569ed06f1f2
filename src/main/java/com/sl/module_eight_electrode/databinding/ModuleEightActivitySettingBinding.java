/*
 * Declares the settings screen's binding type: seven public text views, the included title bar as
 * a plain view, and the bindable settings action handler. Static factories inflate or bind the
 * settings layout and cast the library's result to this type. A subclass supplies setClickHandler,
 * which stores the handler that getClickHandler returns.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.view.EightElectrodeSettingActivity;

public abstract class ModuleEightActivitySettingBinding extends ViewDataBinding {

    @NonNull
    public final TextView devicesText;

    @NonNull
    public final TextView memberText;

    @NonNull
    public final TextView questionText;

    @NonNull
    public final TextView resetText;

    /**
     * Null until a subclass's setClickHandler stores a handler.
     */
    @Bindable
    protected EightElectrodeSettingActivity.SettingActions clickHandler;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView visitorText;

    @NonNull
    public final TextView wifiText;

    /**
     * The int is the number of observed local fields; the views are stored as given, so callers
     * must pass them in this order with the include last.
     */
    protected ModuleEightActivitySettingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView settingDevicesTv, TextView settingMemberTv,
        TextView settingQuestionTv, TextView settingResetTv, TextView settingUnitTv,
        TextView settingVisitorTv, TextView settingWifiTv, View titleInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.devicesText = settingDevicesTv;
        this.memberText = settingMemberTv;
        this.questionText = settingQuestionTv;
        this.resetText = settingResetTv;
        this.unitText = settingUnitTv;
        this.visitorText = settingVisitorTv;
        this.wifiText = settingWifiTv;
        this.titleInclude = titleInclude;
    }

    public abstract void setClickHandler(@Nullable EightElectrodeSettingActivity.SettingActions clickHandler);

    @Nullable
    public EightElectrodeSettingActivity.SettingActions getClickHandler() {
        return clickHandler;
    }

    @NonNull
    public static ModuleEightActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component; the deprecated overloads take one explicitly.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ModuleEightActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ModuleEightActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the settings layout and returns its binding, cast to this type.
        return (ModuleEightActivitySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_eight_activity_setting, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ModuleEightActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ModuleEightActivitySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.module_eight_activity_setting, null, false, component);
    }

    /**
     * Binds an already inflated settings view with the default component.
     */
    public static ModuleEightActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ModuleEightActivitySettingBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ModuleEightActivitySettingBinding)bind(component, view, R.layout.module_eight_activity_setting);
    }

    /**
     * Declared after the factories but assigned in the constructor like the other final fields. As
     * a plain View it exposes the title bar's views only through casting or lookup.
     */
    @NonNull
    public final View titleInclude;
}
