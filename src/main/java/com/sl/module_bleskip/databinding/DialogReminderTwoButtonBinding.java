/*
 * Exposes the two-button reminder dialog layout: nine view fields resolved at construction, a
 * bindable ButtonClickHandler, and inflate and bind factories tied to dialog_reminder_two_button.
 * The concrete subclass implements setClick, and its two round buttons forward clicks to whichever
 * handler is set at that moment. The getter returns the stored handler, which may be null.
 */
package com.sl.module_bleskip.databinding;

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
import com.sl.module_bleskip.R;
import com.sl.module_bleskip.dialog.ReminderTwoButtonDialog;

public abstract class DialogReminderTwoButtonBinding extends ViewDataBinding {

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final ConstraintLayout bleRestartTopView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final QMUIRoundButton switchScaleCancel;

  @NonNull
  public final QMUIRoundButton switchScaleConfirm;

  @NonNull
  public final TextView switchScaleContent;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final View vLine;

  @Bindable
  protected ReminderTwoButtonDialog.ButtonClickHandler click;

  /**
   * The subclass passes the views already cast. Parameters follow this signature's order, not the
   * layout's slot order.
   */
  protected DialogReminderTwoButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView alertTitle, ConstraintLayout bleRestartTopView, ImageView ivLeft,
      ImageView ivRight, QMUIRoundButton switchScaleCancel, QMUIRoundButton switchScaleConfirm,
      TextView switchScaleContent, TextView timeTv, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertTitle = alertTitle;
    this.bleRestartTopView = bleRestartTopView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.switchScaleCancel = switchScaleCancel;
    this.switchScaleConfirm = switchScaleConfirm;
    this.switchScaleContent = switchScaleContent;
    this.timeTv = timeTv;
    this.vLine = vLine;
  }

  /**
   * Implementations store the handler and schedule a rebind. The listeners read the handler at
   * click time, so a new one takes effect on the next click.
   */
  public abstract void setClick(@Nullable ReminderTwoButtonDialog.ButtonClickHandler click);

  @Nullable
  public ReminderTwoButtonDialog.ButtonClickHandler getClick() {
    return click;
  }

  @NonNull
  public static DialogReminderTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReminderTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogReminderTwoButtonBinding>inflateInternal(inflater, R.layout.dialog_reminder_two_button, root, attachToRoot, component);
  }

  /**
   * With attachToRoot true, the inflated dialog view is added to root immediately.
   */
  @NonNull
  public static DialogReminderTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReminderTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogReminderTwoButtonBinding>inflateInternal(inflater, R.layout.dialog_reminder_two_button, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_reminder_two_button, using the default component.
   */
  public static DialogReminderTwoButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReminderTwoButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogReminderTwoButtonBinding)bind(component, view, R.layout.dialog_reminder_two_button);
  }
}
