/*
 * Declares the bindable view set for the member history screen: calendar controls, four arrow
 * images, a trend list, three value text views, the included title binding and a click handler.
 * The handler is exposed through a getter, while its setter is left abstract so a subclass can
 * mark it changed and schedule a rebind. Every static inflate and bind overload passes this
 * screen's layout id to the data binding library, with the default component when none is given.
 * The library creates the concrete object and fills the fields through the protected constructor.
 */
package com.sl.module_eight_electrode.databinding;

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
import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.view.EightElectrodeMemberHistoryDataActivity;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

public abstract class ModuleEightActivityMemberHistoryDataBinding extends ViewDataBinding {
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
   * A nested binding for the included title layout rather than a View; the subclass pushes the
   * click handler, icon and title text into it.
   */
  @NonNull
  public final BaseTitleImageLayoutBinding titleContainer;

  @NonNull
  public final TextView trendCalendarDate;

  /**
   * This and the next three arrow images are the views whose clicks the subclass routes to mClick.
   */
  @NonNull
  public final ImageView trendCalendarDateBefore2Iv;

  @NonNull
  public final ImageView trendCalendarDateBeforeIv;

  @NonNull
  public final ImageView trendCalendarDateNext2Iv;

  @NonNull
  public final ImageView trendCalendarDateNextIv;

  @NonNull
  public final TextView tvBodyFatRateValue;

  @NonNull
  public final TextView tvBornTimeValue;

  @NonNull
  public final TextView tvWeightValue;

  /**
   * May be null; in the subclass a null handler turns arrow clicks into no-ops.
   */
  @Bindable
  protected EightElectrodeMemberHistoryDataActivity.NavigationHandler mClick;

  /**
   * Views arrive in parameter order, and several share a type, so a caller that swaps two
   * TextViews or ImageViews still compiles but binds the wrong view. _localFieldCount is handed to
   * the library unchanged.
   */
  protected ModuleEightActivityMemberHistoryDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRoundLinearLayout calendarControl, SkipCalendarLayout calendarLayout,
      SkipCalendarView calendarView, LinearLayout linearTxtContent,
      SwipeMenuRecyclerView skipTrendRv, BaseTitleImageLayoutBinding titleContainer,
      TextView trendCalendarDate, ImageView trendCalendarDateBefore2Iv,
      ImageView trendCalendarDateBeforeIv, ImageView trendCalendarDateNext2Iv,
      ImageView trendCalendarDateNextIv, TextView tvBodyFatRateValue, TextView tvBornTimeValue,
      TextView tvWeightValue) {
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
    this.tvBodyFatRateValue = tvBodyFatRateValue;
    this.tvBornTimeValue = tvBornTimeValue;
    this.tvWeightValue = tvWeightValue;
  }

  /**
   * Abstract so the subclass can set its dirty flag and request a rebind along with storing the
   * handler.
   */
  public abstract void setClick(@Nullable EightElectrodeMemberHistoryDataActivity.NavigationHandler click);

  @Nullable
  public EightElectrodeMemberHistoryDataActivity.NavigationHandler getClick() {
    return mClick;
  }

  @NonNull
  public static ModuleEightActivityMemberHistoryDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModuleEightActivityMemberHistoryDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleEightActivityMemberHistoryDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null only when attachToRoot is false.
    return ViewDataBinding.<ModuleEightActivityMemberHistoryDataBinding>inflateInternal(inflater, R.layout.module_eight_activity_member_history_data, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ModuleEightActivityMemberHistoryDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and no attach.
    return ViewDataBinding.<ModuleEightActivityMemberHistoryDataBinding>inflateInternal(inflater, R.layout.module_eight_activity_member_history_data, null, false, component);
  }

  public static ModuleEightActivityMemberHistoryDataBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleEightActivityMemberHistoryDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library picks the binding from this layout id; the cast assumes it belongs to this
    // screen's binding type.
    return (ModuleEightActivityMemberHistoryDataBinding)bind(component, view, R.layout.module_eight_activity_member_history_data);
  }
}
