/*
 * Inflates and binds the measurement detail toolbar, a RelativeLayout with three images and a
 * title text held in final fields. inflate builds the toolbar layout, optionally adds it to a
 * parent, and hands it to bind. bind checks four ids in turn and throws with the first missing
 * id's resource name before any instance exists. Instances come only from bind, so every field is
 * non-null once one is returned.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sl.module_eight_electrode.R;

public final class ModuleEightMeasureDetailToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView itemMeasureHealthReport;

  @NonNull
  public final ImageView itemMeasureHealthReportShare;

  @NonNull
  public final ImageView itemMeasureTitleBackImg;

  @NonNull
  public final TextView itemMeasureTitleTv;

  /**
   * Private; callers obtain a holder through bind, after all four views were found.
   */
  private ModuleEightMeasureDetailToolbarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemMeasureHealthReport,
      @NonNull ImageView itemMeasureHealthReportShare, @NonNull ImageView itemMeasureTitleBackImg,
      @NonNull TextView itemMeasureTitleTv) {
    this.root = rootView;
    this.itemMeasureHealthReport = itemMeasureHealthReport;
    this.itemMeasureHealthReportShare = itemMeasureHealthReportShare;
    this.itemMeasureTitleBackImg = itemMeasureTitleBackImg;
    this.itemMeasureTitleTv = itemMeasureTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleEightMeasureDetailToolbarLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Needs a non-null parent when attachToParent is true, since addView is called on it directly.
   * With false, the parent only shapes the layout parameters.
   */
  @NonNull
  public static ModuleEightMeasureDetailToolbarLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_eight_measure_detail_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightMeasureDetailToolbarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block exits on the first null lookup with id still naming that view, skipping
    // construction.
    missingId: {
      id = R.id.item_measure_health_report;
      ImageView itemMeasureHealthReport = rootView.findViewById(id);
      if (itemMeasureHealthReport == null) {
        break missingId;
      }

      id = R.id.item_measure_health_report_share;
      ImageView itemMeasureHealthReportShare = rootView.findViewById(id);
      if (itemMeasureHealthReportShare == null) {
        break missingId;
      }

      id = R.id.item_measure_title_back_img;
      ImageView itemMeasureTitleBackImg = rootView.findViewById(id);
      if (itemMeasureTitleBackImg == null) {
        break missingId;
      }

      id = R.id.item_measure_title_tv;
      TextView itemMeasureTitleTv = rootView.findViewById(id);
      if (itemMeasureTitleTv == null) {
        break missingId;
      }

      // The root is cast after the four lookups, so a root of another type throws
      // ClassCastException rather than the missing-view message.
      return new ModuleEightMeasureDetailToolbarLayoutBinding((RelativeLayout) rootView,
          itemMeasureHealthReport, itemMeasureHealthReportShare, itemMeasureTitleBackImg,
          itemMeasureTitleTv);
    }
    // getResourceName turns the int id into its package-qualified name so the exception states
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
