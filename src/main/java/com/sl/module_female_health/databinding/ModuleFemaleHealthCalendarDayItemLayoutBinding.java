/*
 * Gives typed access to the views of one calendar day cell layout: a date TextView and three
 * FrameLayouts named layer1 to layer3, all under a FrameLayout root. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up each child by id once and throws if any is
 * absent, so a binding that is returned always has every field non-null.
 */
package com.sl.module_female_health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sl.module_female_health.R;

public final class ModuleFemaleHealthCalendarDayItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView moduleFemaleHealthCalendarDayItemDateTv;

  @NonNull
  public final FrameLayout moduleFemaleHealthCalendarDayItemLayer1;

  @NonNull
  public final FrameLayout moduleFemaleHealthCalendarDayItemLayer2;

  @NonNull
  public final FrameLayout moduleFemaleHealthCalendarDayItemLayer3;

  private ModuleFemaleHealthCalendarDayItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView moduleFemaleHealthCalendarDayItemDateTv,
      @NonNull FrameLayout moduleFemaleHealthCalendarDayItemLayer1,
      @NonNull FrameLayout moduleFemaleHealthCalendarDayItemLayer2,
      @NonNull FrameLayout moduleFemaleHealthCalendarDayItemLayer3) {
    this.rootView = rootView;
    this.moduleFemaleHealthCalendarDayItemDateTv = moduleFemaleHealthCalendarDayItemDateTv;
    this.moduleFemaleHealthCalendarDayItemLayer1 = moduleFemaleHealthCalendarDayItemLayer1;
    this.moduleFemaleHealthCalendarDayItemLayer2 = moduleFemaleHealthCalendarDayItemLayer2;
    this.moduleFemaleHealthCalendarDayItemLayer3 = moduleFemaleHealthCalendarDayItemLayer3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleFemaleHealthCalendarDayItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to create layout params from. The root's own
    // layout width and height attributes therefore take no effect until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleFemaleHealthCalendarDayItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so it uses parent only to create layout params, and the
    // attaching is done by addView below. As a result, parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.module_female_health_calendar_day_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleFemaleHealthCalendarDayItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. When a lookup returns null and the block is left early, id
    // still holds the resource id of that first missing view, which the error message below uses.
    missingId: {
      id = R.id.module_female_health_calendar_day_item_date_tv;
      TextView moduleFemaleHealthCalendarDayItemDateTv = rootView.findViewById(id);
      if (moduleFemaleHealthCalendarDayItemDateTv == null) {
        break missingId;
      }

      id = R.id.module_female_health_calendar_day_item_layer1;
      FrameLayout moduleFemaleHealthCalendarDayItemLayer1 = rootView.findViewById(id);
      if (moduleFemaleHealthCalendarDayItemLayer1 == null) {
        break missingId;
      }

      id = R.id.module_female_health_calendar_day_item_layer2;
      FrameLayout moduleFemaleHealthCalendarDayItemLayer2 = rootView.findViewById(id);
      if (moduleFemaleHealthCalendarDayItemLayer2 == null) {
        break missingId;
      }

      id = R.id.module_female_health_calendar_day_item_layer3;
      FrameLayout moduleFemaleHealthCalendarDayItemLayer3 = rootView.findViewById(id);
      if (moduleFemaleHealthCalendarDayItemLayer3 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a tree whose root is another type throws
      // ClassCastException rather than the missing-view error.
      return new ModuleFemaleHealthCalendarDayItemLayoutBinding((FrameLayout) rootView,
          moduleFemaleHealthCalendarDayItemDateTv, moduleFemaleHealthCalendarDayItemLayer1,
          moduleFemaleHealthCalendarDayItemLayer2, moduleFemaleHealthCalendarDayItemLayer3);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message shows the
    // missing view by its resource name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
