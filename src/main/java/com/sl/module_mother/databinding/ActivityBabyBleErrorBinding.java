/*
 * Binding for the activity_baby_ble_error layout. It exposes the success text view and the Lottie
 * animation view, and holds a bindable CloseListener that the implementation calls when the close
 * image is clicked. The static inflate and bind methods all resolve to that layout, and the
 * shorter overloads use DataBindingUtil's default component.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sl.module_mother.R;
import com.sl.module_mother.view.BabyBleErrorActivity;

public abstract class ActivityBabyBleErrorBinding extends ViewDataBinding {
  @NonNull
  public final TextView bleSuccessTv;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * Written only through setListener; read back by getListener and by the implementation's click
   * handler.
   */
  @Bindable
  protected BabyBleErrorActivity.CloseListener mListener;

  protected ActivityBabyBleErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bleSuccessTv, LottieAnimationView lottieAnimationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bleSuccessTv = bleSuccessTv;
    this.lottieAnimationView = lottieAnimationView;
  }

  public abstract void setListener(@Nullable BabyBleErrorActivity.CloseListener listener);

  @Nullable
  public BabyBleErrorActivity.CloseListener getListener() {
    return mListener;
  }

  @NonNull
  public static ActivityBabyBleErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both entry points inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyBleErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot true with a non-null root adds the inflated view to
    // root.
    return ViewDataBinding.<ActivityBabyBleErrorBinding>inflateInternal(inflater, R.layout.activity_baby_ble_error, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyBleErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyBleErrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBabyBleErrorBinding)bind(component, view, R.layout.activity_baby_ble_error);
  }
}
