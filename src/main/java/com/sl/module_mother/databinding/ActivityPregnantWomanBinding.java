/*
 * Abstract binding for the pregnant-woman screen. It has the same view set as the mother screen, a
 * ViewPager2 and a bottom bar of three icon-and-label tabs, but its click variable is typed to
 * PregnantWomanActivity.ClickHandler and its layout is R.layout.activity_pregnant_woman. The
 * static factories inflate or bind that layout through ViewDataBinding, and the non-deprecated
 * ones pass DataBindingUtil's default component to the deprecated ones. A subclass supplies
 * setClick.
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
import com.sl.module_mother.view.pregnant.PregnantWomanActivity;

/**
 * 孕妇页
 */
public abstract class ActivityPregnantWomanBinding extends ViewDataBinding {
  /**
   * The view fields keep the mother* names, so code written against either screen's binding uses
   * the same field names.
   */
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
   * Click handler for this screen; setClick stores it and getClick returns it, null included.
   */
  @Bindable
  protected PregnantWomanActivity.ClickHandler mClick;

  /**
   * Assigns the views the subclass resolved; _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityPregnantWomanBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setClick(@Nullable PregnantWomanActivity.ClickHandler click);

  @Nullable
  public PregnantWomanActivity.ClickHandler getClick() {
    return mClick;
  }

  @Deprecated
  @NonNull
  public static ActivityPregnantWomanBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the returned root view is not attached anywhere.
    return ViewDataBinding.<ActivityPregnantWomanBinding>inflateInternal(inflater, R.layout.activity_pregnant_woman, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPregnantWomanBinding inflateViewAttachWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPregnantWomanBinding>inflateInternal(inflater, R.layout.activity_pregnant_woman, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPregnantWomanBinding inflateView(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPregnantWomanBinding inflateViewAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewAttachWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPregnantWomanBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding of a view inflated from activity_pregnant_woman; the cast relies on
    // that layout mapping to this class.
    return (ActivityPregnantWomanBinding)bind(component, view, R.layout.activity_pregnant_woman);
  }

  public static ActivityPregnantWomanBinding bindView(@NonNull View view) {
    // Same lookup with the default component.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
