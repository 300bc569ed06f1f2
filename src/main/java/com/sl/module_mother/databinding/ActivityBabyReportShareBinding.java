/*
 * Gives typed access to the views of the baby report share screen and holds two bindable values: a
 * user bean and a ShareActions click target. Static factories inflate
 * R.layout.activity_baby_report_share or bind an existing root view. Overloads without a component
 * use DataBindingUtil.getDefaultComponent(). Both setters are abstract, so the subclass decides
 * whether a change triggers a rebind.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.R;
import com.sl.module_mother.view.BabyReportShareActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;

public abstract class ActivityBabyReportShareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView babyNameIv;

  @NonNull
  public final TextView babyNameTv;

  @NonNull
  public final ImageView babyReportIv;

  /**
   * Filled from constructor parameter iv1, so look it up by the id iv1 but use topIv in Java.
   */
  @NonNull
  public final ImageView topIv;

  @NonNull
  public final ImageView pregnantCompareBottomIv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View view;

  /**
   * Only stored and returned by getUser. Whether setting it refreshes any view depends on the
   * subclass's setUser.
   */
  @Bindable
  protected BaseUserBean mUser;

  @Bindable
  protected BabyReportShareActivity.ShareActions mClick;

  protected ActivityBabyReportShareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView babyNameIv, TextView babyNameTv, ImageView babyReportIv,
      ImageView iv1, ImageView pregnantCompareBottomIv, NestedScrollView scrollView, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.babyNameIv = babyNameIv;
    this.babyNameTv = babyNameTv;
    this.babyReportIv = babyReportIv;
    this.topIv = iv1;
    this.pregnantCompareBottomIv = pregnantCompareBottomIv;
    this.scrollView = scrollView;
    this.view = view;
  }

  /**
   * Implementations must store the value into mUser. null is accepted.
   */
  public abstract void setUser(@Nullable BaseUserBean user);

  @Nullable
  public BaseUserBean getUser() {
    return mUser;
  }

  /**
   * Implementations must store into mClick and may schedule a rebind so included views receive the
   * new target.
   */
  public abstract void setClick(@Nullable BabyReportShareActivity.ShareActions click);

  @Nullable
  public BabyReportShareActivity.ShareActions getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityBabyReportShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBabyReportShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller adds the returned root itself.
    return ViewDataBinding.<ActivityBabyReportShareBinding>inflateInternal(inflater, R.layout.activity_baby_report_share, null, false, component);
  }

  @NonNull
  public static ActivityBabyReportShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBabyReportShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBabyReportShareBinding>inflateInternal(inflater, R.layout.activity_baby_report_share, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated activity_baby_report_share layout.
   */
  public static ActivityBabyReportShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyReportShareBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityBabyReportShareBinding)bind(component, view, R.layout.activity_baby_report_share);
  }
}
