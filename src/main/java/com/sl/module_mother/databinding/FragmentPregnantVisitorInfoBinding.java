/*
 * Declares the typed view handles and the click-handler variable for the
 * fragment_pregnant_visitor_info layout, along with the static entry points that produce a binding
 * for it. The inflate overloads all end in ViewDataBinding.inflateInternal with this layout id,
 * and the bind overloads cast what ViewDataBinding.bind returns for an already inflated tree. The
 * object that comes back is a concrete subclass: it fills each final view field once through the
 * protected constructor and supplies setClick. getClick only reports mClick, so it stays null
 * until a handler is set.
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

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.CalendarPickerView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.sl.module_mother.R;
import com.sl.module_mother.view.pregnant.PregnantVisitorInfoFragment;

/**
 * Every view handle is a public final field assigned only in the constructor, so a binding's
 * handles never change after creation; rebinding and click dispatch live in the subclass.
 */
public abstract class FragmentPregnantVisitorInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView addBabyFemale;

  @NonNull
  public final TextView addBabyMale;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final QMUIRoundLinearLayout babySex;

  @NonNull
  public final CalendarPickerView calendarPv;

  @NonNull
  public final ConstraintLayout clHeight;

  @NonNull
  public final ConstraintLayout clPregnaneWeeks;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clWeight;

  @NonNull
  public final WheelView daysWheelView1;

  @NonNull
  public final WheelView heightWheelView;

  @NonNull
  public final TextView pregnantBeforeWeeksTitle;

  @NonNull
  public final TextView pregnantBeforeWeightTitle;

  @NonNull
  public final TextView tvDateBirth;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vPregnaneWeeks;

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
  protected PregnantVisitorInfoFragment.GenderSelector mClick;

  /**
   * Each view argument arrives already cast from its slot in the mapped bindings array.
   * _localFieldCount is the number of observable fields tracked;
   * FragmentPregnantVisitorInfoBindingImpl passes 0.
   */
  protected FragmentPregnantVisitorInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addBabyFemale, TextView addBabyMale, TextView alertTitle,
      QMUIRoundLinearLayout babySex, CalendarPickerView calendarPv, ConstraintLayout clHeight,
      ConstraintLayout clPregnaneWeeks, ConstraintLayout clRoot, ConstraintLayout clWeight,
      WheelView daysWheelView1, WheelView heightWheelView, TextView pregnantBeforeWeeksTitle,
      TextView pregnantBeforeWeightTitle, TextView tvDateBirth, TextView tvGender, TextView tvHeight,
      View vLine, View vPregnaneWeeks, TextView weekWheelLabelTv, WheelView weekWheelView,
      TextView weightWheelLabelTv, WheelView weightWheelView, WheelView weightWheelView1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBabyFemale = addBabyFemale;
    this.addBabyMale = addBabyMale;
    this.alertTitle = alertTitle;
    this.babySex = babySex;
    this.calendarPv = calendarPv;
    this.clHeight = clHeight;
    this.clPregnaneWeeks = clPregnaneWeeks;
    this.clRoot = clRoot;
    this.clWeight = clWeight;
    this.daysWheelView1 = daysWheelView1;
    this.heightWheelView = heightWheelView;
    this.pregnantBeforeWeeksTitle = pregnantBeforeWeeksTitle;
    this.pregnantBeforeWeightTitle = pregnantBeforeWeightTitle;
    this.tvDateBirth = tvDateBirth;
    this.tvGender = tvGender;
    this.tvHeight = tvHeight;
    this.vLine = vLine;
    this.vPregnaneWeeks = vPregnaneWeeks;
    this.weekWheelLabelTv = weekWheelLabelTv;
    this.weekWheelView = weekWheelView;
    this.weightWheelLabelTv = weightWheelLabelTv;
    this.weightWheelView = weightWheelView;
    this.weightWheelView1 = weightWheelView1;
  }

  /**
   * The implementation stores the handler and schedules a rebind. A null handler leaves both
   * gender buttons doing nothing, because click dispatch skips a null handler.
   */
  public abstract void setClick(@Nullable PregnantVisitorInfoFragment.GenderSelector click);

  @Nullable
  public PregnantVisitorInfoFragment.GenderSelector getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentPregnantVisitorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component. With no parent given, the returned root is not attached,
    // so the caller must add getRoot() to a view tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPregnantVisitorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: attachToRoot true adds the new tree to root, while false only
    // uses root to build layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPregnantVisitorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here. The explicit cast matches the generic inflateInternal
    // result to this abstract type, and component may be null.
    return (FragmentPregnantVisitorInfoBinding)ViewDataBinding.<FragmentPregnantVisitorInfoBinding>inflateInternal(inflater, R.layout.fragment_pregnant_visitor_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPregnantVisitorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with no parent and attachToRoot false.
    return (FragmentPregnantVisitorInfoBinding)ViewDataBinding.<FragmentPregnantVisitorInfoBinding>inflateInternal(inflater, R.layout.fragment_pregnant_visitor_info, null, false, component);
  }

  public static FragmentPregnantVisitorInfoBinding bind(@NonNull View view) {
    // Meant for a view tree that was already inflated from this layout, for example one produced
    // by a fragment's own inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPregnantVisitorInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for this layout id; its result is cast to this
    // type.
    return (FragmentPregnantVisitorInfoBinding)bind(component, view, R.layout.fragment_pregnant_visitor_info);
  }
}
