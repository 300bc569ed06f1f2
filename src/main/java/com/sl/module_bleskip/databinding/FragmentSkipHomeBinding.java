/*
 * Holds non-null references to the named views of the fragment_skip_home layout, plus a bindable
 * navigation handler, and static factories that inflate or bind that layout. A subclass supplies
 * the views by position to the constructor, which stores each one in its public field. The
 * non-deprecated factories pass DataBindingUtil.getDefaultComponent() to the deprecated overloads,
 * and each path ends in ViewDataBinding.inflateInternal or bind with the fragment_skip_home layout
 * id. Callers then hand a SkipNavigationHandler to setClick so view clicks can reach it.
 */
package com.sl.module_bleskip.databinding;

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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sl.module_bleskip.R;
import com.sl.module_bleskip.fragment.SkipHomeFragment;

/**
 * Abstract because setClick and executeBindings belong to the concrete subclass; this type only
 * fixes the view fields and the factories.
 */
public abstract class FragmentSkipHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout countDownLayout;

  @NonNull
  public final ConstraintLayout freedomLayout;

  @NonNull
  public final ConstraintLayout timeDownLayout;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final ImageView arrowsImage;

  @NonNull
  public final ImageView countDownImage;

  @NonNull
  public final ImageView countDownSmallImage;

  @NonNull
  public final ImageView freedomImage;

  @NonNull
  public final ImageView freedomSmallImage;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final ImageView storeImage;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final ImageView timeDownImage;

  @NonNull
  public final ImageView timeDownSmallImage;

  @NonNull
  public final ImageView todayImage;

  @NonNull
  public final ConstraintLayout todayNumLayout;

  @NonNull
  public final ImageView skipBackImage;

  /**
   * Root view of the layout; the subclass fills it from bindings[0].
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Wraps the ViewStub instead of holding a view, since the stub's content is inflated only on
   * demand and has no binding until then.
   */
  @NonNull
  public final ViewStubProxy recommendViewStub;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final TextView countDownModuleText;

  @NonNull
  public final TextView freedomText;

  @NonNull
  public final TextView freedomModuleText;

  @NonNull
  public final TextView heartRateText;

  @NonNull
  public final TextView heartRateTipText;

  @NonNull
  public final TextView heatText;

  @NonNull
  public final TextView heatTipText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView numText;

  @NonNull
  public final TextView numTipText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView timeDownText;

  @NonNull
  public final TextView timeDownModuleText;

  @NonNull
  public final TextView timeTipText;

  @NonNull
  public final TextView todayDurationText;

  @NonNull
  public final TextView todayHeartText;

  @NonNull
  public final TextView todayNumText;

  @Bindable
  protected SkipHomeFragment.SkipNavigationHandler click;

  /**
   * Parameters arrive in field order and are stored one-to-one, but their names differ from the
   * fields (ivHomeUserImg goes to userImage, smartRefresh to refreshLayout). Many share a type, so
   * a subclass passing them out of order would still compile but put the wrong widget behind a
   * field.
   */
  protected FragmentSkipHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCountDown, ConstraintLayout clFreedom, ConstraintLayout clTimeDown,
      ConstraintLayout clUser, ImageView ivArrows, ImageView ivCountDown,
      ImageView ivCountDownSmall, ImageView ivFreedom, ImageView ivFreedomSmall,
      ImageView ivHomeFile, ImageView ivHomeStore, ImageView ivHomeUserImg, ImageView ivTimeDown,
      ImageView ivTimeDownSmall, ImageView ivToday, ConstraintLayout llTodayNum,
      ImageView skipBackIv, SmartRefreshLayout smartRefresh,
      ViewStubProxy testFgRecommendActivityViewStub, TextView tvCountDown,
      TextView tvCountDownModule, TextView tvFreedom, TextView tvFreedomModule,
      TextView tvHeartRate, TextView tvHeartRateTip, TextView tvHeat, TextView tvHeatTip,
      TextView tvHomeUserName, TextView tvNum, TextView tvNumTip, TextView tvTime,
      TextView tvTimeDown, TextView tvTimeDownModule, TextView tvTimeTip,
      TextView tvTodayDuration, TextView tvTodayHeart, TextView tvTodayNum) {
    // _localFieldCount is the number of observable fields the base class tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.countDownLayout = clCountDown;
    this.freedomLayout = clFreedom;
    this.timeDownLayout = clTimeDown;
    this.userLayout = clUser;
    this.arrowsImage = ivArrows;
    this.countDownImage = ivCountDown;
    this.countDownSmallImage = ivCountDownSmall;
    this.freedomImage = ivFreedom;
    this.freedomSmallImage = ivFreedomSmall;
    this.fileImage = ivHomeFile;
    this.storeImage = ivHomeStore;
    this.userImage = ivHomeUserImg;
    this.timeDownImage = ivTimeDown;
    this.timeDownSmallImage = ivTimeDownSmall;
    this.todayImage = ivToday;
    this.todayNumLayout = llTodayNum;
    this.skipBackImage = skipBackIv;
    this.refreshLayout = smartRefresh;
    this.recommendViewStub = testFgRecommendActivityViewStub;
    this.countDownText = tvCountDown;
    this.countDownModuleText = tvCountDownModule;
    this.freedomText = tvFreedom;
    this.freedomModuleText = tvFreedomModule;
    this.heartRateText = tvHeartRate;
    this.heartRateTipText = tvHeartRateTip;
    this.heatText = tvHeat;
    this.heatTipText = tvHeatTip;
    this.userNameText = tvHomeUserName;
    this.numText = tvNum;
    this.numTipText = tvNumTip;
    this.timeText = tvTime;
    this.timeDownText = tvTimeDown;
    this.timeDownModuleText = tvTimeDownModule;
    this.timeTipText = tvTimeTip;
    this.todayDurationText = tvTodayDuration;
    this.todayHeartText = tvTodayHeart;
    this.todayNumText = tvTodayNum;
  }

  /**
   * Left to the subclass so storing the handler can also mark the binding dirty and request a
   * rebind.
   */
  public abstract void setClick(@Nullable SkipHomeFragment.SkipNavigationHandler click);

  /**
   * Returns the handler last given to setClick, or null if none was set.
   */
  @Nullable
  public SkipHomeFragment.SkipNavigationHandler getClick() {
    return click;
  }

  /**
   * With no parent, LayoutInflater does not apply the root's layout_ attributes until the view is
   * added to a container.
   */
  @NonNull
  public static FragmentSkipHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Only for callers that supply their own binding component; the plain overloads use the default
   * component.
   */
  @Deprecated
  @NonNull
  public static FragmentSkipHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root view.
    return (FragmentSkipHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_skip_home, null, false, component);
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentSkipHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSkipHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSkipHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_skip_home, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from fragment_skip_home instead of inflating a new one.
   */
  public static FragmentSkipHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSkipHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast; the view must come
    // from this layout.
    return (FragmentSkipHomeBinding)bind(component, view, R.layout.fragment_skip_home);
  }
}
