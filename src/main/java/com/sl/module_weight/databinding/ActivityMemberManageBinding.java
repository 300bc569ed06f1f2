/*
 * Declares the binding for the member-management layout, R.layout.activity_member_manage: three
 * views the screen code reaches directly and one bindable click handler. Each static factory ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind for that layout id. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). setClickHandler is abstract so
 * the concrete subclass can record the change and schedule a rebind; getClickHandler only reads
 * the stored field.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_weight.R;
import com.sl.module_weight.view.MemberManageActivity;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

public abstract class ActivityMemberManageBinding extends ViewDataBinding {
  @NonNull
  public final TextView addMemberTv;

  @NonNull
  public final SwipeMenuRecyclerView memberListRv;

  @NonNull
  public final TextView tipTv;

  /**
   * Null until setClickHandler runs; the subclass reads it at tap time, so a tap before then does
   * nothing.
   */
  @Bindable
  protected MemberManageActivity.ActivityActionHandler mClickHandler;

  /**
   * The views arrive already resolved from the inflated tree, in the order the subclass casts
   * them. _localFieldCount is the number of observed fields, and the subclass passes 0.
   */
  protected ActivityMemberManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addMemberTv, SwipeMenuRecyclerView memberListRv, TextView tipTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMemberTv = addMemberTv;
    this.memberListRv = memberListRv;
    this.tipTv = tipTv;
  }

  public abstract void setClickHandler(@Nullable MemberManageActivity.ActivityActionHandler clickHandler);

  @Nullable
  public MemberManageActivity.ActivityActionHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMemberManageBinding>inflateInternal(inflater, R.layout.activity_member_manage, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the layout is inflated detached, and no parent
    // applies the root element's layout parameters.
    return ViewDataBinding.<ActivityMemberManageBinding>inflateInternal(inflater, R.layout.activity_member_manage, null, false, component);
  }

  public static ActivityMemberManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMemberManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_member_manage inflation; the cast assumes the
    // mapper returns this binding type for that layout id.
    return (ActivityMemberManageBinding)bind(component, view, R.layout.activity_member_manage);
  }
}
