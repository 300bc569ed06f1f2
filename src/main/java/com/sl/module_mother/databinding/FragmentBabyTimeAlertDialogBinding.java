/*
 * Holds typed references to the nine views of the fragment_baby_time_alert_dialog layout plus one
 * bindable click handler, and offers static entry points that either inflate that layout or wrap a
 * view already inflated from it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id, and those hand
 * back the concrete subclass, which fills the view fields through the protected constructor.
 * setClick is abstract so the subclass can both store the handler and mark the binding dirty,
 * while getClick only reads the stored field.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.R;
import com.sl.module_mother.fragment.MYBabyTimeAlertDialogFragment;

public abstract class FragmentBabyTimeAlertDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final TextView babyAlertSingleTv;

  @NonNull
  public final ConstraintLayout bleRestartTopView;

  @NonNull
  public final Group bottomTwoGroup;

  @NonNull
  public final QMUIRoundButton switchScaleCancel;

  @NonNull
  public final QMUIRoundButton switchScaleConfirm;

  @NonNull
  public final TextView switchScaleContent;

  @NonNull
  public final ImageView switchScaleIv;

  @NonNull
  public final TextView timeTv;

  @Bindable
  protected MYBabyTimeAlertDialogFragment.ClickHandler click;

  /**
   * The subclass looks up and casts every view before calling this, and passes 0 for
   * _localFieldCount, so the base class watches no observable fields for this layout.
   */
  protected FragmentBabyTimeAlertDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView alertTitle, TextView babyAlertSingleTv,
      ConstraintLayout bleRestartTopView, Group bottomTwoGroup, QMUIRoundButton switchScaleCancel,
      QMUIRoundButton switchScaleConfirm, TextView switchScaleContent, ImageView switchScaleIv,
      TextView timeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertTitle = alertTitle;
    this.babyAlertSingleTv = babyAlertSingleTv;
    this.bleRestartTopView = bleRestartTopView;
    this.bottomTwoGroup = bottomTwoGroup;
    this.switchScaleCancel = switchScaleCancel;
    this.switchScaleConfirm = switchScaleConfirm;
    this.switchScaleContent = switchScaleContent;
    this.switchScaleIv = switchScaleIv;
    this.timeTv = timeTv;
  }

  public abstract void setClick(@Nullable MYBabyTimeAlertDialogFragment.ClickHandler click);

  @Nullable
  public MYBabyTimeAlertDialogFragment.ClickHandler getClick() {
    return click;
  }

  @NonNull
  public static FragmentBabyTimeAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_* attributes on the XML root are not turned into
    // LayoutParams until the view is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabyTimeAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentBabyTimeAlertDialogBinding>inflateInternal(inflater, R.layout.fragment_baby_time_alert_dialog, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentBabyTimeAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the future parent with attachToRoot false gives the root proper LayoutParams without
    // adding it, which is what a fragment's onCreateView needs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabyTimeAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentBabyTimeAlertDialogBinding>inflateInternal(inflater, R.layout.fragment_baby_time_alert_dialog, root, attachToRoot, bindingComponent);
  }

  public static FragmentBabyTimeAlertDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBabyTimeAlertDialogBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of fragment_baby_time_alert_dialog; the cast is needed because the
    // base bind is declared to return the general ViewDataBinding type.
    return (FragmentBabyTimeAlertDialogBinding)bind(bindingComponent, view, R.layout.fragment_baby_time_alert_dialog);
  }
}
