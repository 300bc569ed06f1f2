/*
 * Abstract binding for the record-details screen. It exposes the screen's views as final fields,
 * set once in the constructor, and holds the bindable ActionHandler. Static inflate and bind
 * factories produce instances. A subclass implements setClick and decides how the handler reaches
 * the views. The overloads without a component argument use DataBindingUtil's default component.
 */
package com.sl.module_bleskip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.SkipCalendarLayout;
import com.haibin.calendarview.SkipCalendarView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.sl.module_bleskip.R;
import com.sl.module_bleskip.view.RecordDetailsActivity;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

public abstract class ActivityRecordDetailsBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundLinearLayout calendarControl;

  @NonNull
  public final SkipCalendarLayout calendarLayout;

  @NonNull
  public final SkipCalendarView calendarView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView skipTrendRv;

  @NonNull
  public final TextView trendCalendarDate;

  @NonNull
  public final ImageView trendCalendarDateBeforeIv;

  @NonNull
  public final ImageView trendCalendarDateNextIv;

  @NonNull
  public final TextView tvBpm;

  @NonNull
  public final TextView tvHeat;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTodayDate;

  @NonNull
  public final RoundTextView vpCalendarContainerTv;

  /**
   * Protected, so only subclasses write it. getClick returns the last handler set, or null before
   * any is set.
   */
  @Bindable
  protected RecordDetailsActivity.ActionHandler mClick;

  protected ActivityRecordDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundLinearLayout calendarControl, SkipCalendarLayout calendarLayout,
      SkipCalendarView calendarView, ImageView ivBack, RecyclerView skipTrendRv,
      TextView trendCalendarDate, ImageView trendCalendarDateBeforeIv,
      ImageView trendCalendarDateNextIv, TextView tvBpm, TextView tvHeat, TextView tvNumber,
      TextView tvTime, TextView tvTodayDate, RoundTextView vpCalendarContainerTv) {
    // The local field count tells the base class how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarControl = calendarControl;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.ivBack = ivBack;
    this.skipTrendRv = skipTrendRv;
    this.trendCalendarDate = trendCalendarDate;
    this.trendCalendarDateBeforeIv = trendCalendarDateBeforeIv;
    this.trendCalendarDateNextIv = trendCalendarDateNextIv;
    this.tvBpm = tvBpm;
    this.tvHeat = tvHeat;
    this.tvNumber = tvNumber;
    this.tvTime = tvTime;
    this.tvTodayDate = tvTodayDate;
    this.vpCalendarContainerTv = vpCalendarContainerTv;
  }

  /**
   * ActivityRecordDetailsBindingImpl implements this by storing the handler, raising a dirty bit,
   * notifying BR.click and scheduling a rebind.
   */
  public abstract void setClick(@Nullable RecordDetailsActivity.ActionHandler click);

  @Nullable
  public RecordDetailsActivity.ActionHandler getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root. The binding is returned
    // either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRecordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_record_details and returns it typed as this
    // binding, so no cast is needed here.
    return ViewDataBinding.<ActivityRecordDetailsBinding>inflateInternal(inflater, R.layout.activity_record_details, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no parent and no attach means no parent layout parameters are applied to the
    // inflated root.
    return ViewDataBinding.<ActivityRecordDetailsBinding>inflateInternal(inflater, R.layout.activity_record_details, null, false, component);
  }

  public static ActivityRecordDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The view must come from activity_record_details, because
    // that layout id is passed along and the result is cast to this type.
    return (ActivityRecordDetailsBinding)bind(component, view, R.layout.activity_record_details);
  }
}
