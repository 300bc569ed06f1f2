/*
 * Declares the view holder for the member history screen. It keeps one final reference for each
 * named view of the activity_member_history layout, plus a bindable click handler. The constructor
 * is protected and only stores the views it is given, so instances come from the static inflate
 * and bind factories. Those factories pass the layout resource to ViewDataBinding and cast the
 * result back to this type. The concrete subclass supplies setClickHandler and decides how taps on
 * the arrow images reach the handler.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.haibin.calendarview.SkipCalendarLayout;
import com.haibin.calendarview.SkipCalendarView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.sl.module_weight.R;
import com.sl.module_weight.view.MemberHistoryDataActivity;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

public abstract class ActivityMemberHistoryBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundLinearLayout calendarControl;

  @NonNull
  public final SkipCalendarLayout calendarLayout;

  @NonNull
  public final SkipCalendarView calendarView;

  @NonNull
  public final LinearLayout linearTxtContent;

  @NonNull
  public final SwipeMenuRecyclerView skipTrendRv;

  /**
   * Holds the binding of an included title layout rather than a plain View. The subclass rebinds
   * it together with this screen and passes it the click handler.
   */
  @NonNull
  public final BaseTitleImageLayoutBinding titleContainer;

  @NonNull
  public final TextView trendCalendarDate;

  @NonNull
  public final ImageView trendCalendarDateBefore2Iv;

  @NonNull
  public final ImageView trendCalendarDateBeforeIv;

  @NonNull
  public final ImageView trendCalendarDateNext2Iv;

  @NonNull
  public final ImageView trendCalendarDateNextIv;

  @NonNull
  public final TextView tvBMIValue;

  @NonNull
  public final TextView tvBornTimeValue;

  @NonNull
  public final TextView tvWeightValue;

  /**
   * Protected so that only the subclass writes it, through setClickHandler, which also schedules a
   * rebind. It stays null until that setter is called.
   */
  @Bindable
  protected MemberHistoryDataActivity.NavigationListener clickHandler;

  /**
   * _localFieldCount is the number of observable slots that the subclass tracks. The views arrive
   * already found in the inflated tree, and no argument is checked for null here.
   */
  protected ActivityMemberHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundLinearLayout calendarControl, SkipCalendarLayout calendarLayout,
      SkipCalendarView calendarView, LinearLayout linearTxtContent, SwipeMenuRecyclerView skipTrendRv,
      BaseTitleImageLayoutBinding titleContainer, TextView trendCalendarDate,
      ImageView trendCalendarDateBefore2Iv, ImageView trendCalendarDateBeforeIv,
      ImageView trendCalendarDateNext2Iv, ImageView trendCalendarDateNextIv, TextView tvBMIValue,
      TextView tvBornTimeValue, TextView tvWeightValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarControl = calendarControl;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.linearTxtContent = linearTxtContent;
    this.skipTrendRv = skipTrendRv;
    this.titleContainer = titleContainer;
    this.trendCalendarDate = trendCalendarDate;
    this.trendCalendarDateBefore2Iv = trendCalendarDateBefore2Iv;
    this.trendCalendarDateBeforeIv = trendCalendarDateBeforeIv;
    this.trendCalendarDateNext2Iv = trendCalendarDateNext2Iv;
    this.trendCalendarDateNextIv = trendCalendarDateNextIv;
    this.tvBMIValue = tvBMIValue;
    this.tvBornTimeValue = tvBornTimeValue;
    this.tvWeightValue = tvWeightValue;
  }

  /**
   * The subclass implements this. Passing null is allowed; every arrow tap then does nothing.
   */
  public abstract void setClickHandler(@Nullable MemberHistoryDataActivity.NavigationListener clickHandler);

  @Nullable
  public MemberHistoryDataActivity.NavigationListener getClickHandler() {
    return clickHandler;
  }

  @NonNull
  public static ActivityMemberHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application-wide default component, so this call is the same as the deprecated
    // overload given that value.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMemberHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_member_history under root and attaches it only when attachToRoot is true,
    // then returns the binding for the new views.
    return ViewDataBinding.<ActivityMemberHistoryBinding>inflateInternal(inflater, R.layout.activity_member_history, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMemberHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityMemberHistoryBinding>inflateInternal(inflater, R.layout.activity_member_history, null, false, component);
  }

  public static ActivityMemberHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMemberHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the view came from
    // activity_member_history.
    return (ActivityMemberHistoryBinding)bind(component, view, R.layout.activity_member_history);
  }
}
