/*
 * Gives typed access to the activity_creat_file layout: a back ImageView, a title ConstraintLayout
 * and a FragmentContainerView. The layout declares no bindable variables, so the class only holds
 * view references. Every static inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id, and the bind overloads end in ViewDataBinding.bind with the same id. The shorter
 * overloads fill in DataBindingUtil.getDefaultComponent().
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dralerex.drasalor.android.module_main.R;

public abstract class ActivityCreatFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  /**
   * Container view into which fragments are placed; the binding only exposes it.
   */
  @NonNull
  public final FragmentContainerView contentContainer;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * The subclass passes the views in this parameter order: back image, title layout, fragment
   * container. This differs from the field order above.
   */
  protected ActivityCreatFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, ConstraintLayout titleLayout, FragmentContainerView contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.titleLayout = titleLayout;
    this.contentContainer = contentContainer;
  }

  @NonNull
  public static ActivityCreatFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only to supply layout parameters to the inflated view.
    return (ActivityCreatFileBinding)ViewDataBinding.<ActivityCreatFileBinding>inflateInternal(inflater, R.layout.activity_creat_file, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCreatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters until it is added
    // somewhere.
    return (ActivityCreatFileBinding)ViewDataBinding.<ActivityCreatFileBinding>inflateInternal(inflater, R.layout.activity_creat_file, null, false, component);
  }

  public static ActivityCreatFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreatFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class the runtime builds for this view.
    return (ActivityCreatFileBinding)bind(component, view, R.layout.activity_creat_file);
  }
}
