/*
 * Abstract binding for the mother home screen. It holds final references to a ViewPager2 and to a
 * bottom bar of three tabs, each an icon with a label, plus one bindable tab click handler. The
 * static factories inflate or bind R.layout.activity_mother_new through ViewDataBinding, and the
 * non-deprecated ones supply DataBindingUtil's default component. A subclass implements setClick
 * and stores the handler that getClick returns.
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
import com.sl.module_mother.view.MotherNewActivity;

/**
 * 妈妈页
 */
public abstract class ActivityMotherNewBinding extends ViewDataBinding {
  /**
   * Bottom bar; the three tappable tab containers inside it are bound privately by the subclass,
   * not exposed here.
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

  /**
   * No binding expression sets anything on the pager; it is only exposed.
   */
  @NonNull
  public final ViewPager2 motherVp2;

  /**
   * Tab handler whose onTestClick, onTrendClick or onMineClick runs when a tab is tapped; while it
   * is null, taps do nothing.
   */
  @Bindable
  protected MotherNewActivity.TabClickHandler mClick;

  /**
   * _localFieldCount is 0 from the subclass, which observes no fields.
   */
  protected ActivityMotherNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setClick(@Nullable MotherNewActivity.TabClickHandler click);

  @Nullable
  public MotherNewActivity.TabClickHandler getClick() {
    return mClick;
  }

  @Deprecated
  @NonNull
  public static ActivityMotherNewBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller attaches binding.getRoot() itself.
    return ViewDataBinding.<ActivityMotherNewBinding>inflateInternal(inflater, R.layout.activity_mother_new, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMotherNewBinding inflateViewAttachWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMotherNewBinding>inflateInternal(inflater, R.layout.activity_mother_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMotherNewBinding inflateView(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMotherNewBinding inflateViewAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewAttachWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMotherNewBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding of a view inflated from activity_mother_new; the cast relies on that
    // layout mapping to this class.
    return (ActivityMotherNewBinding)bind(component, view, R.layout.activity_mother_new);
  }

  public static ActivityMotherNewBinding bindView(@NonNull View view) {
    // Same lookup with the default component.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
