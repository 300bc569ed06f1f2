/*
 * Abstract binding for the activity_baby layout. It exposes the pager, the bottom bar and the icon
 * and text of three tabs as public fields, plus a bindable TabClickHandler. Static helpers bind an
 * existing view or inflate the layout, and those without a component argument forward to
 * deprecated counterparts with DataBindingUtil.getDefaultComponent(). Those counterparts call
 * ViewDataBinding's bind or inflateInternal with R.layout.activity_baby.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sl.module_mother.R;
import com.sl.module_mother.view.BabyActivity;

public abstract class ActivityBabyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout motherBottomLl;

  @NonNull
  public final ImageView motherMineIv;

  @NonNull
  public final TextView motherMineTv;

  @NonNull
  public final ImageView motherTestIv;

  @NonNull
  public final TextView motherTestTv;

  @NonNull
  public final ImageView motherTrendIv;

  @NonNull
  public final TextView motherTrendTv;

  @NonNull
  public final ViewPager2 motherVp2;

  /**
   * setClickHandler, implemented by the subclass, stores this value and schedules a rebind;
   * getClickHandler only reads it back.
   */
  @Bindable
  protected BabyActivity.TabClickHandler clickHandler;

  /**
   * Each view argument is stored in the field of the same name; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ActivityBabyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout motherBottomLl, ImageView motherMineIv, TextView motherMineTv,
      ImageView motherTestIv, TextView motherTestTv, ImageView motherTrendIv,
      TextView motherTrendTv, ViewPager2 motherVp2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.motherBottomLl = motherBottomLl;
    this.motherMineIv = motherMineIv;
    this.motherMineTv = motherMineTv;
    this.motherTestIv = motherTestIv;
    this.motherTestTv = motherTestTv;
    this.motherTrendIv = motherTrendIv;
    this.motherTrendTv = motherTrendTv;
    this.motherVp2 = motherVp2;
  }

  public abstract void setClickHandler(@Nullable BabyActivity.TabClickHandler clickHandler);

  @Nullable
  public BabyActivity.TabClickHandler getClickHandler() {
    return clickHandler;
  }

  /**
   * Binds a view that is already inflated; the cast assumes it was inflated from activity_baby.
   */
  public static ActivityBabyBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityBabyBinding)bind(component, view, R.layout.activity_baby);
  }

  /**
   * Inflates without a parent, so the caller has to attach the returned root view itself.
   */
  @NonNull
  public static ActivityBabyBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponentNoRoot(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated layout is added to root; otherwise root only supplies
   * layout parameters, or none if it is null.
   */
  @NonNull
  public static ActivityBabyBinding inflateViewWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBabyBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityBabyBinding)inflateInternal(inflater, R.layout.activity_baby, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityBabyBinding inflateViewWithComponentNoRoot(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityBabyBinding)inflateInternal(inflater, R.layout.activity_baby, null, false, component);
  }
}
