/*
 * Declares the typed view holder for the pregnant-guide layout. Its public final fields give
 * direct access to the step markers, descriptions, buttons and scroll view, and the bindable
 * mClick field holds the GuideActions that receives button clicks. The static inflate and bind
 * methods all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_ble_pregnant_guide. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). FragmentBlePregnantGuideBindingImpl supplies setClick and
 * fills the fields from its slot array.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.R;
import com.sl.module_mother.fragment.BlePregnantFragment;
import com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout;

public abstract class FragmentBlePregnantGuideBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView guideScrollView;

  @NonNull
  public final RoundConstraintLayout measureProcedureCl1;

  @NonNull
  public final RoundConstraintLayout measureProcedureCl2;

  @NonNull
  public final RoundConstraintLayout measureProcedureCl3;

  @NonNull
  public final View motherGuideCircle1;

  @NonNull
  public final View motherGuideCircle2;

  @NonNull
  public final View motherGuideCircle3;

  @NonNull
  public final TextView motherGuideDes1;

  @NonNull
  public final TextView motherGuideDes2;

  @NonNull
  public final TextView motherGuideDes3;

  /**
   * These three texts receive coloured string resources in the implementation's executeBindings;
   * the other text fields are not set by the binding.
   */
  @NonNull
  public final TextView motherGuideDesBottom1;

  @NonNull
  public final TextView motherGuideDesBottom2;

  @NonNull
  public final TextView motherGuideDesBottom3;

  @NonNull
  public final ImageView motherGuideDesIv1;

  @NonNull
  public final ImageView motherGuideDesIv3;

  @NonNull
  public final View motherGuideLine;

  @NonNull
  public final TextView motherGuideTv1;

  @NonNull
  public final TextView motherGuideTv2;

  @NonNull
  public final TextView motherGuideTv3;

  /**
   * The implementation routes clicks on this button to GuideActions.onClose and clicks on
   * motherTestTv to onConfirm.
   */
  @NonNull
  public final QMUIRoundButton motherManualRecordTv;

  @NonNull
  public final QMUIRoundButton motherTestTv;

  @NonNull
  public final TextView pregnantAlertTv;

  /**
   * Written only through setClick; the implementation reads it when a button is tapped, and while
   * it is null taps do nothing.
   */
  @Bindable
  protected BlePregnantFragment.GuideActions mClick;

  /**
   * Takes the views in field order and stores each one unchanged; _localFieldCount goes to
   * ViewDataBinding, and the implementation passes 0 because it observes no fields.
   */
  protected FragmentBlePregnantGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView guideScrollView, RoundConstraintLayout measureProcedureCl1,
      RoundConstraintLayout measureProcedureCl2, RoundConstraintLayout measureProcedureCl3,
      View motherGuideCircle1, View motherGuideCircle2, View motherGuideCircle3,
      TextView motherGuideDes1, TextView motherGuideDes2, TextView motherGuideDes3,
      TextView motherGuideDesBottom1, TextView motherGuideDesBottom2, TextView motherGuideDesBottom3,
      ImageView motherGuideDesIv1, ImageView motherGuideDesIv3, View motherGuideLine,
      TextView motherGuideTv1, TextView motherGuideTv2, TextView motherGuideTv3,
      QMUIRoundButton motherManualRecordTv, QMUIRoundButton motherTestTv, TextView pregnantAlertTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideScrollView = guideScrollView;
    this.measureProcedureCl1 = measureProcedureCl1;
    this.measureProcedureCl2 = measureProcedureCl2;
    this.measureProcedureCl3 = measureProcedureCl3;
    this.motherGuideCircle1 = motherGuideCircle1;
    this.motherGuideCircle2 = motherGuideCircle2;
    this.motherGuideCircle3 = motherGuideCircle3;
    this.motherGuideDes1 = motherGuideDes1;
    this.motherGuideDes2 = motherGuideDes2;
    this.motherGuideDes3 = motherGuideDes3;
    this.motherGuideDesBottom1 = motherGuideDesBottom1;
    this.motherGuideDesBottom2 = motherGuideDesBottom2;
    this.motherGuideDesBottom3 = motherGuideDesBottom3;
    this.motherGuideDesIv1 = motherGuideDesIv1;
    this.motherGuideDesIv3 = motherGuideDesIv3;
    this.motherGuideLine = motherGuideLine;
    this.motherGuideTv1 = motherGuideTv1;
    this.motherGuideTv2 = motherGuideTv2;
    this.motherGuideTv3 = motherGuideTv3;
    this.motherManualRecordTv = motherManualRecordTv;
    this.motherTestTv = motherTestTv;
    this.pregnantAlertTv = pregnantAlertTv;
  }

  /**
   * Abstract so the implementation can also raise its dirty flag and notify observers when the
   * handler changes.
   */
  public abstract void setClick(@Nullable BlePregnantFragment.GuideActions click);

  @Nullable
  public BlePregnantFragment.GuideActions getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentBlePregnantGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller has to add binding.getRoot() to
    // a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentBlePregnantGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBlePregnantGuideBinding>inflateInternal(inflater, R.layout.fragment_ble_pregnant_guide, null, false, component);
  }

  @NonNull
  public static FragmentBlePregnantGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentBlePregnantGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBlePregnantGuideBinding>inflateInternal(inflater, R.layout.fragment_ble_pregnant_guide, root, attachToRoot, component);
  }

  public static FragmentBlePregnantGuideBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentBlePregnantGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns the general ViewDataBinding type, so the result is cast to this class.
    return (FragmentBlePregnantGuideBinding)bind(component, view, R.layout.fragment_ble_pregnant_guide);
  }
}
