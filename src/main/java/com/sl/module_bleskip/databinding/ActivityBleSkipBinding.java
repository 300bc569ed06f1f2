/*
 * Abstract binding for the activity_ble_skip layout. It holds final references to the layout's
 * containers, images, text views, the SkipCircularRing and the included title binding, plus two
 * bindable variables: the title text and a BleSkipActivity.BackPressHandler. The variable setters
 * are abstract, so a subclass stores the values and schedules rebinding. The static inflate and
 * bind factories go through ViewDataBinding, with either the default or a given component, and
 * cast the result to this type.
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

import com.sl.module_bleskip.R;
import com.sl.module_bleskip.view.BleSkipActivity;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding;
import com.dralerex.drasalor.android.lib_common.widget.SkipCircularRing;

public abstract class ActivityBleSkipBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHeart;

  @NonNull
  public final ConstraintLayout clHeat;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivCirTip;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final ImageView ivHeat;

  @NonNull
  public final ImageView ivLost;

  @NonNull
  public final ImageView ivStartStop;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final SkipCircularRing skipCircularRing;

  /**
   * Protected so the subclass setters can store into it; getTitleName returns it directly.
   */
  @Bindable
  protected String titleName;

  /**
   * The subclass reads this handler at click time and calls it only when it is non-null.
   */
  @Bindable
  protected BleSkipActivity.BackPressHandler click;

  /**
   * Takes 20 views in a fixed order, including seven ImageViews and eight TextViews, so passing
   * two same-typed views in the wrong order would still compile but wire the wrong view.
   */
  protected ActivityBleSkipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHeart, ConstraintLayout clHeat, ConstraintLayout clTime, ImageView ivAdd,
      ImageView ivCirTip, ImageView ivHeart, ImageView ivHeat, ImageView ivLost,
      ImageView ivStartStop, ImageView ivTime, SkipCircularRing skipCircularRing,
      BaseTitleBindNoLineLayoutBinding baseTitle, TextView tvCirTip,
      TextView tvHeart, TextView tvHeartTip, TextView tvHeat, TextView tvHeatTip,
      TextView tvStartStop, TextView tvTime, TextView tvTimeTip) {
    // _localFieldCount goes to ViewDataBinding unchanged; ActivityBleSkipBindingImpl passes 1, for
    // its one observed field, baseTitle.
    super(_bindingComponent, _root, _localFieldCount);
    this.clHeart = clHeart;
    this.clHeat = clHeat;
    this.clTime = clTime;
    this.ivAdd = ivAdd;
    this.ivCirTip = ivCirTip;
    this.ivHeart = ivHeart;
    this.ivHeat = ivHeat;
    this.ivLost = ivLost;
    this.ivStartStop = ivStartStop;
    this.ivTime = ivTime;
    this.skipCircularRing = skipCircularRing;
    this.baseTitle = baseTitle;
    this.tvCirTip = tvCirTip;
    this.tvHeart = tvHeart;
    this.tvHeartTip = tvHeartTip;
    this.tvHeat = tvHeat;
    this.tvHeatTip = tvHeatTip;
    this.tvStartStop = tvStartStop;
    this.tvTime = tvTime;
    this.tvTimeTip = tvTimeTip;
  }

  /**
   * Declared below the constructor but still final and assigned in it, so where the declaration
   * sits does not change when the field is set.
   */
  @NonNull
  public final BaseTitleBindNoLineLayoutBinding baseTitle;

  @NonNull
  public final TextView tvCirTip;

  @NonNull
  public final TextView tvHeart;

  @NonNull
  public final TextView tvHeartTip;

  @NonNull
  public final TextView tvHeat;

  @NonNull
  public final TextView tvHeatTip;

  @NonNull
  public final TextView tvStartStop;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTip;

  /**
   * Returns whatever the subclass setter last stored, or null before any handler has been set.
   */
  @Nullable
  public BleSkipActivity.BackPressHandler getClick() {
    return click;
  }

  /**
   * Left abstract so the implementation can store the handler, mark it dirty and request a rebind
   * in one step.
   */
  public abstract void setClick(@Nullable BleSkipActivity.BackPressHandler click);

  @Nullable
  public String getTitleName() {
    return titleName;
  }

  /**
   * The implementation forwards this value to the included title binding on its next binding pass.
   */
  public abstract void setTitleName(@Nullable String titleName);

  /**
   * Inflates with no parent and attachToRoot false, so no parent layout params are applied and the
   * caller must add the root view itself.
   */
  @NonNull
  public static ActivityBleSkipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component; the cast succeeds only if the
   * layout maps to this binding type.
   */
  @Deprecated
  @NonNull
  public static ActivityBleSkipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityBleSkipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_ble_skip, null, false, component);
  }
  /**
   * With attachToRoot true, the inflated hierarchy is added to root; otherwise root only supplies
   * layout params.
   */
  @NonNull
  public static ActivityBleSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBleSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityBleSkipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_ble_skip, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from activity_ble_skip instead of inflating a new one.
   */
  public static ActivityBleSkipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBleSkipBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBleSkipBinding) ViewDataBinding.bind(component, view, R.layout.activity_ble_skip);
  }
}
