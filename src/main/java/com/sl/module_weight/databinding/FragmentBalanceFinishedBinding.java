/*
 * Declares the view fields of the finished-balance fragment layout, each set once through the
 * constructor, plus a bindable mClickHandler whose setter is abstract. The static inflate and bind
 * methods call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * fragment_balance_finished layout, and the overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.sl.module_weight.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBalanceFinishedBinding extends ViewDataBinding {

  // views
  @NonNull
  public final android.view.View balanceFine;
  @NonNull
  public final android.view.View balanceRange;
  @NonNull
  public final android.view.View balanceStandard;
  @NonNull
  public final android.widget.TextView balanceStatusFineTv;
  @NonNull
  public final android.widget.TextView balanceStatusRangeTv;
  @NonNull
  public final android.widget.TextView balanceStatusStandardTv;
  @NonNull
  public final android.widget.TextView balanceUnitTv;
  @NonNull
  public final android.widget.TextView balanceValueTv;
  // variables
  @Bindable
  protected com.sl.module_weight.fragment.BalanceFinishedFragment.CancelDialogLauncher mClickHandler;

  /**
   * The clear icon; FragmentBalanceFinishedBindingImpl attaches the listener that calls
   * showCancelDialog to it.
   */
  @NonNull
  public final android.widget.ImageView balanceFinishedClearIv;

  @NonNull
  public final android.widget.TextView balanceFinishedTipTv;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout balanceResultCl;

  /**
   * Subclasses pass views already mapped from the layout; localFieldCount is the number of
   * observable local fields the subclass tracks, which is 0 for
   * FragmentBalanceFinishedBindingImpl.
   */
  protected FragmentBalanceFinishedBinding(Object bindingComponent, android.view.View rootView, int localFieldCount
    , android.view.View balanceFine
    , android.widget.ImageView balanceFinishedClearIv, android.widget.TextView balanceFinishedTipTv
    , android.view.View balanceRange, androidx.constraintlayout.widget.ConstraintLayout balanceResultCl
    , android.view.View balanceStandard, android.widget.TextView balanceStatusFineTv
    , android.widget.TextView balanceStatusRangeTv, android.widget.TextView balanceStatusStandardTv
    , android.widget.TextView balanceUnitTv, android.widget.TextView balanceValueTv
    ) {
        super(bindingComponent, rootView, localFieldCount);
        this.balanceFine = balanceFine;
        this.balanceFinishedClearIv = balanceFinishedClearIv;
        this.balanceFinishedTipTv = balanceFinishedTipTv;
        this.balanceRange = balanceRange;
        this.balanceResultCl = balanceResultCl;
        this.balanceStandard = balanceStandard;
        this.balanceStatusFineTv = balanceStatusFineTv;
        this.balanceStatusRangeTv = balanceStatusRangeTv;
        this.balanceStatusStandardTv = balanceStatusStandardTv;
        this.balanceUnitTv = balanceUnitTv;
        this.balanceValueTv = balanceValueTv;
  }

  @NonNull
  public static FragmentBalanceFinishedBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Delegates to the component overload with DataBindingUtil's default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBalanceFinishedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view comes back detached from
    // any parent.
    return (FragmentBalanceFinishedBinding) ViewDataBinding.inflateInternal(inflater, com.sl.module_weight.R.layout.fragment_balance_finished, null, false, component);
  }

  @NonNull
  public static FragmentBalanceFinishedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBalanceFinishedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast depends on the fragment_balance_finished layout producing this binding type.
    return (FragmentBalanceFinishedBinding) ViewDataBinding.inflateInternal(inflater, com.sl.module_weight.R.layout.fragment_balance_finished, root, attachToRoot, component);
  }

  // variable getters and setters
  @Nullable
  public com.sl.module_weight.fragment.BalanceFinishedFragment.CancelDialogLauncher getClickHandler() {
      // Returns the last handler set, or null if none has been set.
      return mClickHandler;
  }

  /**
   * The implementation stores the handler, marks it dirty and requests a rebind.
   */
  public abstract void setClickHandler(@Nullable com.sl.module_weight.fragment.BalanceFinishedFragment.CancelDialogLauncher ClickHandler);

  public static FragmentBalanceFinishedBinding bind(@NonNull android.view.View rootView) {
    return bind(rootView, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBalanceFinishedBinding bind(@NonNull android.view.View rootView, @Nullable Object component) {
    // Binds an already inflated view tree instead of inflating one; the cast expects rootView to
    // come from fragment_balance_finished.
    return (FragmentBalanceFinishedBinding)ViewDataBinding.bind(component, rootView, com.sl.module_weight.R.layout.fragment_balance_finished);
  }
}
