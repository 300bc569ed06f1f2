/*
 * Binds the pickerview_time_weight layout: the inflate methods build the view tree from that
 * layout and hand its root to bind, which looks up a submit button, five WheelViews for year,
 * month, day, hour and minute, three label TextViews, the title and an inner LinearLayout. Each
 * lookup is checked in turn and the first one that returns null ends binding with an exception
 * naming that id, so every public field of a built instance is non-null. The root LinearLayout
 * doubles as pickerLayout.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bigkoo.pickerview.lib.WheelView;
import com.sl.module_weight.R;

public final class PickerviewTimeWeightBinding implements ViewBinding {
  /**
   * Same object as pickerLayout, since bind passes the cast root view to both constructor
   * parameters.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final TextView dayLabel;

  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final WheelView minuteWheel;

  @NonNull
  public final WheelView monthWheel;

  @NonNull
  public final TextView monthLabel;

  @NonNull
  public final LinearLayout pickerLayout;

  @NonNull
  public final LinearLayout timePickerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WheelView yearWheel;

  @NonNull
  public final TextView yearLabel;

  /**
   * Private; instances are created only by bind after all thirteen arguments have been checked.
   */
  private PickerviewTimeWeightBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull WheelView day, @NonNull TextView dayLable, @NonNull WheelView hour,
      @NonNull WheelView min, @NonNull WheelView month, @NonNull TextView monthLable,
      @NonNull LinearLayout pickerLl, @NonNull LinearLayout timepicker, @NonNull TextView tvTitle,
      @NonNull WheelView year, @NonNull TextView yearLable) {
    this.root = rootView;
    this.submitButton = btnSubmit;
    this.dayWheel = day;
    this.dayLabel = dayLable;
    this.hourWheel = hour;
    this.minuteWheel = min;
    this.monthWheel = month;
    this.monthLabel = monthLable;
    this.pickerLayout = pickerLl;
    this.timePickerLayout = timepicker;
    this.titleText = tvTitle;
    this.yearWheel = year;
    this.yearLabel = yearLable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PickerviewTimeWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attachment, so the returned root has no
    // parent-supplied layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerviewTimeWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag keeps the inflater from adding the view; when attachToParent is true
    // the view is added by addView below, which needs a non-null parent or throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.pickerview_time_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerviewTimeWeightBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants; a view with this id but another
      // type would fail the implicit cast with ClassCastException rather than reach the null
      // check.
      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.day;
      WheelView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.day_lable;
      TextView dayLable = rootView.findViewById(id);
      if (dayLable == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = rootView.findViewById(id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.month_lable;
      TextView monthLable = rootView.findViewById(id);
      if (monthLable == null) {
        break missingId;
      }

      // No lookup is needed because the root is this layout; the cast throws ClassCastException if
      // the layout's root is not a LinearLayout, and it sits between lookups, so any id checked
      // after it is never reached in that case.
      LinearLayout pickerLl = (LinearLayout) rootView;

      id = R.id.timepicker;
      LinearLayout timepicker = rootView.findViewById(id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      id = R.id.year_lable;
      TextView yearLable = rootView.findViewById(id);
      if (yearLable == null) {
        break missingId;
      }

      return new PickerviewTimeWeightBinding((LinearLayout) rootView, btnSubmit, day, dayLable,
          hour, min, month, monthLable, pickerLl, timepicker, tvTitle, year, yearLable);
    }
    // Only the break paths arrive here, so id is the first missing view in lookup order, and a
    // layout missing several views reports only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
