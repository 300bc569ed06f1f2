/*
 * Declares the typed view handles and the one bindable click handler for the baby test layout. It
 * also offers static entry points that inflate that layout or attach to a view already inflated
 * from it. Every inflate and bind overload passes R.layout.fragment_mother_test_baby to the data
 * binding library, which returns the concrete subclass; that subclass fills the final view fields
 * through the protected constructor. The subclass also implements setClickHandler, so the stored
 * handler is written only there and read back by getClickHandler and by click dispatch.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sl.module_mother.R;
import com.sl.module_mother.fragment.MotherTestBabyFragment;
import com.sl.module_mother.widget.MotherWeightView;
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView;

/**
 * Each public view field is final and assigned once in the constructor, so a reference taken from
 * a binding stays valid for that binding's lifetime. The fields ending in 1 are separate views
 * from their unsuffixed partners, each found under its own id.
 */
public abstract class FragmentMotherTestBabyBinding extends ViewDataBinding {
  @NonNull
  public final TextView babyEvaluateResultTv;

  @NonNull
  public final QMUIEmptyNewView emptyLayout;

  @NonNull
  public final QMUIRoundButton motherManualRecordTv;

  @NonNull
  public final QMUIRoundButton motherTestTv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final ConstraintLayout testBabyContainer;

  @NonNull
  public final TextView testBabyDaysTv;

  @NonNull
  public final TextView testBabyDaysTv1;

  @NonNull
  public final ConstraintLayout testBabyEvaluateCl;

  @NonNull
  public final ConstraintLayout testBabyEvaluateDataCl;

  @NonNull
  public final ConstraintLayout testBabyEvaluateDataCl1;

  @NonNull
  public final TextView testBabyEvaluateTimeTv;

  @NonNull
  public final TextView testBabyEvaluateTimeTv1;

  @NonNull
  public final TextView testBabyHeadSizeLabel;

  @NonNull
  public final TextView testBabyHeadSizeLabel1;

  @NonNull
  public final TextView testBabyHeadSizeValue;

  @NonNull
  public final TextView testBabyHeadSizeValue1;

  @NonNull
  public final TextView testBabyHeightLabel;

  @NonNull
  public final TextView testBabyHeightLabel1;

  @NonNull
  public final TextView testBabyHeightValue;

  @NonNull
  public final TextView testBabyHeightValue1;

  @NonNull
  public final TextView testBabyWeightLabel;

  @NonNull
  public final TextView testBabyWeightLabel1;

  @NonNull
  public final TextView testBabyWeightValue;

  @NonNull
  public final TextView testBabyWeightValue1;

  @NonNull
  public final TextView weightErrorTv;

  @NonNull
  public final MotherWeightView weightView;

  /**
   * Kept protected and written only through the abstract setter, so the subclass can mark the
   * binding dirty and notify observers on each change. While it is null, taps on the wired views
   * do nothing.
   */
  @Bindable
  protected MotherTestBabyFragment.ActionHandler clickHandler;

  /**
   * The view arguments come in alphabetical field order and are matched by position only. A caller
   * that changes the order either fails its own casts or stores a view under the wrong field name.
   * _localFieldCount is the number of observable fields the base class should track.
   */
  protected FragmentMotherTestBabyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView babyEvaluateResultTv, QMUIEmptyNewView emptyLayout,
      QMUIRoundButton motherManualRecordTv, QMUIRoundButton motherTestTv,
      SmartRefreshLayout smartRefresh, ConstraintLayout testBabyContainer, TextView testBabyDaysTv,
      TextView testBabyDaysTv1, ConstraintLayout testBabyEvaluateCl,
      ConstraintLayout testBabyEvaluateDataCl, ConstraintLayout testBabyEvaluateDataCl1,
      TextView testBabyEvaluateTimeTv, TextView testBabyEvaluateTimeTv1,
      TextView testBabyHeadSizeLabel, TextView testBabyHeadSizeLabel1,
      TextView testBabyHeadSizeValue, TextView testBabyHeadSizeValue1, TextView testBabyHeightLabel,
      TextView testBabyHeightLabel1, TextView testBabyHeightValue, TextView testBabyHeightValue1,
      TextView testBabyWeightLabel, TextView testBabyWeightLabel1, TextView testBabyWeightValue,
      TextView testBabyWeightValue1, TextView weightErrorTv, MotherWeightView weightView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.babyEvaluateResultTv = babyEvaluateResultTv;
    this.emptyLayout = emptyLayout;
    this.motherManualRecordTv = motherManualRecordTv;
    this.motherTestTv = motherTestTv;
    this.smartRefresh = smartRefresh;
    this.testBabyContainer = testBabyContainer;
    this.testBabyDaysTv = testBabyDaysTv;
    this.testBabyDaysTv1 = testBabyDaysTv1;
    this.testBabyEvaluateCl = testBabyEvaluateCl;
    this.testBabyEvaluateDataCl = testBabyEvaluateDataCl;
    this.testBabyEvaluateDataCl1 = testBabyEvaluateDataCl1;
    this.testBabyEvaluateTimeTv = testBabyEvaluateTimeTv;
    this.testBabyEvaluateTimeTv1 = testBabyEvaluateTimeTv1;
    this.testBabyHeadSizeLabel = testBabyHeadSizeLabel;
    this.testBabyHeadSizeLabel1 = testBabyHeadSizeLabel1;
    this.testBabyHeadSizeValue = testBabyHeadSizeValue;
    this.testBabyHeadSizeValue1 = testBabyHeadSizeValue1;
    this.testBabyHeightLabel = testBabyHeightLabel;
    this.testBabyHeightLabel1 = testBabyHeightLabel1;
    this.testBabyHeightValue = testBabyHeightValue;
    this.testBabyHeightValue1 = testBabyHeightValue1;
    this.testBabyWeightLabel = testBabyWeightLabel;
    this.testBabyWeightLabel1 = testBabyWeightLabel1;
    this.testBabyWeightValue = testBabyWeightValue;
    this.testBabyWeightValue1 = testBabyWeightValue1;
    this.weightErrorTv = weightErrorTv;
    this.weightView = weightView;
  }

  /**
   * Abstract so the implementation can pair the assignment with dirty-flag marking and a
   * property-change notification. Passing null turns later taps into no-ops rather than errors.
   */
  public abstract void setClickHandler(@Nullable MotherTestBabyFragment.ActionHandler clickHandler);

  @Nullable
  public MotherTestBabyFragment.ActionHandler getClickHandler() {
    return clickHandler;
  }

  /**
   * Inflates with no parent and the default binding component, so the returned root gets no layout
   * params from a container.
   */
  @NonNull
  public static FragmentMotherTestBabyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The usual form inside a fragment: root supplies layout params, and attachToRoot decides
   * whether the inflated tree is also added to it.
   */
  @NonNull
  public static FragmentMotherTestBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both deprecated inflate overloads hand the layout id straight to the library, which builds the
   * concrete binding for it; the non-deprecated overloads end up here with the default component.
   */
  @Deprecated
  @NonNull
  public static FragmentMotherTestBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMotherTestBabyBinding>inflateInternal(inflater, R.layout.fragment_mother_test_baby, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMotherTestBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMotherTestBabyBinding>inflateInternal(inflater, R.layout.fragment_mother_test_baby, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout. The deprecated overload casts the
   * library's result to this type.
   */
  public static FragmentMotherTestBabyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMotherTestBabyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMotherTestBabyBinding)bind(component, view, R.layout.fragment_mother_test_baby);
  }
}
