/*
 * Exposes the views of the activity_m_y_mother_history layout as final fields and holds its one
 * bindable variable, a MYMotherHistoryActivity.HistoryActionListener. A caller gets an instance
 * from an inflate overload, which builds the view tree from that layout, or from bind, which wraps
 * a view tree that already exists. Every overload ends in a ViewDataBinding helper that is given
 * the same layout id. A concrete subclass fills the view fields through the protected constructor
 * and implements setClick, so getClick returns whatever that setter last stored.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.R;
import com.sl.module_mother.view.MYMotherHistoryActivity;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

/**
 * The view fields are final and assigned once in the constructor, so they keep pointing at the
 * same view objects for the life of the binding.
 */
public abstract class ActivityMYMotherHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout MYCompareLl;

  @NonNull
  public final QMUIRoundButton MYHistoryCompareBtn;

  @NonNull
  public final View MYHistoryCompareBtnView;

  @NonNull
  public final SwipeMenuRecyclerView MYTrendRv;

  @NonNull
  public final View MYTrendTopBgView;

  @NonNull
  public final ImageView MYTrendTopIv;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final QMUIRoundButton dataContrastTv;

  @NonNull
  public final TextView trendCalendarDate;

  @NonNull
  public final ImageView trendCalendarDateBeforeIv;

  @NonNull
  public final ImageView trendCalendarDateNextIv;

  @NonNull
  public final AppCompatImageButton trendCalendarIv;

  /**
   * Null until setClick is first called; getClick returns this field directly, so it can return
   * null.
   */
  @Bindable
  protected MYMotherHistoryActivity.HistoryActionListener mClick;

  /**
   * Receives views that the subclass has already located; _localFieldCount tells the base class
   * how many observable fields it must track.
   */
  protected ActivityMYMotherHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout MYCompareLl, QMUIRoundButton MYHistoryCompareBtn, View MYHistoryCompareBtnView,
      SwipeMenuRecyclerView MYTrendRv, View MYTrendTopBgView, ImageView MYTrendTopIv,
      CalendarLayout calendarLayout, CalendarView calendarView, QMUIRoundButton dataContrastTv,
      TextView trendCalendarDate, ImageView trendCalendarDateBeforeIv,
      ImageView trendCalendarDateNextIv, AppCompatImageButton trendCalendarIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.MYCompareLl = MYCompareLl;
    this.MYHistoryCompareBtn = MYHistoryCompareBtn;
    this.MYHistoryCompareBtnView = MYHistoryCompareBtnView;
    this.MYTrendRv = MYTrendRv;
    this.MYTrendTopBgView = MYTrendTopBgView;
    this.MYTrendTopIv = MYTrendTopIv;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.dataContrastTv = dataContrastTv;
    this.trendCalendarDate = trendCalendarDate;
    this.trendCalendarDateBeforeIv = trendCalendarDateBeforeIv;
    this.trendCalendarDateNextIv = trendCalendarDateNextIv;
    this.trendCalendarIv = trendCalendarIv;
  }

  /**
   * Left abstract so the subclass can store the listener and also schedule a rebind.
   */
  public abstract void setClick(@Nullable MYMotherHistoryActivity.HistoryActionListener click);

  @Nullable
  public MYMotherHistoryActivity.HistoryActionListener getClick() {
    return mClick;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; when it is false, root only
   * supplies layout parameters and may be null.
   */
  @NonNull
  public static ActivityMYMotherHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent and no attachment, so the caller must add the returned root view to a parent
   * itself.
   */
  @NonNull
  public static ActivityMYMotherHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMYMotherHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here; the component argument may be null.
    return ViewDataBinding.<ActivityMYMotherHistoryBinding>inflateInternal(inflater, R.layout.activity_m_y_mother_history, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMYMotherHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always uses a null parent and false for attachment, whichever component is given.
    return ViewDataBinding.<ActivityMYMotherHistoryBinding>inflateInternal(inflater, R.layout.activity_m_y_mother_history, null, false, component);
  }

  /**
   * Use this when the layout was inflated by other means, for example by setContentView, and a
   * binding for it is needed afterwards.
   */
  public static ActivityMYMotherHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMYMotherHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding type, so the result is cast back to this class.
    return (ActivityMYMotherHistoryBinding)bind(component, view, R.layout.activity_m_y_mother_history);
  }
}
