/*
 * Declares the view handles, a lazily inflated stub and the bindable click handler for the
 * pregnancy test layout. It also offers static entry points that inflate
 * R.layout.fragment_pregnant_test or attach to a view already inflated from it. Every inflate and
 * bind overload routes to the data binding library, which returns the concrete subclass that
 * supplies the views through the protected constructor. The click handler is written only through
 * the subclass's setClickHandler and read back by getClickHandler.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sl.module_mother.R;
import com.sl.module_mother.view.pregnant.PregnantTestFragment;
import com.sl.module_mother.widget.MotherWeightView;
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView;
import com.dralerex.drasalor.android.lib_common.widget.TestTextView1;

/**
 * The view fields are final and set once. Two of them are named differently from their constructor
 * parameters: testFgRecommendProductsStub becomes recommendProductsStub, and visitor becomes
 * visitorTitleBar.
 */
public abstract class FragmentPregnantTestBinding extends ViewDataBinding {
  @NonNull
  public final QMUIEmptyNewView emptyLayout;

  @NonNull
  public final FrameLayout preWeightBgFl;

  @NonNull
  public final ImageView pregnantHeadIv;

  @NonNull
  public final QMUIRoundButton pregnantManualRecordTv;

  @NonNull
  public final TextView pregnantNickname;

  @NonNull
  public final TextView pregnantNicknameTips;

  @NonNull
  public final ConstraintLayout pregnantTestContainer;

  @NonNull
  public final TestTextView1 pregnantTestLastBmiTv;

  @NonNull
  public final TestTextView1 pregnantTestLastWeightTv;

  @NonNull
  public final QMUIRoundButton pregnantTestTv;

  @NonNull
  public final MotherWeightView pregnantWeightView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final ConstraintLayout testBabyContainer;

  @NonNull
  public final ConstraintLayout testHeaderContainer;

  @NonNull
  public final TextView weightReferenceDiffTv;

  @NonNull
  public final TextView weightReferenceRangeTv;

  /**
   * Wraps a ViewStub, so the products content is not in the view tree until the stub is inflated
   * through this proxy. Code must inflate it before touching what it contains.
   */
  @NonNull
  public final ViewStubProxy recommendProductsStub;

  /**
   * Typed only as View, so a caller that needs a specific widget type must cast it.
   */
  @NonNull
  public final View visitorTitleBar;

  /**
   * Protected so that writes go through the abstract setter, which lets the subclass mark the
   * binding dirty. While it is null, every tap is ignored.
   */
  @Bindable
  protected PregnantTestFragment.ClickActions clickHandler;

  /**
   * Views are matched by position, so this order must match the cast order in the subclass. The
   * stub arrives here already wrapped in a ViewStubProxy.
   */
  protected FragmentPregnantTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIEmptyNewView emptyLayout, FrameLayout preWeightBgFl, ImageView pregnantHeadIv,
      QMUIRoundButton pregnantManualRecordTv, TextView pregnantNickname,
      TextView pregnantNicknameTips, ConstraintLayout pregnantTestContainer,
      TestTextView1 pregnantTestLastBmiTv, TestTextView1 pregnantTestLastWeightTv,
      QMUIRoundButton pregnantTestTv, MotherWeightView pregnantWeightView,
      SmartRefreshLayout smartRefresh, ConstraintLayout testBabyContainer,
      ConstraintLayout testHeaderContainer, TextView weightReferenceDiffTv,
      TextView weightReferenceRangeTv, ViewStubProxy testFgRecommendProductsStub, View visitor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.preWeightBgFl = preWeightBgFl;
    this.pregnantHeadIv = pregnantHeadIv;
    this.pregnantManualRecordTv = pregnantManualRecordTv;
    this.pregnantNickname = pregnantNickname;
    this.pregnantNicknameTips = pregnantNicknameTips;
    this.pregnantTestContainer = pregnantTestContainer;
    this.pregnantTestLastBmiTv = pregnantTestLastBmiTv;
    this.pregnantTestLastWeightTv = pregnantTestLastWeightTv;
    this.pregnantTestTv = pregnantTestTv;
    this.pregnantWeightView = pregnantWeightView;
    this.smartRefresh = smartRefresh;
    this.testBabyContainer = testBabyContainer;
    this.testHeaderContainer = testHeaderContainer;
    this.weightReferenceDiffTv = weightReferenceDiffTv;
    this.weightReferenceRangeTv = weightReferenceRangeTv;
    this.recommendProductsStub = testFgRecommendProductsStub;
    this.visitorTitleBar = visitor;
  }

  /**
   * Abstract so the implementation can mark the binding dirty and notify observers along with the
   * assignment.
   */
  public abstract void setClickHandler(@Nullable PregnantTestFragment.ClickActions clickHandler);

  @Nullable
  public PregnantTestFragment.ClickActions getClickHandler() {
    return clickHandler;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentPregnantTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params, and attachToRoot decides whether the inflated tree is also added
   * to it.
   */
  @NonNull
  public static FragmentPregnantTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPregnantTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads hand the layout id to the library, which picks the concrete
    // binding for that layout.
    return ViewDataBinding.<FragmentPregnantTestBinding>inflateInternal(inflater, R.layout.fragment_pregnant_test, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPregnantTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPregnantTestBinding>inflateInternal(inflater, R.layout.fragment_pregnant_test, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout; the deprecated overload casts the
   * library's result to this type.
   */
  public static FragmentPregnantTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPregnantTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPregnantTestBinding)bind(component, view, R.layout.fragment_pregnant_test);
  }
}
