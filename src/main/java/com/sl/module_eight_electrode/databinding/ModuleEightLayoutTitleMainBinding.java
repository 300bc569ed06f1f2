/*
 * Declares the data-binding holder for the main title bar: six final view fields, a bindable
 * clickHandler, and static factories that inflate or bind the title layout. The non-deprecated
 * factories supply DataBindingUtil's default component and delegate to deprecated overloads. Those
 * overloads call ViewDataBinding's inflateInternal or bind with the title layout id.
 * setClickHandler is abstract, so what clicks do is decided by a concrete subclass such as
 * ModuleEightLayoutTitleMainBindingImpl.
 */
package com.sl.module_eight_electrode.databinding;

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

import com.sl.module_eight_electrode.R;
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler;

public abstract class ModuleEightLayoutTitleMainBinding extends ViewDataBinding {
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

  @Bindable
  protected TitleClickHandler clickHandler;

  /**
   * Takes the views already located by the subclass, which passes a local field count of 0 because
   * this layout observes no fields.
   */
  protected ModuleEightLayoutTitleMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView titleBackIv, ImageView titleHistoryIv,
      ImageView titleRecordIv, ImageView titleUserHead, TextView titleUserName,
      ConstraintLayout weightTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBackIv = titleBackIv;
    this.titleHistoryIv = titleHistoryIv;
    this.titleRecordIv = titleRecordIv;
    this.titleUserHead = titleUserHead;
    this.titleUserName = titleUserName;
    this.weightTitle = weightTitle;
  }

  /**
   * Implementations store the handler, mark it dirty and request a rebind.
   */
  public abstract void setClickHandler(@Nullable TitleClickHandler clickHandler);

  @Nullable
  public TitleClickHandler getClickHandler() {
    return clickHandler;
  }

  @NonNull
  public static ModuleEightLayoutTitleMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, keeping the three-argument call free of the deprecated
    // component parameter.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModuleEightLayoutTitleMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ModuleEightLayoutTitleMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleEightLayoutTitleMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the title layout and returns its binding; the type argument fixes
    // the result type, and attachToRoot is passed through unchanged.
    return ViewDataBinding.<ModuleEightLayoutTitleMainBinding>inflateInternal(inflater, R.layout.module_eight_layout_title_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ModuleEightLayoutTitleMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleEightLayoutTitleMainBinding>inflateInternal(inflater, R.layout.module_eight_layout_title_main, null, false, component);
  }

  @Deprecated
  public static ModuleEightLayoutTitleMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding's bind for the title layout id, so a view from another
    // layout would surface as ClassCastException here.
    return (ModuleEightLayoutTitleMainBinding)bind(component, view, R.layout.module_eight_layout_title_main);
  }
}
