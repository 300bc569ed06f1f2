/*
 * Wraps one inflated measure-detail screen and keeps direct references to its toolbar include,
 * background image, spacer, web container and progress view. Both inflate overloads end in bind,
 * which looks the views up by id in a fixed order. It stops at the first absent view and throws a
 * NullPointerException naming that id, so an instance exists only when every view was found.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sl.module_eight_electrode.R;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;

public final class ModuleEightActivityMeasureDetailWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included toolbar rather than a View; it is built from the include's
   * root in bind.
   */
  @NonNull
  public final ModuleEightMeasureDetailToolbarLayoutBinding toolbarBinding;

  @NonNull
  public final ImageView measureDetailBg;

  @NonNull
  public final Space topView;

  @NonNull
  public final LinearLayout webContainer;

  @NonNull
  public final SpringProgressView webH5Progress;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup returned
   * non-null.
   */
  private ModuleEightActivityMeasureDetailWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ModuleEightMeasureDetailToolbarLayoutBinding toolbarBinding,
      @NonNull ImageView measureDetailBg, @NonNull Space topView,
      @NonNull LinearLayout webContainer, @NonNull SpringProgressView webH5Progress) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
    this.measureDetailBg = measureDetailBg;
    this.topView = topView;
    this.webContainer = webContainer;
    this.webH5Progress = webH5Progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEightActivityMeasureDetailWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightActivityMeasureDetailWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards; a true attachToParent with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.module_eight_activity_measure_detail_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightActivityMeasureDetailWebBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.item_measure_toolbar_ll;
      View toolbarBinding = rootView.findViewById(id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // Delegates to the toolbar binding's own bind, which can throw for views missing inside the
      // include.
      ModuleEightMeasureDetailToolbarLayoutBinding binding_toolbarBinding = ModuleEightMeasureDetailToolbarLayoutBinding.bind(toolbarBinding);

      id = R.id.measure_detail_bg;
      // Each cast assumes the layout declares that view type; a different type throws
      // ClassCastException instead of the missing-view error.
      ImageView measureDetailBg = (ImageView) rootView.findViewById(id);
      if (measureDetailBg == null) {
        break missingId;
      }

      id = R.id.top_view;
      Space topView = (Space) rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.web_container;
      LinearLayout webContainer = (LinearLayout) rootView.findViewById(id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.web_h5_progress;
      SpringProgressView webH5Progress = (SpringProgressView) rootView.findViewById(id);
      if (webH5Progress == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout or this cast throws.
      return new ModuleEightActivityMeasureDetailWebBinding((ConstraintLayout) rootView,
          binding_toolbarBinding, measureDetailBg, topView, webContainer, webH5Progress);
    }
    // id still holds the last id tried, which is the missing one; for example, if top_view is
    // absent the break happens with id equal to R.id.top_view, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
