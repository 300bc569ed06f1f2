/*
 * Declares the views and three bindable values of a centered title bar: a click handler, a
 * right-hand icon drawable and the title text. A subclass implements the three setters. The
 * inflate and bind overloads build or attach an instance for layout_title_center_plus, and fill in
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

import android.graphics.drawable.Drawable;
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
import androidx.databinding.ViewStubProxy;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler;

public abstract class LayoutTitleCenterPlusBinding extends ViewDataBinding {
  @NonNull
  public final View lineView;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView titleBackIv;

  /**
   * Wraps a ViewStub, so the view on the right of the title exists only after the stub is
   * inflated. Until then the proxy holds no binding of its own.
   */
  @NonNull
  public final ViewStubProxy titleRightViewstub;

  @NonNull
  public final ConstraintLayout titleRootCl;

  @NonNull
  public final TextView titleTv;

  /**
   * The shown subclass's setters store these values, mark them changed and schedule a rebind. The
   * getters return whatever was last stored, which may be null.
   */
  @Bindable
  protected TitleClickHandler titleClickHandler;

  @Bindable
  protected Drawable icon;

  @Bindable
  protected String title;

  /**
   * _localFieldCount counts observed fields, and the shown subclass passes zero.
   */
  protected LayoutTitleCenterPlusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View lineView, ImageView rightIcon, ImageView titleBackIv, ViewStubProxy titleRightViewstub,
      ConstraintLayout titleRootCl, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineView = lineView;
    this.rightIcon = rightIcon;
    this.titleBackIv = titleBackIv;
    this.titleRightViewstub = titleRightViewstub;
    this.titleRootCl = titleRootCl;
    this.titleTv = titleTv;
  }

  public abstract void setTitleClickHandler(@Nullable TitleClickHandler Click);

  @Nullable
  public TitleClickHandler getTitleClickHandler() {
    return titleClickHandler;
  }

  /**
   * setVariable dispatches to this setter by BR.imageUrl, to setTitle by BR.titleStr, and to
   * setTitleClickHandler by BR.click.
   */
  public abstract void setIcon(@Nullable Drawable ImageUrl);

  @Nullable
  public Drawable getIcon() {
    return icon;
  }

  public abstract void setTitle(@Nullable String TitleStr);

  @Nullable
  public String getTitle() {
    return title;
  }

  @NonNull
  public static LayoutTitleCenterPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTitleCenterPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflation path reaches inflateInternal with this layout. When attachToRoot is true, the
   * inflated tree is added to root.
   */
  @NonNull
  @Deprecated
  public static LayoutTitleCenterPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleCenterPlusBinding>inflateInternal(inflater, R.layout.layout_title_center_plus, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  @Deprecated
  public static LayoutTitleCenterPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleCenterPlusBinding>inflateInternal(inflater, R.layout.layout_title_center_plus, null, false, component);
  }

  public static LayoutTitleCenterPlusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for view, cast to this type. The one-argument bind supplies the default
   * component.
   */
  @Deprecated
  public static LayoutTitleCenterPlusBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTitleCenterPlusBinding)bind(component, view, R.layout.layout_title_center_plus);
  }
}
