/*
 * Holds typed references to the views of the fragment_skip_mine layout, including a
 * CustomerMoveButton and the LinearLayout mineItemsLayout, together with a bindable ClickHandler.
 * Static factories inflate or bind that layout. A subclass passes the views by position to the
 * constructor, which stores them one-to-one, and implements setClick. The non-deprecated factories
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which end in inflateInternal
 * or bind with the fragment_skip_mine layout id.
 */
package com.sl.module_bleskip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_bleskip.R;
import com.sl.module_bleskip.fragment.SkipMineFragment;
import com.dralerex.drasalor.android.lib_common.widget.CustomerMoveButton;

/**
 * Abstract: a subclass must supply the views and implement setClick.
 */
public abstract class FragmentSkipMineBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final CustomerMoveButton customerServiceButton;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final LinearLayout mineItemsLayout;

  @NonNull
  public final TextView customerServiceText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final TextView instructionsText;

  @NonNull
  public final TextView problemText;

  @NonNull
  public final TextView settingsText;

  @NonNull
  public final TextView numText;

  @NonNull
  public final TextView timeServiceText;

  @Bindable
  protected SkipMineFragment.ClickHandler click;

  /**
   * Views are stored by position, and parameter names differ from field names (ivCustomerService
   * goes to customerServiceButton, llMineItem to mineItemsLayout). A subclass must keep this
   * order.
   */
  protected FragmentSkipMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clUser, CustomerMoveButton ivCustomerService, ImageView ivHomeUserImg,
      LinearLayout llMineItem, TextView tvCustomerService, TextView tvHomeUserName,
      TextView tvMineGuide, TextView tvMineInstructions, TextView tvMineProblem,
      TextView tvMineSettings, TextView tvNum, TextView tvTimeService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userLayout = clUser;
    this.customerServiceButton = ivCustomerService;
    this.userImage = ivHomeUserImg;
    this.mineItemsLayout = llMineItem;
    this.customerServiceText = tvCustomerService;
    this.userNameText = tvHomeUserName;
    this.guideText = tvMineGuide;
    this.instructionsText = tvMineInstructions;
    this.problemText = tvMineProblem;
    this.settingsText = tvMineSettings;
    this.numText = tvNum;
    this.timeServiceText = tvTimeService;
  }

  /**
   * Implemented by a subclass, which decides how storing the handler affects pending bindings.
   */
  public abstract void setClick(@Nullable SkipMineFragment.ClickHandler click);

  /**
   * Returns the handler last given to setClick, or null.
   */
  @Nullable
  public SkipMineFragment.ClickHandler getClick() {
    return click;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes are not
   * applied yet.
   */
  @NonNull
  public static FragmentSkipMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Only for callers with their own binding component.
   */
  @Deprecated
  @NonNull
  public static FragmentSkipMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentSkipMineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_skip_mine, null, false, component);
  }

  @NonNull
  public static FragmentSkipMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSkipMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSkipMineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_skip_mine, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from fragment_skip_mine instead of inflating a new one.
   */
  public static FragmentSkipMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast narrows the general ViewDataBinding that the base bind returns; the view must come
   * from this layout.
   */
  @Deprecated
  public static FragmentSkipMineBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSkipMineBinding)bind(component, view, R.layout.fragment_skip_mine);
  }
}
