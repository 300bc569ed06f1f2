/*
 * Declares typed fields for the Wi-Fi configuration screen's views and the entry points that
 * inflate or bind its layout. A subclass supplies setHandler and fills the fields through the
 * protected constructor, which only stores each reference. Each inflate overload without a
 * component delegates to one that takes DataBindingUtil's default component. Every inflate and
 * bind targets R.layout.module_eight_activity_wifi_configuration and casts the result to this
 * type.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.view.EightElectrodeWiFiConfigurationActivity;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding;

public abstract class ModuleEightActivityWifiConfigurationBinding extends ViewDataBinding {

    @Bindable
    protected EightElectrodeWiFiConfigurationActivity.NavigationCallback mHandler;

    @NonNull
    public final ConstraintLayout bleHasConnectedCl;

    @NonNull
    public final ConstraintLayout bleNotConnectCl;

    @NonNull
    public final ImageView bleNotConnectIv;

    @NonNull
    public final TextView bleNotConnectTv1;

    @NonNull
    public final TextView bleNotConnectTv2;

    @NonNull
    public final ImageView expansionWifiIv;

    @NonNull
    public final ConstraintLayout selectWifiCl;

    @NonNull
    public final TextView selectWifiTv;

    /**
     * Holds the included title bar's own binding object, not a View, so its variables are set
     * through that binding.
     */
    @NonNull
    public final LayoutTitleCenterPlusBinding titleInclude;

    @NonNull
    public final ImageView wifiConfiguredIv;

    @NonNull
    public final TextView wifiConfiguredNameTv;

    @NonNull
    public final TextView wifiConfiguredTv;

    @NonNull
    public final RecyclerView wifiInfoRv;

    @NonNull
    public final TextView wifiOtherTv;

    /**
     * _localFieldCount is the number of observable fields the subclass watches, passed through
     * unchanged to ViewDataBinding.
     */
    protected ModuleEightActivityWifiConfigurationBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout bleHasConnectedCl, ConstraintLayout bleNotConnectCl, ImageView bleNotConnectIv, TextView bleNotConnectTv1, TextView bleNotConnectTv2, ImageView expansionWifiIv, ConstraintLayout selectWifiCl, TextView selectWifiTv, LayoutTitleCenterPlusBinding titleInclude, ImageView wifiConfiguredIv, TextView wifiConfiguredNameTv, TextView wifiConfiguredTv, RecyclerView wifiInfoRv, TextView wifiOtherTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bleHasConnectedCl = bleHasConnectedCl;
        this.bleNotConnectCl = bleNotConnectCl;
        this.bleNotConnectIv = bleNotConnectIv;
        this.bleNotConnectTv1 = bleNotConnectTv1;
        this.bleNotConnectTv2 = bleNotConnectTv2;
        this.expansionWifiIv = expansionWifiIv;
        this.selectWifiCl = selectWifiCl;
        this.selectWifiTv = selectWifiTv;
        this.titleInclude = titleInclude;
        this.wifiConfiguredIv = wifiConfiguredIv;
        this.wifiConfiguredNameTv = wifiConfiguredNameTv;
        this.wifiConfiguredTv = wifiConfiguredTv;
        this.wifiInfoRv = wifiInfoRv;
        this.wifiOtherTv = wifiOtherTv;
    }

    /**
     * Implementations store the handler and schedule a rebind, so the change reaches the views on
     * the next binding pass.
     */
    public abstract void setHandler(@Nullable EightElectrodeWiFiConfigurationActivity.NavigationCallback Handler);

    @Nullable
    public EightElectrodeWiFiConfigurationActivity.NavigationCallback getHandler() {
        return mHandler;
    }

    @NonNull
    public static ModuleEightActivityWifiConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ModuleEightActivityWifiConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ModuleEightActivityWifiConfigurationBinding)inflateInternal(inflater, R.layout.module_eight_activity_wifi_configuration, null, false, component);
    }

    @NonNull
    public static ModuleEightActivityWifiConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ModuleEightActivityWifiConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing root lets its layout params apply to the inflated view even when attachToRoot is
        // false.
        return (ModuleEightActivityWifiConfigurationBinding)inflateInternal(inflater, R.layout.module_eight_activity_wifi_configuration, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from this layout, instead of inflating a new one.
     */
    public static ModuleEightActivityWifiConfigurationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ModuleEightActivityWifiConfigurationBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library result to this type, using the layout id to select the matching
        // binding.
        return (ModuleEightActivityWifiConfigurationBinding)bind(component, view, R.layout.module_eight_activity_wifi_configuration);
    }
}
