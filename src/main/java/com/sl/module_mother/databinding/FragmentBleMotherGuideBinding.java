/*
 * Holds typed references to the views of fragment_ble_mother_guide plus a bindable click handler,
 * and offers static factories that either inflate that layout or bind a view already inflated from
 * it. Every inflate and bind overload ends in a ViewDataBinding call, using the default binding
 * component unless one is passed in. The concrete subclass supplies setClick and the code that
 * writes to the views, while getClick reads the stored handler directly.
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
import com.sl.module_mother.fragment.BleMotherGuideFragment;
import com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout;

/**
 * Abstract because setClick and executeBindings live in FragmentBleMotherGuideBindingImpl; each
 * view field is final and is set once, in the constructor, from the layout's view slots.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentBleMotherGuideBinding extends ViewDataBinding {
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

  @NonNull
  public final TextView motherGuideDesBottom1;

  @NonNull
  public final TextView motherGuideDesBottom2;

  @NonNull
  public final TextView motherGuideDesBottom3;

  /**
   * Only the first and third steps have an image view; there is no field for a second one.
   */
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

  @NonNull
  public final QMUIRoundButton motherManualRecordTv;

  @NonNull
  public final QMUIRoundButton motherTestTv;

  /**
   * Read by getClick and by the subclass's click methods at click time; it may be null, and then
   * button clicks do nothing.
   */
  @Bindable
  protected BleMotherGuideFragment.GuideClickHandler mClick;

  /**
   * The parameter order must match the order in which FragmentBleMotherGuideBindingImpl passes its
   * bindings array entries, because each argument is matched by position; that subclass passes 0
   * for _localFieldCount.
   */
  protected FragmentBleMotherGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView guideScrollView, RoundConstraintLayout measureProcedureCl1,
      RoundConstraintLayout measureProcedureCl2, RoundConstraintLayout measureProcedureCl3,
      View motherGuideCircle1, View motherGuideCircle2, View motherGuideCircle3,
      TextView motherGuideDes1, TextView motherGuideDes2, TextView motherGuideDes3,
      TextView motherGuideDesBottom1, TextView motherGuideDesBottom2,
      TextView motherGuideDesBottom3, ImageView motherGuideDesIv1, ImageView motherGuideDesIv3,
      View motherGuideLine, TextView motherGuideTv1, TextView motherGuideTv2, TextView motherGuideTv3,
      QMUIRoundButton motherManualRecordTv, QMUIRoundButton motherTestTv) {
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
  }

  /**
   * Abstract so that the subclass, after storing the handler, can also mark the binding dirty and
   * notify BR.click observers.
   */
  public abstract void setClick(@Nullable BleMotherGuideFragment.GuideClickHandler Click);

  @Nullable
  public BleMotherGuideFragment.GuideClickHandler getClick() {
    return mClick;
  }

  /**
   * Inflates with no parent and no attach, through the two-argument component overload below.
   */
  @NonNull
  public static FragmentBleMotherGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null parent supplies layout params; attachToRoot true also adds the inflated root to
   * that parent.
   */
  @NonNull
  public static FragmentBleMotherGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBleMotherGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_ble_mother_guide and returns its binding, typed
    // by the explicit type argument.
    return ViewDataBinding.<FragmentBleMotherGuideBinding>inflateInternal(inflater, R.layout.fragment_ble_mother_guide, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBleMotherGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBleMotherGuideBinding>inflateInternal(inflater, R.layout.fragment_ble_mother_guide, null, false, component);
  }

  /**
   * For a view already inflated from fragment_ble_mother_guide, using the default component.
   */
  public static FragmentBleMotherGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBleMotherGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind resolves the binding for this layout id; the cast holds only if
    // the view came from this layout.
    return (FragmentBleMotherGuideBinding)bind(component, view, R.layout.fragment_ble_mother_guide);
  }
}
