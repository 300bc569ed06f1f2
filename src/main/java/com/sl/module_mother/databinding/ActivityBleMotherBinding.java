/*
 * Binds the Bluetooth mother screen layout, exposing its fragment container and one bindable
 * BackFinishCallback. Static factories inflate R.layout.activity_ble_mother or bind an existing
 * root. Overloads without a component use DataBindingUtil.getDefaultComponent(). Setting the
 * callback is abstract, so the subclass decides how the change is recorded.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.sl.module_mother.R;
import com.sl.module_mother.view.BleMotherActivity;

public abstract class ActivityBleMotherBinding extends ViewDataBinding {
  /**
   * Container view of the layout, held as a FragmentContainerView from the activity_ble_mother
   * layout.
   */
  @NonNull
  public final FragmentContainerView navHostBleFragment;

  /**
   * Read through getClick and written only through the abstract setClick.
   */
  @Bindable
  protected BleMotherActivity.BackFinishCallback mClick;

  protected ActivityBleMotherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView navHostBleFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navHostBleFragment = navHostBleFragment;
  }

  /**
   * Implementations must store the callback into mClick. null is accepted.
   */
  public abstract void setClick(
      @Nullable BleMotherActivity.BackFinishCallback click);

  @Nullable
  public BleMotherActivity.BackFinishCallback getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityBleMotherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBleMotherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached, so the caller must attach the returned root, for
    // example as the activity's content view.
    return ViewDataBinding.<ActivityBleMotherBinding>inflateInternal(inflater, R.layout.activity_ble_mother, null, false, component);
  }

  @NonNull
  public static ActivityBleMotherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBleMotherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBleMotherBinding>inflateInternal(inflater, R.layout.activity_ble_mother, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated activity_ble_mother layout. The cast in the overload
   * fails for any other binding type.
   */
  public static ActivityBleMotherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBleMotherBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBleMotherBinding)bind(component, view, R.layout.activity_ble_mother);
  }
}
