/*
 * Declares the typed binding for the history screen. It holds final references to ten views, among
 * them a calendar layout, a calendar view, a list and date-navigation images, plus one bindable
 * handler of calendar actions. Every inflate and bind overload goes through ViewDataBinding with
 * the single layout resource and casts the result. setClick is abstract, so the concrete binding
 * can flag the change and request a rebind.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.sl.module_mother.R;
import com.sl.module_mother.view.MYBabyHistoryActivity;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

public abstract class ActivityMYBabyHistoryBinding extends ViewDataBinding {
  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final SwipeMenuRecyclerView MYTrendRv;

  @NonNull
  public final View myTrendTopBgView;

  @NonNull
  public final ImageView MYTrendTopIv;

  @NonNull
  public final TextView trendCalendarDate;

  @NonNull
  public final ImageView trendCalendarDateBeforeIv;

  @NonNull
  public final ImageView trendCalendarDateNextIv;

  @NonNull
  public final AppCompatImageButton trendCalendarIv;

  @NonNull
  public final TextView trendCalendarTitle;

  /**
   * Read by the concrete binding's listeners at click time, and written only through setClick.
   */
  @Bindable
  protected MYBabyHistoryActivity.CalendarActions mClick;

  /**
   * Parameter order differs from field declaration order. The concrete binding passes views in
   * this parameter order, so a change on either side must keep the two aligned.
   */
  protected ActivityMYBabyHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeMenuRecyclerView myTrendRv, View myTrendTopBgView, ImageView myTrendTopIv,
      CalendarLayout calendarLayout, CalendarView calendarView, TextView trendCalendarDate,
      ImageView trendCalendarDateBeforeIv, ImageView trendCalendarDateNextIv,
      AppCompatImageButton trendCalendarIv, TextView trendCalendarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // The parameter myTrendRv is stored in the field MYTrendRv, and myTrendTopIv likewise in
    // MYTrendTopIv.
    this.MYTrendRv = myTrendRv;
    this.myTrendTopBgView = myTrendTopBgView;
    this.MYTrendTopIv = myTrendTopIv;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.trendCalendarDate = trendCalendarDate;
    this.trendCalendarDateBeforeIv = trendCalendarDateBeforeIv;
    this.trendCalendarDateNextIv = trendCalendarDateNextIv;
    this.trendCalendarIv = trendCalendarIv;
    this.trendCalendarTitle = trendCalendarTitle;
  }

  /**
   * Implementations store the value in mClick and request a rebind.
   */
  public abstract void setClick(@Nullable MYBabyHistoryActivity.CalendarActions Click);

  @Nullable
  public MYBabyHistoryActivity.CalendarActions getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityMYBabyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMYBabyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view is not attached anywhere.
    return (ActivityMYBabyHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_m_y_baby_history, null, false, component);
  }

  @NonNull
  public static ActivityMYBabyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMYBabyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMYBabyHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_m_y_baby_history, root, attachToRoot, component);
  }

  public static ActivityMYBabyHistoryBinding bind(@NonNull View view) {
    // Wraps a view of this layout that is already inflated, rather than creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMYBabyHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class is built for the view.
    return (ActivityMYBabyHistoryBinding)bind(component, view, R.layout.activity_m_y_baby_history);
  }
}
