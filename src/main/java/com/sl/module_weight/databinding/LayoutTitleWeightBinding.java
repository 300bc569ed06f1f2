/*
 * Declares the typed data-binding holder for the weight title bar: six views plus a bindable
 * clickHandler variable that a subclass must be able to set. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with R.layout.layout_title_weight. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.sl.module_weight.databinding;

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

import com.sl.module_weight.R;
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler;

public abstract class LayoutTitleWeightBinding extends ViewDataBinding {
  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final ImageView titleHistoryIv;

  @NonNull
  public final ImageView titleRecordIv;

  @NonNull
  public final ImageView titleUserHead;

  @NonNull
  public final TextView titleUserName;

  @NonNull
  public final ConstraintLayout weightTitle;

  /**
   * The subclass's setClickHandler stores the handler in this field, and its click dispatch reads
   * it at click time.
   */
  @Bindable
  protected TitleClickHandler clickHandler;

  /**
   * _localFieldCount is the number of observable local fields the base class tracks. The
   * implementation in this document passes 0.
   */
  protected LayoutTitleWeightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView titleBackIv, ImageView titleHistoryIv, ImageView titleRecordIv,
      ImageView titleUserHead, TextView titleUserName, ConstraintLayout weightTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBackIv = titleBackIv;
    this.titleHistoryIv = titleHistoryIv;
    this.titleRecordIv = titleRecordIv;
    this.titleUserHead = titleUserHead;
    this.titleUserName = titleUserName;
    this.weightTitle = weightTitle;
  }

  public abstract void setClickHandler(@Nullable TitleClickHandler clickHandler);

  @Nullable
  public TitleClickHandler getClickHandler() {
    return clickHandler;
  }

  @NonNull
  public static LayoutTitleWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTitleWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTitleWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot work as in LayoutInflater.inflate, and the returned object is the
    // binding that data binding creates for this layout.
    return ViewDataBinding.<LayoutTitleWeightBinding>inflateInternal(inflater, R.layout.layout_title_weight, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutTitleWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleWeightBinding>inflateInternal(inflater, R.layout.layout_title_weight, null, false, component);
  }

  public static LayoutTitleWeightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleWeightBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on this layout id resolving to a LayoutTitleWeightBinding subclass.
    return (LayoutTitleWeightBinding)bind(component, view, R.layout.layout_title_weight);
  }
}
