/*
 * Data-binding base for the fragment_binding_overflow_fail layout: it holds six view references
 * and a BindingDevicesViewModel variable, and its concrete subclass fills in both. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and both bindView
 * overloads end in bind on a view that is already inflated. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the overloads that take one. The view-model setter
 * is abstract, so the subclass decides whether setting it schedules a rebind.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.R;
import com.sl.module_mother.viewModel.BindingDevicesViewModel;

public abstract class FragmentBindingOverflowFailBinding extends ViewDataBinding {
  @NonNull
  public final TextView causeTv;

  @NonNull
  public final ImageView failIv;

  @NonNull
  public final Button knowButton;

  @NonNull
  public final TextView failNameTv;

  @NonNull
  public final TextView failTv;

  @NonNull
  public final TextView successUsersTv;

  /**
   * Written only through the subclass's setViewModel, so getViewModel returns null until a model
   * is set.
   */
  @Bindable
  protected BindingDevicesViewModel viewModel;

  protected FragmentBindingOverflowFailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bindingFailCauseTv, ImageView bindingFailIv,
      Button bindingFailKnowBtn, TextView bindingFailNameTv, TextView bindingFailTv,
      TextView bindingSuccessUsersTv) {
    // The views arrive already resolved by the subclass, and the constructor only stores them; the
    // parameter order, not the field order, decides which view lands in which field.
    super(_bindingComponent, _root, _localFieldCount);
    this.causeTv = bindingFailCauseTv;
    this.failIv = bindingFailIv;
    this.knowButton = bindingFailKnowBtn;
    this.failNameTv = bindingFailNameTv;
    this.failTv = bindingFailTv;
    this.successUsersTv = bindingSuccessUsersTv;
  }

  @NonNull
  public static FragmentBindingOverflowFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBindingOverflowFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindingOverflowFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBindingOverflowFailBinding>inflateInternal(inflater, R.layout.fragment_binding_overflow_fail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBindingOverflowFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so layout parameters on the layout's root are not
    // resolved against a container; use the overload that takes a ViewGroup when they matter.
    return ViewDataBinding.<FragmentBindingOverflowFailBinding>inflateInternal(inflater, R.layout.fragment_binding_overflow_fail, null, false, component);
  }

  public static FragmentBindingOverflowFailBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBindingOverflowFailBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view is the root of fragment_binding_overflow_fail.
    return (FragmentBindingOverflowFailBinding)bind(component, view, R.layout.fragment_binding_overflow_fail);
  }

  @Nullable
  public BindingDevicesViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable BindingDevicesViewModel viewModel);
}
