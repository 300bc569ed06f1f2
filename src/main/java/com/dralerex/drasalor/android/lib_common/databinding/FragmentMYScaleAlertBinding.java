/*
 * Declares the views and the bindable click handler for the layout fragment_m_y_scale_alert, and
 * leaves setClickHandler to a subclass that also wires the clicks. Callers obtain an instance from
 * an inflate overload or from bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the versions that take one.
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
import com.dralerex.drasalor.android.lib_common.fragment.MYScaleAlertFragment;

public abstract class FragmentMYScaleAlertBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView alertTitle;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bleRestartTopView;

  @NonNull
  public final android.widget.ImageView ivLeft;

  @NonNull
  public final android.widget.ImageView ivRight;

  @NonNull
  public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton switchScaleCancel;

  @NonNull
  public final android.widget.TextView switchScaleContent;

  @NonNull
  public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton switchScaleSwitch;

  @NonNull
  public final android.view.View vLine;

  /**
   * The subclass setter stores the handler here and marks it changed. getClickHandler returns it
   * as is, which may be null.
   */
  @Bindable
  protected MYScaleAlertFragment.ClickHandler clickHandler;

  /**
   * The subclass passes the view references in parameter order after casting them from its mapped
   * array. _localFieldCount is the number of observed fields, and the shown subclass passes zero.
   */
  protected FragmentMYScaleAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertTitle, ConstraintLayout bleRestartTopView, ImageView ivLeft,
      ImageView ivRight, QMUIRoundButton switchScaleCancel, TextView switchScaleContent,
      QMUIRoundButton switchScaleSwitch, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertTitle = alertTitle;
    this.bleRestartTopView = bleRestartTopView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.switchScaleCancel = switchScaleCancel;
    this.switchScaleContent = switchScaleContent;
    this.switchScaleSwitch = switchScaleSwitch;
    this.vLine = vLine;
  }

  public abstract void setClickHandler(@Nullable MYScaleAlertFragment.ClickHandler ClickHandler);

  @Nullable
  public MYScaleAlertFragment.ClickHandler getClickHandler() {
    return clickHandler;
  }

  @NonNull
  public static FragmentMYScaleAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMYScaleAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflation path ends in inflateInternal with this layout id. When attachToRoot is true,
   * the inflated tree is added to root.
   */
  @NonNull
  @Deprecated
  public static FragmentMYScaleAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMYScaleAlertBinding>inflateInternal(inflater, R.layout.fragment_m_y_scale_alert, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no container supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentMYScaleAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMYScaleAlertBinding>inflateInternal(inflater, R.layout.fragment_m_y_scale_alert, null, false, component);
  }

  public static FragmentMYScaleAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding found for view against this layout id. The one-argument bind supplies the
   * default component.
   */
  @Deprecated
  public static FragmentMYScaleAlertBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMYScaleAlertBinding)bind(component, view, R.layout.fragment_m_y_scale_alert);
  }
}
