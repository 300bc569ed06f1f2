/*
 * Gives typed access to the activity_device_management layout: a Banner, a background image and a
 * binding-devices image, a device RecyclerView, a no-devices ConstraintLayout, three text views
 * and a plain title View. It holds one bindable variable, clickHandler, in mClickHandler. Callers
 * set it through the abstract setClickHandler. Static inflate overloads end in
 * ViewDataBinding.inflateInternal with the activity_device_management layout id, and bind
 * overloads end in ViewDataBinding.bind with the same id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dralerex.drasalor.android.module_main.databinding;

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

import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.view.DeviceManagementActivity;
import com.youth.banner.Banner;

public abstract class ActivityDeviceManagementBinding extends ViewDataBinding {
  /**
   * Banner widget from the com.youth.banner library; the binding only holds the reference.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView bindingDevicesIv;

  @NonNull
  public final TextView bindingDevicesTv;

  @NonNull
  public final RecyclerView deviceRv;

  /**
   * A ConstraintLayout, so changing its visibility changes all of its children at once.
   */
  @NonNull
  public final ConstraintLayout noDevicesLayout;

  @NonNull
  public final TextView switchDevicesTv;

  @NonNull
  public final TextView tipTv;

  /**
   * Typed only as View, so anything beyond base View methods needs a cast.
   */
  @NonNull
  public final View titleView;

  /**
   * Null until setClickHandler is called; getClickHandler returns it as stored.
   */
  @Bindable
  protected DeviceManagementActivity.DeviceActionHandler mClickHandler;

  /**
   * Views arrive in this parameter order, which differs from the field declaration order. A caller
   * must match the parameter list, not the field list.
   */
  protected ActivityDeviceManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Banner banner, ConstraintLayout noDevicesLayout, View titleView,
      ImageView bgIv, ImageView bindingDevicesIv, RecyclerView deviceRv,
      TextView bindingDevicesTv, TextView switchDevicesTv, TextView tipTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.noDevicesLayout = noDevicesLayout;
    this.titleView = titleView;
    this.bgIv = bgIv;
    this.bindingDevicesIv = bindingDevicesIv;
    this.deviceRv = deviceRv;
    this.bindingDevicesTv = bindingDevicesTv;
    this.switchDevicesTv = switchDevicesTv;
    this.tipTv = tipTv;
  }

  /**
   * Abstract, so storing and applying the handler is left to the implementing class;
   * getClickHandler only reads mClickHandler.
   */
  public abstract void setClickHandler(
      @Nullable DeviceManagementActivity.DeviceActionHandler clickHandler);

  @Nullable
  public DeviceManagementActivity.DeviceActionHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ActivityDeviceManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters to the inflated view.
    return (ActivityDeviceManagementBinding)ViewDataBinding.<ActivityDeviceManagementBinding>inflateInternal(inflater, R.layout.activity_device_management, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityDeviceManagementBinding)ViewDataBinding.<ActivityDeviceManagementBinding>inflateInternal(inflater, R.layout.activity_device_management, null, false, component);
  }

  public static ActivityDeviceManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceManagementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding class the runtime builds for this view.
    return (ActivityDeviceManagementBinding)bind(component, view, R.layout.activity_device_management);
  }
}
