/*
 * Declares the view fields and bindable variables for the comparison screen's layout and offers
 * static ways to create it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with layout activity_pregnant_woman_compare, and the
 * overloads without a component fill in the default one. A concrete subclass supplies setUser and
 * setClick and pushes mUser and mClick into the views.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.R;
import com.sl.module_mother.view.pregnant.PregnantWomanCompareActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.widget.TestTextView;

public abstract class ActivityPregnantWomanCompareBinding extends ViewDataBinding {
  @NonNull
  public final TextView daysText;

  @NonNull
  public final TestTextView fatTitle;

  @NonNull
  public final ImageView fatTitleIcon;

  @NonNull
  public final TextView leftBmiText;

  @NonNull
  public final TextView leftTimeText;

  @NonNull
  public final TextView leftWeightText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView rightBmiText;

  @NonNull
  public final TextView rightTimeText;

  @NonNull
  public final TextView rightWeightText;

  @NonNull
  public final View timeLineView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final View weightLineView;

  @NonNull
  public final TestTextView weightTitle;

  @NonNull
  public final ImageView weightTitleIcon;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The user whose gender, avatar and nickname are shown. The subclass reads it during a binding
   * pass, and getUser returns it unchanged.
   */
  @Bindable
  protected BaseUserBean mUser;

  /**
   * Handler for the share action. It may be null, in which case the subclass's handleClick does
   * nothing on a tap.
   */
  @Bindable
  protected PregnantWomanCompareActivity.ShareEventHandler mClick;

  /**
   * The parameter order is fixed: the subclass passes views in exactly this order from its
   * bindings array, so reordering parameters here must be matched there.
   */
  protected ActivityPregnantWomanCompareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView daysText, TestTextView fatTitle, ImageView fatTitleIcon,
      TextView leftBmiText, TextView leftTimeText, TextView leftWeightText,
      TextView nicknameText, TextView rightBmiText, TextView rightTimeText,
      TextView rightWeightText, View timeLineView, ConstraintLayout topLayout,
      View weightLineView, TestTextView weightTitle, ImageView weightTitleIcon,
      ImageView bottomIcon, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.daysText = daysText;
    this.fatTitle = fatTitle;
    this.fatTitleIcon = fatTitleIcon;
    this.leftBmiText = leftBmiText;
    this.leftTimeText = leftTimeText;
    this.leftWeightText = leftWeightText;
    this.nicknameText = nicknameText;
    this.rightBmiText = rightBmiText;
    this.rightTimeText = rightTimeText;
    this.rightWeightText = rightWeightText;
    this.timeLineView = timeLineView;
    this.topLayout = topLayout;
    this.weightLineView = weightLineView;
    this.weightTitle = weightTitle;
    this.weightTitleIcon = weightTitleIcon;
    this.bottomIcon = bottomIcon;
    this.scrollView = scrollView;
  }

  public abstract void setUser(@Nullable BaseUserBean user);

  public abstract void setClick(@Nullable PregnantWomanCompareActivity.ShareEventHandler click);

  @Nullable
  public BaseUserBean getUser() {
    return mUser;
  }

  @Nullable
  public PregnantWomanCompareActivity.ShareEventHandler getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityPregnantWomanCompareBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPregnantWomanCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the root only supplies layout parameters, as
    // with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPregnantWomanCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths that take a component end in inflateInternal; this one keeps the caller's
    // parent and attach flag.
    return (ActivityPregnantWomanCompareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_pregnant_woman_compare, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPregnantWomanCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityPregnantWomanCompareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_pregnant_woman_compare, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout rather than inflating a new one.
   */
  public static ActivityPregnantWomanCompareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPregnantWomanCompareBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls the inherited static ViewDataBinding.bind, which takes the component first; that is
    // why the argument order differs from the public overload.
    return (ActivityPregnantWomanCompareBinding)bind(component, view, R.layout.activity_pregnant_woman_compare);
  }
}
