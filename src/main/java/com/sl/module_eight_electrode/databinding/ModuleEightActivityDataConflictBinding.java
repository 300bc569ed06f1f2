/*
 * Declares the abstract binding for the data-conflict layout. It holds typed, final references to
 * the select-all checkbox, the confirm and delete buttons, a swipe list, three value text views
 * and an included title bar, all assigned once by the constructor. The click callback is readable
 * here, but setting it is left to the generated subclass, which also schedules the rebind. Every
 * inflate and bind overload ends on the module_eight_activity_data_conflict layout, and the short
 * forms supply the default binding component.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.view.EightElectrodeDataConflictActivity;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

public abstract class ModuleEightActivityDataConflictBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView btnConfirmAll;

  @NonNull
  public final RoundTextView btnDeleteSelected;

  @NonNull
  public final CheckBox chbDataConflictAll;

  @NonNull
  public final ConstraintLayout dataConflictCl;

  @NonNull
  public final SwipeMenuRecyclerView dataConflictRv;

  @NonNull
  public final LinearLayout linearTitleContent;

  @NonNull
  public final LinearLayout linearTxtContent;

  @NonNull
  public final BaseTitleImageLayoutBinding titleContainer;

  @NonNull
  public final TextView tvBMIValue;

  @NonNull
  public final TextView tvBornTimeValue;

  @NonNull
  public final TextView tvWeightValue;

  @Bindable
  protected EightElectrodeDataConflictActivity.EditModeCallback click;

  protected ModuleEightActivityDataConflictBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundTextView btnConfirmAll, RoundTextView btnDeleteSelected,
      CheckBox chbDataConflictAll, ConstraintLayout dataConflictCl,
      SwipeMenuRecyclerView dataConflictRv, LinearLayout linearTitleContent,
      LinearLayout linearTxtContent, BaseTitleImageLayoutBinding titleContainer,
      TextView tvBMIValue, TextView tvBornTimeValue, TextView tvWeightValue) {
    // _localFieldCount is the number of observed children the subclass tracks; the implementation
    // passes 1 for the included title.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmAll = btnConfirmAll;
    this.btnDeleteSelected = btnDeleteSelected;
    this.chbDataConflictAll = chbDataConflictAll;
    this.dataConflictCl = dataConflictCl;
    this.dataConflictRv = dataConflictRv;
    this.linearTitleContent = linearTitleContent;
    this.linearTxtContent = linearTxtContent;
    this.titleContainer = titleContainer;
    this.tvBMIValue = tvBMIValue;
    this.tvBornTimeValue = tvBornTimeValue;
    this.tvWeightValue = tvWeightValue;
  }

  /**
   * The generated subclass stores the callback, marks it dirty and requests a rebind, so the title
   * bar receives it.
   */
  public abstract void setClick(
      @Nullable EightElectrodeDataConflictActivity.EditModeCallback click);

  @Nullable
  public EightElectrodeDataConflictActivity.EditModeCallback getClick() {
    // Null until setClick is called. The click handlers check for null before calling it.
    return click;
  }

  @NonNull
  public static ModuleEightActivityDataConflictBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which may be null if none was configured.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleEightActivityDataConflictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the returned root view is detached, so the caller
    // must add it to a window or parent.
    return ViewDataBinding.<ModuleEightActivityDataConflictBinding>inflateInternal(inflater, R.layout.module_eight_activity_data_conflict, null, false, bindingComponent);
  }

  @NonNull
  public static ModuleEightActivityDataConflictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleEightActivityDataConflictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated layout is added to root as well as returned.
    return ViewDataBinding.<ModuleEightActivityDataConflictBinding>inflateInternal(inflater, R.layout.module_eight_activity_data_conflict, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ModuleEightActivityDataConflictBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleEightActivityDataConflictBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of a module_eight_activity_data_conflict layout, or the returned
    // binding will not match its views.
    return (ModuleEightActivityDataConflictBinding)bind(bindingComponent, view, R.layout.module_eight_activity_data_conflict);
  }
}
