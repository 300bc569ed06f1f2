/*
 * Holds typed references to the nine views of the fragment_binding_fail layout plus one bindable
 * BindingFailClickHandler, and offers static factories that inflate that layout or wrap an
 * existing root from it. Each inflate or bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the fragment_binding_fail layout id, and those produce the concrete
 * subclass that supplies the views through the protected constructor. setClick is abstract so the
 * subclass can store the handler and flag a rebind in one step, while getClick returns the stored
 * field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.R;
import com.sl.module_mother.fragment.BindingFailFragment;

public abstract class FragmentBindingFailBinding extends ViewDataBinding {
  @NonNull
  public final TextView bindingFailCauseTv;

  @NonNull
  public final ImageView bindingFailIv;

  @NonNull
  public final Button bindingFailKnowBtn;

  @NonNull
  public final TextView bindingFailSetBleTv;

  @NonNull
  public final TextView bindingFailSkipTv;

  @NonNull
  public final TextView bindingFailTv;

  @NonNull
  public final TextView personalHotLineTx;

  @NonNull
  public final TextView personalServerTimeTv;

  @NonNull
  public final ConstraintLayout personalServiceInformationCl;

  @Bindable
  protected BindingFailFragment.BindingFailClickHandler click;

  /**
   * All views arrive already found and cast by the subclass, which passes 0 for _localFieldCount,
   * so no observable fields are watched.
   */
  protected FragmentBindingFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bindingFailCauseTv, ImageView bindingFailIv, Button bindingFailKnowBtn,
      TextView bindingFailSetBleTv, TextView bindingFailSkipTv, TextView bindingFailTv,
      TextView personalHotLineTx, TextView personalServerTimeTv,
      ConstraintLayout personalServiceInformationCl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindingFailCauseTv = bindingFailCauseTv;
    this.bindingFailIv = bindingFailIv;
    this.bindingFailKnowBtn = bindingFailKnowBtn;
    this.bindingFailSetBleTv = bindingFailSetBleTv;
    this.bindingFailSkipTv = bindingFailSkipTv;
    this.bindingFailTv = bindingFailTv;
    this.personalHotLineTx = personalHotLineTx;
    this.personalServerTimeTv = personalServerTimeTv;
    this.personalServiceInformationCl = personalServiceInformationCl;
  }

  public abstract void setClick(@Nullable BindingFailFragment.BindingFailClickHandler click);

  @Nullable
  public BindingFailFragment.BindingFailClickHandler getClick() {
    return click;
  }

  @NonNull
  public static FragmentBindingFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout_* attributes are not applied as
    // LayoutParams until the view is placed in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindingFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentBindingFailBinding>inflateInternal(inflater, R.layout.fragment_binding_fail, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentBindingFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Give the future parent with attachToRoot false to get correct LayoutParams without adding
    // the view yet.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindingFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentBindingFailBinding>inflateInternal(inflater, R.layout.fragment_binding_fail, root, attachToRoot, bindingComponent);
  }

  public static FragmentBindingFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBindingFailBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of fragment_binding_fail; the cast narrows the general
    // ViewDataBinding returned by the base bind.
    return (FragmentBindingFailBinding)bind(bindingComponent, view, R.layout.fragment_binding_fail);
  }
}
