/*
 * Holds typed references to the views of the layout_title_visitor title bar and to the click
 * handler variable bound to it. The inflate overloads inflate that layout resource, and bind
 * attaches to a view already inflated from it. The overloads without a component argument pass
 * DataBindingUtil's default component and delegate to the ones that take one. The concrete
 * subclass implements setClick and wires the exit text and the history icon to the handler.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler;

public abstract class LayoutTitleVisitorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView visitorExitIcon;

  @NonNull
  public final TextView visitorExitText;

  @NonNull
  public final ConstraintLayout visitorTitleExit;

  @NonNull
  public final ImageView visitorTitleHistoryIv;

  /**
   * Set only through setClick in the subclass and read on each click. When it is null, clicks do
   * nothing.
   */
  @Bindable
  protected TitleClickHandler click;

  /**
   * The views arrive already mapped by the subclass, including the exit icon, which is looked up
   * by id.
   */
  protected LayoutTitleVisitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView visitorExitIcon, TextView visitorExitText, ConstraintLayout visitorTitleExit,
      ImageView visitorTitleHistoryIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.visitorExitIcon = visitorExitIcon;
    this.visitorExitText = visitorExitText;
    this.visitorTitleExit = visitorTitleExit;
    this.visitorTitleHistoryIv = visitorTitleHistoryIv;
  }

  /**
   * Implementations must store the handler and schedule a rebind.
   */
  public abstract void setClick(@Nullable TitleClickHandler click);

  @Nullable
  public TitleClickHandler getClick() {
    return click;
  }

  @NonNull
  public static LayoutTitleVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTitleVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTitleVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the layout_title_visitor resource id.
    return ViewDataBinding.<LayoutTitleVisitorBinding>inflateInternal(inflater, R.layout.layout_title_visitor, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutTitleVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleVisitorBinding>inflateInternal(inflater, R.layout.layout_title_visitor, null, false, component);
  }

  public static LayoutTitleVisitorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleVisitorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of layout_title_visitor.
    return (LayoutTitleVisitorBinding)bind(component, view, R.layout.layout_title_visitor);
  }
}
