/*
 * Typed handle on the module_female_health_activity_paraphrase layout. It exposes only the back
 * ImageView and declares no bindable variables. The inflate and bind overloads route to
 * ViewDataBinding with that layout id, using the default binding component unless one is given.
 * ModuleFemaleHealthActivityParaphraseBindingImpl supplies back from its mapped slot 1.
 */
package com.sl.module_female_health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_female_health.R;

/**
 * Abstract, so instances come only from the methods below. There are no setters or getters because
 * the layout declares no variables.
 */
public abstract class ModuleFemaleHealthActivityParaphraseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  /**
   * Only stores back; the search for the view happens before this constructor is called.
   */
  protected ModuleFemaleHealthActivityParaphraseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
  }

  /**
   * Detached inflate with a null parent and the default component.
   */
  @NonNull
  public static ModuleFemaleHealthActivityParaphraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFemaleHealthActivityParaphraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ModuleFemaleHealthActivityParaphraseBinding>inflateInternal(inflater, R.layout.module_female_health_activity_paraphrase, null, false, bindingComponent);
  }

  /**
   * Parent and attachToRoot pass through unchanged.
   */
  @NonNull
  public static ModuleFemaleHealthActivityParaphraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFemaleHealthActivityParaphraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ModuleFemaleHealthActivityParaphraseBinding>inflateInternal(inflater, R.layout.module_female_health_activity_paraphrase, root, attachToRoot, bindingComponent);
  }

  /**
   * Only for a view inflated from this layout, as the cast in the next overload assumes.
   */
  @NonNull
  public static ModuleFemaleHealthActivityParaphraseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleFemaleHealthActivityParaphraseBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ModuleFemaleHealthActivityParaphraseBinding)bind(bindingComponent, view, R.layout.module_female_health_activity_paraphrase);
  }
}
