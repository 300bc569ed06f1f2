/*
 * Declares the view fields and click variable for the baby-type selection layout, plus static
 * inflate and bind entry points that all resolve to layout activity_select_baby_type. The
 * overloads without a component fill in DataBindingUtil's default component before delegating. A
 * concrete subclass implements setClick.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.R;
import com.sl.module_mother.view.SelectBabyTypeActivity;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding;

public abstract class ActivitySelectBabyTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView babyTypeBorn;

  @NonNull
  public final ImageView babyTypeBornCheck;

  @NonNull
  public final QMUIRoundButton confirmButton;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView babyTypeUnborn;

  @NonNull
  public final ImageView babyTypeUnbornCheck;

  @NonNull
  public final TextView userAgreeText;

  /**
   * Holds the included title bar's binding rather than a view, so the title's own variables are
   * set through this object.
   */
  @NonNull
  public final BaseTitleBindNoLineLayoutBinding titleBar;

  @Bindable
  protected SelectBabyTypeActivity.BabyTypeClickHandler mClick;

  /**
   * Parameter names differ from field names: bornText and bornIcon fill babyTypeBorn and
   * babyTypeBornCheck, unbornText and unbornIcon fill babyTypeUnborn and babyTypeUnbornCheck, and
   * titleBinding fills titleBar. The order must match what the subclass passes.
   */
  protected ActivitySelectBabyTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bornText, ImageView bornIcon, QMUIRoundButton confirmButton,
      TextView typeText, TextView unbornText, ImageView unbornIcon, TextView userAgreeText,
      BaseTitleBindNoLineLayoutBinding titleBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.babyTypeBorn = bornText;
    this.babyTypeBornCheck = bornIcon;
    this.confirmButton = confirmButton;
    this.typeText = typeText;
    this.babyTypeUnborn = unbornText;
    this.babyTypeUnbornCheck = unbornIcon;
    this.userAgreeText = userAgreeText;
    this.titleBar = titleBinding;
  }

  public abstract void setClick(@Nullable SelectBabyTypeActivity.BabyTypeClickHandler click);

  @Nullable
  public SelectBabyTypeActivity.BabyTypeClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static ActivitySelectBabyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectBabyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectBabyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths that take a component call inflateInternal; this one keeps the caller's
    // parent and attach flag.
    return (ActivitySelectBabyTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_baby_type, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySelectBabyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivitySelectBabyTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_baby_type, null, false, component);
  }

  public static ActivitySelectBabyTypeBinding bind(@NonNull View view) {
    // Binds an existing view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectBabyTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static bind, which takes the component first.
    return (ActivitySelectBabyTypeBinding)bind(component, view, R.layout.activity_select_baby_type);
  }
}
