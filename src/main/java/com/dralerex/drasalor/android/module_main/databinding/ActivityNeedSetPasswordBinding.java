/*
 * Abstract base binding for the need-set-password layout. It holds the three views that a subclass
 * constructor passes in, plus the PasswordActionHandler variable. Its static methods produce an
 * instance by inflating or binding the layout. The setter is abstract, so the subclass decides how
 * a change is recorded, while the getter returns the stored field directly.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralerex.drasalor.android.module_main.view.NeedSetPassWordActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.module_main.R;

public abstract class ActivityNeedSetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView needSetPasswordTv;

  @NonNull
  public final TextView resetPasswordTv;

  @NonNull
  public final ImageView titleBackIv;

  @Bindable
  protected NeedSetPassWordActivity.PasswordActionHandler mClick;

  protected ActivityNeedSetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView needSetPasswordTv, TextView resetPasswordTv, ImageView titleBackIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.needSetPasswordTv = needSetPasswordTv;
    this.resetPasswordTv = resetPasswordTv;
    this.titleBackIv = titleBackIv;
  }

  /**
   * Subclasses store the handler and schedule a rebind here.
   */
  public abstract void setClick(@Nullable NeedSetPassWordActivity.PasswordActionHandler click);

  @Nullable
  public NeedSetPassWordActivity.PasswordActionHandler getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityNeedSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root, and root may be null.
    return ViewDataBinding.<ActivityNeedSetPasswordBinding>inflateInternal(inflater, R.layout.activity_need_set_password, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNeedSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no container layout params apply.
    return ViewDataBinding.<ActivityNeedSetPasswordBinding>inflateInternal(inflater, R.layout.activity_need_set_password, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityNeedSetPasswordBinding bind(@NonNull View view) {
    // The view must have been inflated from this layout for the cast to succeed.
    return (ActivityNeedSetPasswordBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_need_set_password);
  }
}
