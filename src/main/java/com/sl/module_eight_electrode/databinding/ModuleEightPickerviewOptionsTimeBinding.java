/*
 * Holds typed references to the views of a date and time picker layout: five WheelView columns
 * (year, month, day, hour, min), three TextView labels, a title, a submit button and two
 * LinearLayout containers. Callers can inflate the layout through either inflate overload, or pass
 * an existing tree to bind. Both paths end in bind, which finds each view by id and throws with
 * the name of the first view it cannot find. The root LinearLayout is both the value of getRoot
 * and the public pickerLl field, so those two references are the same object.
 */
package com.sl.module_eight_electrode.databinding;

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
import com.sl.module_eight_electrode.R;

/**
 * Only bind creates instances, through the private constructor, so every public field is set and
 * non-null once a binding exists.
 */
public final class ModuleEightPickerviewOptionsTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final WheelView day;

  @NonNull
  public final TextView dayLable;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final TextView monthLable;

  @NonNull
  public final LinearLayout pickerLl;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WheelView year;

  @NonNull
  public final TextView yearLable;

  private ModuleEightPickerviewOptionsTimeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSubmit, @NonNull WheelView day, @NonNull TextView dayLable,
      @NonNull WheelView hour, @NonNull WheelView min, @NonNull WheelView month,
      @NonNull TextView monthLable, @NonNull LinearLayout pickerLl,
      @NonNull LinearLayout timepicker, @NonNull TextView tvTitle, @NonNull WheelView year,
      @NonNull TextView yearLable) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.day = day;
    this.dayLable = dayLable;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.monthLable = monthLable;
    this.pickerLl = pickerLl;
    this.timepicker = timepicker;
    this.tvTitle = tvTitle;
    this.year = year;
    this.yearLable = yearLable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEightPickerviewOptionsTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root has no layout params from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightPickerviewOptionsTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is always done by the explicit
    // addView below, so a caller that wants the view attached must pass a non-null parent.
    View root = inflater.inflate(R.layout.module_eight_pickerview_options_time, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException on this
      // line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightPickerviewOptionsTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The lookups run in the order written, which is alphabetical by field name. If several views
    // are absent, only the first in that order is named. For example, if both hour and year are
    // missing, the message names hour.
    missingId: {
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

      // No id lookup is needed because this field is the root view itself. The cast throws
      // ClassCastException, not the missing-view exception, if the root is not a LinearLayout.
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

      // By this point every lookup has passed, and the root is cast a second time for the private
      // root field.
      return new ModuleEightPickerviewOptionsTimeBinding((LinearLayout) rootView, btnSubmit, day,
          dayLable, hour, min, month, monthLable, pickerLl, timepicker, tvTitle, year, yearLable);
    }
    // Only reachable through a break, so id always holds the id of the view that failed.
    // getResourceName turns that id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
