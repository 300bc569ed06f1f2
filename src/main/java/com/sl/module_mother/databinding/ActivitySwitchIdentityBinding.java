/*
 * Declares the view fields and bindable variables for the identity-switch layout, together with
 * the static factories that inflate or bind it. The view fields are fixed at construction. type
 * and click are held here but are only assigned through the abstract setters, which a concrete
 * subclass implements to mark them dirty and rebind. Every factory ends in inflateInternal or
 * ViewDataBinding.bind with the activity_switch_identity layout, using the default binding
 * component unless one is passed in.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.R;

public abstract class ActivitySwitchIdentityBinding extends ViewDataBinding {

  // views
  @NonNull
  public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton identityBtn;
  @NonNull
  public final android.widget.LinearLayout switchIdentityBtnLl;
  @NonNull
  public final android.widget.ImageView switchIdentityIv;
  @NonNull
  public final android.widget.LinearLayout switchIdentityTopLl;
  @NonNull
  public final android.widget.TextView switchIdentityTv;
  // variables
  @Bindable
  protected Integer type;
  @Bindable
  protected com.sl.module_mother.view.SwitchIdentityActivity.IdentitySwitchActions click;

  /**
   * Takes views already resolved from the layout's binding array; _localFieldCount tells the base
   * class how many observable fields the subclass tracks.
   */
  protected ActivitySwitchIdentityBinding(Object _bindingComponent, View _root, int _localFieldCount
  , com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton identityBtn
  , android.widget.LinearLayout switchIdentityBtnLl
  , android.widget.ImageView switchIdentityIv
  , android.widget.LinearLayout switchIdentityTopLl
  , android.widget.TextView switchIdentityTv
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.identityBtn = identityBtn;
    this.switchIdentityBtnLl = switchIdentityBtnLl;
    this.switchIdentityIv = switchIdentityIv;
    this.switchIdentityTopLl = switchIdentityTopLl;
    this.switchIdentityTv = switchIdentityTv;
  }
  /**
   * The setters are abstract so the subclass can flag the changed variable and request a rebind.
   * The getters only return the last stored value, which is null before any set.
   */
  public abstract void setType(@Nullable Integer type);
  @Nullable
  public Integer getType() {
    return type;
  }
  public abstract void setClick(@Nullable com.sl.module_mother.view.SwitchIdentityActivity.IdentitySwitchActions Click);
  @Nullable
  public com.sl.module_mother.view.SwitchIdentityActivity.IdentitySwitchActions getClick() {
    return click;
  }
  //static methods
  @NonNull
  public static ActivitySwitchIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the root view itself.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivitySwitchIdentityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ActivitySwitchIdentityBinding)inflateInternal(inflater, R.layout.activity_switch_identity, null, false, bindingComponent);
  }
  @NonNull
  public static ActivitySwitchIdentityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivitySwitchIdentityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (ActivitySwitchIdentityBinding)inflateInternal(inflater, R.layout.activity_switch_identity, parent, attachToParent, bindingComponent);
  }
  /**
   * Binds a view that was already inflated from this layout instead of inflating a new one.
   */
  public static ActivitySwitchIdentityBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivitySwitchIdentityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivitySwitchIdentityBinding)bind(bindingComponent, view, R.layout.activity_switch_identity);
  }
}
