/*
 * Holds typed references to the views of the fragment_pregnant_weeks layout, among them four
 * WheelView pickers, their labels and a confirm Button, plus one bindable click handler. The
 * static inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.fragment_pregnant_weeks, and the bind overloads reach ViewDataBinding.bind. Each fills
 * in DataBindingUtil.getDefaultComponent() when no component is given. A subclass supplies the
 * views through the constructor and implements setClickHandler, the only public way to change
 * clickHandler.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.pickerview.lib.WheelView;
import com.sl.module_mother.R;
import com.sl.module_mother.view.pregnant.PregnantWeeksFragment;

/**
 * Callers obtain the concrete subclass from inflate or bind and use it through this type.
 */
public abstract class FragmentPregnantWeeksBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final WheelView daysWheelView1;

  @NonNull
  public final TextView pregnantBeforeBmiTitle;

  @NonNull
  public final TextView pregnantBeforeBmiTv;

  @NonNull
  public final TextView pregnantBeforeWeeksTitle;

  @NonNull
  public final TextView pregnantBeforeWeightTitle;

  @NonNull
  public final ImageView pregnantWeeksIv;

  @NonNull
  public final ConstraintLayout pregnantWeeksTopView;

  @NonNull
  public final Button standardConfirmTv;

  @NonNull
  public final TextView weekWheelLabelTv;

  @NonNull
  public final WheelView weekWheelView;

  @NonNull
  public final TextView weightWheelLabelTv;

  @NonNull
  public final WheelView weightWheelView;

  @NonNull
  public final WheelView weightWheelView1;

  @Bindable
  protected PregnantWeeksFragment.ClickHandler clickHandler;

  /**
   * Fields are assigned in parameter order, which is alphabetical by name. A subclass passing
   * views positionally must keep that order, because several parameters share a type and a swap
   * would still compile.
   */
  protected FragmentPregnantWeeksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertTitle, WheelView daysWheelView1, TextView pregnantBeforeBmiTitle,
      TextView pregnantBeforeBmiTv, TextView pregnantBeforeWeeksTitle,
      TextView pregnantBeforeWeightTitle, ImageView pregnantWeeksIv,
      ConstraintLayout pregnantWeeksTopView, Button standardConfirmTv, TextView weekWheelLabelTv,
      WheelView weekWheelView, TextView weightWheelLabelTv, WheelView weightWheelView,
      WheelView weightWheelView1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertTitle = alertTitle;
    this.daysWheelView1 = daysWheelView1;
    this.pregnantBeforeBmiTitle = pregnantBeforeBmiTitle;
    this.pregnantBeforeBmiTv = pregnantBeforeBmiTv;
    this.pregnantBeforeWeeksTitle = pregnantBeforeWeeksTitle;
    this.pregnantBeforeWeightTitle = pregnantBeforeWeightTitle;
    this.pregnantWeeksIv = pregnantWeeksIv;
    this.pregnantWeeksTopView = pregnantWeeksTopView;
    this.standardConfirmTv = standardConfirmTv;
    this.weekWheelLabelTv = weekWheelLabelTv;
    this.weekWheelView = weekWheelView;
    this.weightWheelLabelTv = weightWheelLabelTv;
    this.weightWheelView = weightWheelView;
    this.weightWheelView1 = weightWheelView1;
  }

  /**
   * Abstract here; the implementing subclass decides how a new handler reaches the views.
   */
  public abstract void setClickHandler(@Nullable PregnantWeeksFragment.ClickHandler clickHandler);

  @Nullable
  public PregnantWeeksFragment.ClickHandler getClickHandler() {
    return clickHandler;
  }

  @NonNull
  public static FragmentPregnantWeeksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params and, when attachToRoot is true, becomes the parent of the inflated
   * tree.
   */
  @NonNull
  public static FragmentPregnantWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPregnantWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in inflateInternal with this layout id; the explicit type argument
    // fixes the return type, so no cast is needed.
    return ViewDataBinding.<FragmentPregnantWeeksBinding>inflateInternal(inflater, R.layout.fragment_pregnant_weeks, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPregnantWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPregnantWeeksBinding>inflateInternal(inflater, R.layout.fragment_pregnant_weeks, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_pregnant_weeks; the component overload casts the result
   * of ViewDataBinding.bind to this type.
   */
  public static FragmentPregnantWeeksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPregnantWeeksBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPregnantWeeksBinding)bind(component, view, R.layout.fragment_pregnant_weeks);
  }
}
