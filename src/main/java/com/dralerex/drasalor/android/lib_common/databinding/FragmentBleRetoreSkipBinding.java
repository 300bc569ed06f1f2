/*
 * Typed handle for the fragment_ble_retore_skip layout: the constructor captures eight views as
 * final fields. One bindable variable, a BleRestartBabyFragment.ClickHandler, is declared here,
 * but it is set through an abstract setter that a concrete subclass implements. The inflate
 * overloads without a component argument fall back to DataBindingUtil's default component and end
 * in inflateInternal with this layout resource, while bind attaches to a view already inflated
 * from it.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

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

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.fragment.BleRestartBabyFragment;

public abstract class FragmentBleRetoreSkipBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final QMUIRoundButton enableButton;

  @NonNull
  public final TextView bleRestartContent;

  @NonNull
  public final QMUIRoundButton settingsButton;

  @NonNull
  public final ConstraintLayout bleRestartTopView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final View vLine;

  @Bindable
  protected BleRestartBabyFragment.ClickHandler clickHandler;

  /**
   * Views arrive in the order the concrete binding extracts them and are kept as typed fields, so
   * callers need neither findViewById nor casts.
   */
  protected FragmentBleRetoreSkipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertTitle, QMUIRoundButton enableButton, TextView bleRestartContent,
      QMUIRoundButton settingsButton, ConstraintLayout bleRestartTopView, ImageView ivLeft,
      ImageView ivRight, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertTitle = alertTitle;
    this.enableButton = enableButton;
    this.bleRestartContent = bleRestartContent;
    this.settingsButton = settingsButton;
    this.bleRestartTopView = bleRestartTopView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.vLine = vLine;
  }

  /**
   * Abstract: the concrete subclass decides how the handler reaches the views; the annotation
   * allows null.
   */
  public abstract void setClickHandler(@Nullable BleRestartBabyFragment.ClickHandler clickHandler);

  @Nullable
  public BleRestartBabyFragment.ClickHandler getClickHandler() {
    return clickHandler;
  }

  @NonNull
  public static FragmentBleRetoreSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBleRetoreSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBleRetoreSkipBinding>inflateInternal(inflater, R.layout.fragment_ble_retore_skip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBleRetoreSkipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBleRetoreSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root is returned unattached.
    return ViewDataBinding.<FragmentBleRetoreSkipBinding>inflateInternal(inflater, R.layout.fragment_ble_retore_skip, null, false, component);
  }

  public static FragmentBleRetoreSkipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBleRetoreSkipBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBleRetoreSkipBinding)bind(component, view, R.layout.fragment_ble_retore_skip);
  }
}
