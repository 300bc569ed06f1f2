/*
 * Holds the view references and two bindable variables, mMale and mClickListener, for the layout
 * R.layout.fragment_m_y_trend_baby. Callers obtain an instance through the static inflate or bind
 * factories. The non-deprecated factories only supply DataBindingUtil's default component and
 * delegate to the deprecated ones. Those in turn call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, and the result is typed as this class.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.R;
import com.sl.module_mother.fragment.MYTrendBabyFragment;
import com.sl.module_mother.widget.BabyDataProcessView;
import com.sl.module_mother.widget.BabyTrendTable;
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView;
import com.dralerex.drasalor.android.lib_common.widget.HorizontalConflictNestedScrollView;

/**
 * Abstract binding for the baby trend layout. The setters for male and clickListener are
 * implemented by a subclass, which passes in the inflated views.
 */
public abstract class FragmentMYTrendBabyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView babyTrendHeadImg;

  @NonNull
  public final TextView babyTrendMonth;

  @NonNull
  public final TextView babyTrendNickname;

  @NonNull
  public final BabyTrendTable babyTrendTable;

  @NonNull
  public final ConstraintLayout trendContainer;

  @NonNull
  public final TextView trendHistory;

  @NonNull
  public final TextView trendTitleReferenceDetailTv;

  @NonNull
  public final TextView trendTitleReferenceTv;

  @NonNull
  public final TextView trendTypeTitleTv;

  @NonNull
  public final ConstraintLayout babyDataInterpretationCl;

  @NonNull
  public final TextView babyDataProcessDataRefer;

  @NonNull
  public final BabyDataProcessView babyDataProcessView;

  @NonNull
  public final TextView babyInterpretationTitle;

  @NonNull
  public final ConstraintLayout babyTableCl;

  @NonNull
  public final TextView babyTableTypeTv;

  /**
   * Filled from the constructor parameter iv, so the field and parameter names differ; keep them
   * paired when editing the constructor.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final QMUIEmptyNewView qmuiEmptyView;

  @NonNull
  public final HorizontalConflictNestedScrollView scrollView;

  @NonNull
  public final TextView trendBabyAddRecord;

  @NonNull
  public final ConstraintLayout trendBabyBottomCl;

  @NonNull
  public final RadioButton trendBabyHeadSizeBtn;

  @NonNull
  public final RadioButton trendBabyHeightBtn;

  @NonNull
  public final ImageView trendBabyShareIv;

  @NonNull
  public final TextView trendBabyTableInterpretationDes;

  @NonNull
  public final LinearLayout trendBabyTableInterpretationLl;

  @NonNull
  public final TextView trendBabyTableInterpretationTitle;

  @NonNull
  public final TextView trendBabyTableInterpretationType;

  @NonNull
  public final TextView trendBabyTableInterpretationValue;

  @NonNull
  public final TextView trendBabyTitle;

  @NonNull
  public final ConstraintLayout trendBabyTopCl;

  @NonNull
  public final RadioGroup trendBabyTypeRg;

  @NonNull
  public final RadioButton trendBabyWeightBtn;

  /**
   * Filled from the constructor parameter tv1.
   */
  @NonNull
  public final TextView trendBabyExtraTv;

  /**
   * Boxed and nullable. It stays null until setMale is called, so callers must handle null as
   * well as true and false.
   */
  @Bindable
  protected Boolean mMale;

  /**
   * Bindable like mMale; it stays null unless setClickListener stores a handler, so readers
   * through getClickListener must handle null.
   */
  @Bindable
  protected MYTrendBabyFragment.TrendActionHandler mClickListener;

  /**
   * Views arrive positionally, and the subclass must pass them in exactly this order. Many
   * parameters share a type such as TextView, so a swapped argument still compiles yet points a
   * field at the wrong view. Every field is final and assigned once here. _localFieldCount goes to
   * ViewDataBinding as the number of observable fields the binding tracks.
   */
  protected FragmentMYTrendBabyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView MYBabyTrendHeadImg, TextView MYBabyTrendMonth, TextView MYBabyTrendNickname,
      BabyTrendTable MYBabyTrendTable, ConstraintLayout MYTrendContainer, TextView MYTrendHistory,
      TextView MYTrendTitleReferenceDetailTv, TextView MYTrendTitleReferenceTv,
      TextView MYTrendTypeTitleTv, ConstraintLayout babyDataInterpretationCl,
      TextView babyDataProcessDataRefer, BabyDataProcessView babyDataProcessView,
      TextView babyInterpretationTitle, ConstraintLayout babyTableCl, TextView babyTableTypeTv,
      ImageView iv, QMUIEmptyNewView qmuiEmptyView, HorizontalConflictNestedScrollView scrollView,
      TextView trendBabyAddRecord, ConstraintLayout trendBabyBottomCl,
      RadioButton trendBabyHeadSizeBtn, RadioButton trendBabyHeightBtn, ImageView trendBabyShareIv,
      TextView trendBabyTableInterpretationDes, LinearLayout trendBabyTableInterpretationLl,
      TextView trendBabyTableInterpretationTitle, TextView trendBabyTableInterpretationType,
      TextView trendBabyTableInterpretationValue, TextView trendBabyTitle,
      ConstraintLayout trendBabyTopCl, RadioGroup trendBabyTypeRg,
      RadioButton trendBabyWeightBtn, TextView tv1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.babyTrendHeadImg = MYBabyTrendHeadImg;
    this.babyTrendMonth = MYBabyTrendMonth;
    this.babyTrendNickname = MYBabyTrendNickname;
    this.babyTrendTable = MYBabyTrendTable;
    this.trendContainer = MYTrendContainer;
    this.trendHistory = MYTrendHistory;
    this.trendTitleReferenceDetailTv = MYTrendTitleReferenceDetailTv;
    this.trendTitleReferenceTv = MYTrendTitleReferenceTv;
    this.trendTypeTitleTv = MYTrendTypeTitleTv;
    this.babyDataInterpretationCl = babyDataInterpretationCl;
    this.babyDataProcessDataRefer = babyDataProcessDataRefer;
    this.babyDataProcessView = babyDataProcessView;
    this.babyInterpretationTitle = babyInterpretationTitle;
    this.babyTableCl = babyTableCl;
    this.babyTableTypeTv = babyTableTypeTv;
    this.imageView = iv;
    this.qmuiEmptyView = qmuiEmptyView;
    this.scrollView = scrollView;
    this.trendBabyAddRecord = trendBabyAddRecord;
    this.trendBabyBottomCl = trendBabyBottomCl;
    this.trendBabyHeadSizeBtn = trendBabyHeadSizeBtn;
    this.trendBabyHeightBtn = trendBabyHeightBtn;
    this.trendBabyShareIv = trendBabyShareIv;
    this.trendBabyTableInterpretationDes = trendBabyTableInterpretationDes;
    this.trendBabyTableInterpretationLl = trendBabyTableInterpretationLl;
    this.trendBabyTableInterpretationTitle = trendBabyTableInterpretationTitle;
    this.trendBabyTableInterpretationType = trendBabyTableInterpretationType;
    this.trendBabyTableInterpretationValue = trendBabyTableInterpretationValue;
    this.trendBabyTitle = trendBabyTitle;
    this.trendBabyTopCl = trendBabyTopCl;
    this.trendBabyTypeRg = trendBabyTypeRg;
    this.trendBabyWeightBtn = trendBabyWeightBtn;
    this.trendBabyExtraTv = tv1;
  }

  /**
   * Abstract, so the storing and rebinding logic lives in the subclass; null is an accepted
   * argument.
   */
  public abstract void setMale(@Nullable Boolean Male);

  /**
   * Returns the value last passed to setMale, which may be null.
   */
  @Nullable
  public Boolean getMale() {
    return mMale;
  }

  /**
   * Abstract like setMale; null is accepted and clears nothing here beyond what the subclass does.
   */
  public abstract void setClickListener(@Nullable MYTrendBabyFragment.TrendActionHandler ClickListener);

  @Nullable
  public MYTrendBabyFragment.TrendActionHandler getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentMYTrendBabyBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the deprecated two-argument overload, so the view is inflated with no parent
    // and not attached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMYTrendBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent and attach flag are forwarded unchanged, with the default component added.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMYTrendBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id ties this binding to fragment_m_y_trend_baby; the generic argument types the
    // returned binding.
    return androidx.databinding.ViewDataBinding.<FragmentMYTrendBabyBinding>inflateInternal(inflater, R.layout.fragment_m_y_trend_baby, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMYTrendBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false returns a detached root, so the inflated root's
    // layout params are not applied from any parent.
    return androidx.databinding.ViewDataBinding.<FragmentMYTrendBabyBinding>inflateInternal(inflater, R.layout.fragment_m_y_trend_baby, null, false, component);
  }

  public static FragmentMYTrendBabyBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; uses the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMYTrendBabyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which mapping to use for the view, and the result
    // is cast to this type.
    return (FragmentMYTrendBabyBinding)bind(component, view, R.layout.fragment_m_y_trend_baby);
  }
}
