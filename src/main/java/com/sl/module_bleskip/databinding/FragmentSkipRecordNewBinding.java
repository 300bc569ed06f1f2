/*
 * Declares the typed view fields and the click-handler slot for the fragment_skip_record_new
 * layout, along with static factories that inflate or bind that layout. Every factory goes through
 * ViewDataBinding with R.layout.fragment_skip_record_new and casts the result to this type. A
 * concrete subclass fills the view fields through the protected constructor and implements
 * setClick to store the handler.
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
import androidx.viewpager2.widget.ViewPager2;

import com.sl.module_bleskip.R;
import com.sl.module_bleskip.fragment.SkipRecordFragment;

public abstract class FragmentSkipRecordNewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout subTitle;

  @NonNull
  public final ImageView history;

  @NonNull
  public final ImageView listTrend;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView user;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView today;

  @NonNull
  public final TextView week;

  /**
   * Bindable, so setClick can notify observers through BR.click.
   */
  @Bindable
  protected SkipRecordFragment.ClickActions click;

  /**
   * Receives views already resolved by the subclass and stores each one once in a final field.
   * _localFieldCount tells the superclass how many observable fields to track.
   */
  protected FragmentSkipRecordNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSubTitle, ImageView ivHistory, ImageView ivListTrend, ImageView ivShare,
      ImageView ivUser, ViewPager2 skipVp2, TextView tvMonth, TextView tvTitle, TextView tvToday,
      TextView tvWeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subTitle = clSubTitle;
    this.history = ivHistory;
    this.listTrend = ivListTrend;
    this.share = ivShare;
    this.user = ivUser;
    this.viewPager = skipVp2;
    this.month = tvMonth;
    this.title = tvTitle;
    this.today = tvToday;
    this.week = tvWeek;
  }

  public abstract void setClick(@Nullable SkipRecordFragment.ClickActions click);

  /**
   * Returns whatever the subclass stored in click, which is null until a handler has been set.
   */
  @Nullable
  public SkipRecordFragment.ClickActions getClick() {
    return click;
  }

  @NonNull
  public static FragmentSkipRecordNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSkipRecordNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentSkipRecordNewBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_skip_record_new, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentSkipRecordNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSkipRecordNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (FragmentSkipRecordNewBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_skip_record_new, root, attachToRoot, bindingComponent);
  }

  /**
   * The view should be the root inflated from fragment_skip_record_new, since the result is cast
   * to this type.
   */
  public static FragmentSkipRecordNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSkipRecordNewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentSkipRecordNewBinding) ViewDataBinding.bind(bindingComponent, view,
        R.layout.fragment_skip_record_new);
  }
}
