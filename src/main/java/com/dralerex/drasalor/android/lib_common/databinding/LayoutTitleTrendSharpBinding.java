/*
 * Holds typed references to the views of the layout_title_trend_sharp title bar and to the click
 * handler variable bound to it. Callers get an instance from an inflate overload, which inflates
 * that layout resource, or from bind, which attaches to a view already inflated from it. The
 * overloads without a component argument pass DataBindingUtil's default component and delegate to
 * the ones that take one. The concrete subclass supplies setClick and the binding pass that wires
 * four of these views to the handler.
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

public abstract class LayoutTitleTrendSharpBinding extends ViewDataBinding {
  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final ImageView titleHistoryIv;

  @NonNull
  public final ImageView titleUserHead;

  @NonNull
  public final TextView titleUserName;

  @NonNull
  public final ConstraintLayout weightTrendTitle;

  /**
   * Set only through setClick in the subclass and read again on every click, so it may be null, in
   * which case clicks do nothing.
   */
  @Bindable
  protected TitleClickHandler click;

  /**
   * The views arrive already located by the subclass from the mapped layout; this constructor only
   * stores them.
   */
  protected LayoutTitleTrendSharpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView titleBackIv, ImageView titleHistoryIv, ImageView titleUserHead,
      TextView titleUserName, ConstraintLayout weightTrendTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBackIv = titleBackIv;
    this.titleHistoryIv = titleHistoryIv;
    this.titleUserHead = titleUserHead;
    this.titleUserName = titleUserName;
    this.weightTrendTitle = weightTrendTitle;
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
  public static LayoutTitleTrendSharpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTitleTrendSharpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTitleTrendSharpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, so the layout resource id is fixed to
    // layout_title_trend_sharp.
    return ViewDataBinding.<LayoutTitleTrendSharpBinding>inflateInternal(inflater, R.layout.layout_title_trend_sharp, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutTitleTrendSharpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleTrendSharpBinding>inflateInternal(inflater, R.layout.layout_title_trend_sharp, null, false, component);
  }

  public static LayoutTitleTrendSharpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleTrendSharpBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result, so the view is expected to be the root of layout_title_trend_sharp.
    return (LayoutTitleTrendSharpBinding)bind(component, view, R.layout.layout_title_trend_sharp);
  }
}
