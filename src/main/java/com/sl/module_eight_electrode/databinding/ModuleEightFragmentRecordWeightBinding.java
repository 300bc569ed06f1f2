/*
 * Inflates or binds module_eight_fragment_record_weight, exposing ten child views under a
 * ConstraintLayout root: image views, text views, three plain View fields and a GraduatedScale.
 * inflate builds the view tree and passes it to bind, which finds every child by id in a fixed
 * order. bind constructs the binding only when all ten are found. Among the children, the fields
 * typed as View accept whatever class the layout declares, so only the ImageView, TextView and
 * GraduatedScale lookups impose a class.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sl.module_eight_electrode.R;
import com.dralerex.drasalor.android.lib_common.widget.GraduatedScale;

public final class ModuleEightFragmentRecordWeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView recordBabyDataTitle;

  @NonNull
  public final TextView scaleWeightCancelTv;

  @NonNull
  public final TextView scaleWeightConfirmTv;

  /**
   * Typed as plain View, so any widget class under scale_weight_value_circle binds without a cast
   * failure; callers get only View methods unless they cast.
   */
  @NonNull
  public final View scaleWeightValueCircle;

  @NonNull
  public final GraduatedScale scaleWeightValueEight;

  @NonNull
  public final View scaleWeightValueLine;

  @NonNull
  public final TextView scaleWeightsizeValueTv;

  @NonNull
  public final View vLine;

  private ModuleEightFragmentRecordWeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull TextView recordBabyDataTitle,
      @NonNull TextView scaleWeightCancelTv, @NonNull TextView scaleWeightConfirmTv,
      @NonNull View scaleWeightValueCircle,
      @NonNull GraduatedScale scaleWeightValueEight,
      @NonNull View scaleWeightValueLine, @NonNull TextView scaleWeightsizeValueTv,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.recordBabyDataTitle = recordBabyDataTitle;
    this.scaleWeightCancelTv = scaleWeightCancelTv;
    this.scaleWeightConfirmTv = scaleWeightConfirmTv;
    this.scaleWeightValueCircle = scaleWeightValueCircle;
    this.scaleWeightValueEight = scaleWeightValueEight;
    this.scaleWeightValueLine = scaleWeightValueLine;
    this.scaleWeightsizeValueTv = scaleWeightsizeValueTv;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEightFragmentRecordWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and no attachment, so the caller decides where the
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightFragmentRecordWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is left to the addView below,
    // so the view passed to bind is the inflated layout root and not the parent.
    View root = inflater.inflate(R.layout.module_eight_fragment_record_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightFragmentRecordWeightBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A null from any lookup breaks out with id set to that lookup's id; since lookups run in
    // field order, iv_left is reported before iv_right when both are absent.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.record_baby_data_title;
      TextView recordBabyDataTitle = rootView.findViewById(id);
      if (recordBabyDataTitle == null) {
        break missingId;
      }

      id = R.id.scale_weight_cancel_tv;
      TextView scaleWeightCancelTv = rootView.findViewById(id);
      if (scaleWeightCancelTv == null) {
        break missingId;
      }

      id = R.id.scale_weight_confirm_tv;
      TextView scaleWeightConfirmTv = rootView.findViewById(id);
      if (scaleWeightConfirmTv == null) {
        break missingId;
      }

      id = R.id.scale_weight_value_circle;
      // Resolved before the GraduatedScale lookup, so an absent circle view is reported as missing
      // even if the scale view has the wrong class.
      View scaleWeightValueCircle = rootView.findViewById(id);
      if (scaleWeightValueCircle == null) {
        break missingId;
      }

      id = R.id.scale_weight_value_eight;
      // The assignment casts to GraduatedScale; a view of another class under
      // this id throws ClassCastException rather than the missing-view error.
      GraduatedScale scaleWeightValueEight = rootView.findViewById(id);
      if (scaleWeightValueEight == null) {
        break missingId;
      }

      id = R.id.scale_weight_value_line;
      View scaleWeightValueLine = rootView.findViewById(id);
      if (scaleWeightValueLine == null) {
        break missingId;
      }

      id = R.id.scale_weightsize_value_tv;
      TextView scaleWeightsizeValueTv = rootView.findViewById(id);
      if (scaleWeightsizeValueTv == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The root cast runs only after all ten children are found, so a wrong root class surfaces
      // as ClassCastException rather than as a missing-view error.
      return new ModuleEightFragmentRecordWeightBinding((ConstraintLayout) rootView, ivLeft,
          ivRight, recordBabyDataTitle, scaleWeightCancelTv, scaleWeightConfirmTv,
          scaleWeightValueCircle, scaleWeightValueEight, scaleWeightValueLine, scaleWeightsizeValueTv,
          vLine);
    }
    // Builds the error from the failed id's resource name; getResourceName itself throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
