/*
 * Holds typed references to every view of the fragment_baby_test layout and one bindable
 * ClickHandler variable. The static inflate and bind factories pass that layout id to the data
 * binding library, which returns the concrete FragmentBabyTestBindingImpl. The constructor takes
 * every view in a fixed order from that subclass and stores each in a public final field, so the
 * parameter order is the contract between the two classes. The handler lives here as mClick with a
 * getter, while setClick is left abstract for the subclass to store the value and schedule a
 * rebind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sl.module_mother.R;
import com.sl.module_mother.fragment.BabyTestNewFragment;
import com.sl.module_mother.widget.MotherWeightView;
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView;

/**
 * Abstract so that the subclass supplies setClick and the binding pass; callers keep this type and
 * reach views through the fields below instead of looking them up by id.
 */
public abstract class FragmentBabyTestBinding extends ViewDataBinding {
  /**
   * Wraps a ViewStub, so the view it stands for exists only once the stub is inflated; until then
   * the proxy's inflated view and binding are null. It is filled from the constructor parameter
   * babyEmptyViewStub, not from a parameter of the same name.
   */
  @NonNull
  public final ViewStubProxy emptyViewStub;

  @NonNull
  public final Group babyEvaluateResultStatusGroup;

  @NonNull
  public final ImageView babyHeadIv;

  @NonNull
  public final LinearLayout babyManualRecordLl;

  @NonNull
  public final TextView babyNickname;

  @NonNull
  public final LinearLayout babyScaleZero;

  /**
   * Filled from the constructor argument named babySetBle; field and parameter names differ here,
   * so match them by position when editing the constructor.
   */
  @NonNull
  public final LinearLayout babyBleErrorLl;

  @NonNull
  public final ImageView babyTestBackIv;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final QMUIEmptyNewView emptyLayout;

  @NonNull
  public final ImageView imgCourse;

  @NonNull
  public final LinearLayout llSwitchBaby;

  @NonNull
  public final TextView motherNicknameTips;

  @NonNull
  public final ImageView motherTestIv3;

  @NonNull
  public final NestedScrollView scrollView;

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
  public final TextView testBabyHeadSizeDiffStatus;

  @NonNull
  public final TextView testBabyHeadSizeLabel;

  @NonNull
  public final TextView testBabyHeadSizeLabel1;

  @NonNull
  public final QMUIRoundButton testBabyHeadSizeStatus;

  @NonNull
  public final TextView testBabyHeadSizeValue;

  @NonNull
  public final TextView testBabyHeadSizeValue1;

  @NonNull
  public final TextView testBabyHeightDiffStatus;

  @NonNull
  public final TextView testBabyHeightLabel;

  @NonNull
  public final TextView testBabyHeightLabel1;

  @NonNull
  public final QMUIRoundButton testBabyHeightStatus;

  @NonNull
  public final TextView testBabyHeightValue;

  @NonNull
  public final TextView testBabyHeightValue1;

  @NonNull
  public final TextView testBabyWeightDiffStatus;

  @NonNull
  public final TextView testBabyWeightLabel;

  @NonNull
  public final TextView testBabyWeightLabel1;

  @NonNull
  public final QMUIRoundButton testBabyWeightStatus;

  @NonNull
  public final TextView testBabyWeightValue;

  @NonNull
  public final TextView testBabyWeightValue1;

  /**
   * The same kind of lazy proxy as emptyViewStub, filled from the parameter
   * testFgRecommendActivityViewStub.
   */
  @NonNull
  public final ViewStubProxy recommendViewStub;

  @NonNull
  public final ConstraintLayout testHeaderContainer;

  /**
   * Typed only as View and filled from the parameter named visitor.
   */
  @NonNull
  public final View visitorHeader;

  @NonNull
  public final TextView weightErrorTv;

  @NonNull
  public final MotherWeightView weightView;

  @Bindable
  protected BabyTestNewFragment.ClickHandler mClick;

  /**
   * Arguments arrive positionally from the subclass, which casts each one out of its array of
   * mapped views; _localFieldCount tells the base how many observable fields to watch. Shifting
   * one parameter would put views into the wrong fields wherever neighbouring types match, and
   * fail to compile where they don't.
   */
  protected FragmentBabyTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy babyEmptyViewStub, Group babyEvaluateResultStatusGroup, ImageView babyHeadIv,
      LinearLayout babyManualRecordLl, TextView babyNickname, LinearLayout babyScaleZero,
      LinearLayout babySetBle, ImageView babyTestBackIv, ConstraintLayout cl2,
      QMUIEmptyNewView emptyLayout, ImageView imgCourse, LinearLayout llSwitchBaby,
      TextView motherNicknameTips, ImageView motherTestIv3, NestedScrollView scrollView,
      SmartRefreshLayout smartRefresh, ConstraintLayout testBabyContainer, TextView testBabyDaysTv,
      TextView testBabyDaysTv1, ConstraintLayout testBabyEvaluateCl,
      ConstraintLayout testBabyEvaluateDataCl, ConstraintLayout testBabyEvaluateDataCl1,
      TextView testBabyEvaluateTimeTv, TextView testBabyEvaluateTimeTv1,
      TextView testBabyHeadSizeDiffStatus, TextView testBabyHeadSizeLabel,
      TextView testBabyHeadSizeLabel1, QMUIRoundButton testBabyHeadSizeStatus,
      TextView testBabyHeadSizeValue, TextView testBabyHeadSizeValue1,
      TextView testBabyHeightDiffStatus, TextView testBabyHeightLabel,
      TextView testBabyHeightLabel1, QMUIRoundButton testBabyHeightStatus,
      TextView testBabyHeightValue, TextView testBabyHeightValue1,
      TextView testBabyWeightDiffStatus, TextView testBabyWeightLabel,
      TextView testBabyWeightLabel1, QMUIRoundButton testBabyWeightStatus,
      TextView testBabyWeightValue, TextView testBabyWeightValue1,
      ViewStubProxy testFgRecommendActivityViewStub, ConstraintLayout testHeaderContainer,
      View visitor, TextView weightErrorTv, MotherWeightView weightView) {
    // The base is set up first with the root view and the component used by binding adapters; the
    // view fields are assigned only after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyViewStub = babyEmptyViewStub;
    this.babyEvaluateResultStatusGroup = babyEvaluateResultStatusGroup;
    this.babyHeadIv = babyHeadIv;
    this.babyManualRecordLl = babyManualRecordLl;
    this.babyNickname = babyNickname;
    this.babyScaleZero = babyScaleZero;
    this.babyBleErrorLl = babySetBle;
    this.babyTestBackIv = babyTestBackIv;
    this.cl2 = cl2;
    this.emptyLayout = emptyLayout;
    this.imgCourse = imgCourse;
    this.llSwitchBaby = llSwitchBaby;
    this.motherNicknameTips = motherNicknameTips;
    this.motherTestIv3 = motherTestIv3;
    this.scrollView = scrollView;
    this.smartRefresh = smartRefresh;
    this.testBabyContainer = testBabyContainer;
    this.testBabyDaysTv = testBabyDaysTv;
    this.testBabyDaysTv1 = testBabyDaysTv1;
    this.testBabyEvaluateCl = testBabyEvaluateCl;
    this.testBabyEvaluateDataCl = testBabyEvaluateDataCl;
    this.testBabyEvaluateDataCl1 = testBabyEvaluateDataCl1;
    this.testBabyEvaluateTimeTv = testBabyEvaluateTimeTv;
    this.testBabyEvaluateTimeTv1 = testBabyEvaluateTimeTv1;
    this.testBabyHeadSizeDiffStatus = testBabyHeadSizeDiffStatus;
    this.testBabyHeadSizeLabel = testBabyHeadSizeLabel;
    this.testBabyHeadSizeLabel1 = testBabyHeadSizeLabel1;
    this.testBabyHeadSizeStatus = testBabyHeadSizeStatus;
    this.testBabyHeadSizeValue = testBabyHeadSizeValue;
    this.testBabyHeadSizeValue1 = testBabyHeadSizeValue1;
    this.testBabyHeightDiffStatus = testBabyHeightDiffStatus;
    this.testBabyHeightLabel = testBabyHeightLabel;
    this.testBabyHeightLabel1 = testBabyHeightLabel1;
    this.testBabyHeightStatus = testBabyHeightStatus;
    this.testBabyHeightValue = testBabyHeightValue;
    this.testBabyHeightValue1 = testBabyHeightValue1;
    this.testBabyWeightDiffStatus = testBabyWeightDiffStatus;
    this.testBabyWeightLabel = testBabyWeightLabel;
    this.testBabyWeightLabel1 = testBabyWeightLabel1;
    this.testBabyWeightStatus = testBabyWeightStatus;
    this.testBabyWeightValue = testBabyWeightValue;
    this.testBabyWeightValue1 = testBabyWeightValue1;
    this.recommendViewStub = testFgRecommendActivityViewStub;
    this.testHeaderContainer = testHeaderContainer;
    this.visitorHeader = visitor;
    this.weightErrorTv = weightErrorTv;
    this.weightView = weightView;
  }

  /**
   * The subclass stores the handler and marks it dirty; passing null makes every click do nothing
   * rather than throw, because the click callback checks for null.
   */
  public abstract void setClick(@Nullable BabyTestNewFragment.ClickHandler click);

  /**
   * Returns the last value given to setClick, or null if setClick has not been called.
   */
  @Nullable
  public BabyTestNewFragment.ClickHandler getClick() {
    return mClick;
  }

  /**
   * Uses the default component held by DataBindingUtil; with attachToRoot false the parent only
   * supplies layout params, and the caller adds the root itself.
   */
  @NonNull
  public static FragmentBabyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is passed, so the XML root's layout params are not resolved against a parent when
   * the view is inflated.
   */
  @NonNull
  public static FragmentBabyTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets the caller choose the binding component; it inflates with no
   * parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static FragmentBabyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBabyTestBinding>inflateInternal(inflater, R.layout.fragment_baby_test, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBabyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_baby_test and returns the binding the library creates for
    // that layout, typed as this class.
    return ViewDataBinding.<FragmentBabyTestBinding>inflateInternal(inflater, R.layout.fragment_baby_test, root, attachToRoot, component);
  }

  /**
   * For a view that is already inflated; it is expected to be the root of a fragment_baby_test
   * layout.
   */
  public static FragmentBabyTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBabyTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (FragmentBabyTestBinding)bind(component, view, R.layout.fragment_baby_test);
  }
}
