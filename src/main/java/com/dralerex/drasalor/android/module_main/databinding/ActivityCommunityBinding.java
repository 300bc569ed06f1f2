/*
 * Gives typed access to the views of the activity_community layout and holds its one bindable
 * variable, clickHandler. Every static inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout id, and the bind overloads end in ViewDataBinding.bind with the same id.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent(). Callers set the
 * handler through the abstract setClickHandler, which ActivityCommunityBindingImpl implements by
 * storing it and scheduling a rebind.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.view.CommunityActivity;

public abstract class ActivityCommunityBinding extends ViewDataBinding {
  @NonNull
  public final TextView collectTv;

  @NonNull
  public final TextView dynamicTv;

  @NonNull
  public final ImageView issueIv;

  /**
   * The binding of an included title layout rather than a plain view, so the title's own variables
   * are set through it.
   */
  @NonNull
  public final BaseTitleBindNoLineLayoutBinding titleContainer;

  /**
   * Written by the subclass's setClickHandler. getClickHandler returns null until it is set.
   */
  @Bindable
  protected CommunityActivity.CloseListener mClickHandler;

  /**
   * The subclass passes the views it mapped by id. _localFieldCount is the number of observed
   * fields; the subclass passes 1, for the included title.
   */
  protected ActivityCommunityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView collectTv, TextView dynamicTv, ImageView issueIv,
      BaseTitleBindNoLineLayoutBinding titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectTv = collectTv;
    this.dynamicTv = dynamicTv;
    this.issueIv = issueIv;
    this.titleContainer = titleContainer;
  }

  public abstract void setClickHandler(@Nullable CommunityActivity.CloseListener clickHandler);

  @Nullable
  public CommunityActivity.CloseListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityCommunityBinding)ViewDataBinding.<ActivityCommunityBinding>inflateInternal(inflater, R.layout.activity_community, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityCommunityBinding)ViewDataBinding.<ActivityCommunityBinding>inflateInternal(inflater, R.layout.activity_community, null, false, component);
  }

  /**
   * The view must come from activity_community, because the layout id decides which binding class
   * the runtime builds for it.
   */
  public static ActivityCommunityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommunityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCommunityBinding)bind(component, view, R.layout.activity_community);
  }
}
