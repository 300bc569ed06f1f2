/*
 * Binding for the activity_binding_devices layout, exposing the title ConstraintLayout and the
 * close image view as fields. It declares no variables. inflate and bind resolve to that layout,
 * and the shorter overloads pass DataBindingUtil's default component on to the component-taking
 * ones.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.R;

public abstract class ActivityBindingDevicesBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bindingDevicesTitleCl;

  @NonNull
  public final ImageView closeIv;

  /**
   * _localFieldCount counts observed fields; the implementation passes 0 because it observes none.
   */
  protected ActivityBindingDevicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bindingDevicesTitleCl, ImageView closeIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindingDevicesTitleCl = bindingDevicesTitleCl;
    this.closeIv = closeIv;
  }

  @NonNull
  public static ActivityBindingDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindingDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root, as with
    // LayoutInflater.
    return ViewDataBinding.<ActivityBindingDevicesBinding>inflateInternal(inflater, R.layout.activity_binding_devices, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBindingDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBindingDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated instead of inflating a new one.
    return (ActivityBindingDevicesBinding)bind(component, view, R.layout.activity_binding_devices);
  }
}
