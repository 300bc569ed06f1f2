/*
 * Holds typed references to the views of the fragment_first_alert layout, plus a bindable listener
 * of type FirstAlertFragment.AlertActions. Static factories either inflate that layout or bind an
 * existing view to it. The overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads, which call into ViewDataBinding. setListener is abstract,
 * so a concrete subclass stores the listener and applies it, while getListener only returns the
 * stored field.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.fragment.FirstAlertFragment;

public abstract class FragmentFirstAlertBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreeTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final TextView refuseTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Protected so a subclass's setListener can store it. It may be null until a listener is set.
   */
  @Bindable
  protected FirstAlertFragment.AlertActions listener;

  /**
   * Each view parameter is stored in the final field of the same role, for example
   * privacyReminderAgreeTv into agreeTv, so the views stay fixed for the binding's lifetime.
   */
  protected FragmentFirstAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView privacyReminderAgreeTv, TextView privacyReminderContent,
      ScrollView privacyReminderContentScrollView, TextView privacyReminderRefuseTv,
      TextView privacyReminderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeTv = privacyReminderAgreeTv;
    this.contentTv = privacyReminderContent;
    this.contentScrollView = privacyReminderContentScrollView;
    this.refuseTv = privacyReminderRefuseTv;
    this.titleTv = privacyReminderTitle;
  }

  public abstract void setListener(@Nullable FirstAlertFragment.AlertActions listener);

  @Nullable
  public FirstAlertFragment.AlertActions getListener() {
    return listener;
  }

  @NonNull
  public static FragmentFirstAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // The delegation ends in inflateInternal with a null parent and attachToRoot false, so the
    // caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFirstAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFirstAlertBinding>inflateInternal(inflater, R.layout.fragment_first_alert, null, false, component);
  }

  @NonNull
  public static FragmentFirstAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFirstAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null nothing is attached, whatever attachToRoot says. A non-null root also
    // supplies the layout params for the inflated view.
    return ViewDataBinding.<FragmentFirstAlertBinding>inflateInternal(inflater, R.layout.fragment_first_alert, root, attachToRoot, component);
  }

  public static FragmentFirstAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFirstAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated fragment_first_alert layout, so the binding
    // that comes back is of this type.
    return (FragmentFirstAlertBinding)bind(component, view, R.layout.fragment_first_alert);
  }
}
