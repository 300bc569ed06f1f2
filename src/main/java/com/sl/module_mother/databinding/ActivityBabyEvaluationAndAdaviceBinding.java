/*
 * Gives typed access to the views of the baby evaluation screen layout and holds one bindable
 * click listener. Static factories either inflate R.layout.activity_baby_evaluation_and_adavice or
 * bind a view that is already inflated. Each factory without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its matching overload. The protected constructor only
 * stores the view references a subclass hands it. Setting the listener is left abstract so that
 * the subclass decides how a change is recorded and when the views are rebound.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.R;
import com.sl.module_mother.view.BabyEvaluationAndRecommendationActivity;

public abstract class ActivityBabyEvaluationAndAdaviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView evaluateBabyIv;

  @NonNull
  public final ConstraintLayout evaluationBabyDataCl;

  @NonNull
  public final TextView evaluationBabyHeadSizeLabel;

  @NonNull
  public final QMUIRoundButton evaluationBabyHeadSizeStatus;

  @NonNull
  public final TextView evaluationBabyHeadSizeValue;

  @NonNull
  public final TextView evaluationBabyHeightLabel;

  @NonNull
  public final QMUIRoundButton evaluationBabyHeightStatus;

  @NonNull
  public final TextView evaluationBabyHeightValue;

  @NonNull
  public final ConstraintLayout evaluationBabyResultCl;

  @NonNull
  public final LinearLayout evaluationBabyResultLl;

  @NonNull
  public final ImageView evaluationBabyResultTitleIv;

  @NonNull
  public final TextView evaluationBabyResultTitleTv;

  @NonNull
  public final TextView evaluationBabyResultTv;

  @NonNull
  public final TextView evaluationBabyWeightLabel;

  @NonNull
  public final QMUIRoundButton evaluationBabyWeightStatus;

  @NonNull
  public final TextView evaluationBabyWeightUnit;

  @NonNull
  public final TextView evaluationBabyWeightValue;

  @NonNull
  public final TextView evaluationDaysTv;

  @NonNull
  public final TextView evaluationNicknameTv;

  /**
   * Filled from the constructor parameter iv1, so the field name differs from the layout id it
   * comes from.
   */
  @NonNull
  public final ImageView topIv;

  @NonNull
  public final AppCompatImageButton titleBackIv;

  /**
   * Read back through getClick and written only through the abstract setClick, so a new value
   * always goes through the subclass's dirty-flag and rebind logic.
   */
  @Bindable
  protected BabyEvaluationAndRecommendationActivity.FinishListener mClick;

  protected ActivityBabyEvaluationAndAdaviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView evaluateBabyIv, ConstraintLayout evaluationBabyDataCl,
      TextView evaluationBabyHeadSizeLabel, QMUIRoundButton evaluationBabyHeadSizeStatus,
      TextView evaluationBabyHeadSizeValue, TextView evaluationBabyHeightLabel,
      QMUIRoundButton evaluationBabyHeightStatus, TextView evaluationBabyHeightValue,
      ConstraintLayout evaluationBabyResultCl, LinearLayout evaluationBabyResultLl,
      ImageView evaluationBabyResultTitleIv, TextView evaluationBabyResultTitleTv,
      TextView evaluationBabyResultTv, TextView evaluationBabyWeightLabel,
      QMUIRoundButton evaluationBabyWeightStatus, TextView evaluationBabyWeightUnit,
      TextView evaluationBabyWeightValue, TextView evaluationDaysTv, TextView evaluationNicknameTv,
      ImageView iv1, AppCompatImageButton titleBackIv) {
    // _localFieldCount is the number of observable fields the base class tracks for change
    // notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.evaluateBabyIv = evaluateBabyIv;
    this.evaluationBabyDataCl = evaluationBabyDataCl;
    this.evaluationBabyHeadSizeLabel = evaluationBabyHeadSizeLabel;
    this.evaluationBabyHeadSizeStatus = evaluationBabyHeadSizeStatus;
    this.evaluationBabyHeadSizeValue = evaluationBabyHeadSizeValue;
    this.evaluationBabyHeightLabel = evaluationBabyHeightLabel;
    this.evaluationBabyHeightStatus = evaluationBabyHeightStatus;
    this.evaluationBabyHeightValue = evaluationBabyHeightValue;
    this.evaluationBabyResultCl = evaluationBabyResultCl;
    this.evaluationBabyResultLl = evaluationBabyResultLl;
    this.evaluationBabyResultTitleIv = evaluationBabyResultTitleIv;
    this.evaluationBabyResultTitleTv = evaluationBabyResultTitleTv;
    this.evaluationBabyResultTv = evaluationBabyResultTv;
    this.evaluationBabyWeightLabel = evaluationBabyWeightLabel;
    this.evaluationBabyWeightStatus = evaluationBabyWeightStatus;
    this.evaluationBabyWeightUnit = evaluationBabyWeightUnit;
    this.evaluationBabyWeightValue = evaluationBabyWeightValue;
    this.evaluationDaysTv = evaluationDaysTv;
    this.evaluationNicknameTv = evaluationNicknameTv;
    // The iv1 argument is stored as topIv. Code that looks the view up by id must use iv1, while
    // Java callers use topIv.
    this.topIv = iv1;
    this.titleBackIv = titleBackIv;
  }

  /**
   * Implementations must assign mClick and schedule a rebind. Passing null is allowed and leaves
   * the click with nothing to call.
   */
  public abstract void setClick(
      @Nullable BabyEvaluationAndRecommendationActivity.FinishListener click);

  @Nullable
  public BabyEvaluationAndRecommendationActivity.FinishListener getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityBabyEvaluationAndAdaviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBabyEvaluationAndAdaviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the root comes back detached with no parent
    // layout params applied. The caller must attach it itself, for example with setContentView.
    return ViewDataBinding.<ActivityBabyEvaluationAndAdaviceBinding>inflateInternal(inflater, R.layout.activity_baby_evaluation_and_adavice, null, false, component);
  }

  @NonNull
  public static ActivityBabyEvaluationAndAdaviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBabyEvaluationAndAdaviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated tree is added to root. With false,
    // root only supplies layout params.
    return ViewDataBinding.<ActivityBabyEvaluationAndAdaviceBinding>inflateInternal(inflater, R.layout.activity_baby_evaluation_and_adavice, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an already-inflated activity_baby_evaluation_and_adavice layout.
   * Any other layout makes the lookup below fail or return a binding of another type.
   */
  public static ActivityBabyEvaluationAndAdaviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyEvaluationAndAdaviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding class to build. The cast is needed
    // because that call returns the base type.
    return (ActivityBabyEvaluationAndAdaviceBinding)bind(component, view, R.layout.activity_baby_evaluation_and_adavice);
  }
}
