/*
 * Binds the fragment_record_weight layout's ten child views, including a GraduatedScale and three
 * plain View elements, to public final fields. inflate inflates the layout and passes the root to
 * bind. bind finds each view by id in a set order and constructs the binding only when all ten are
 * found; otherwise it throws, naming the first id not found. Callers reach the root through
 * getRoot and the children through the fields.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sl.module_weight.R;
import com.sl.module_weight.widget.GraduatedScale;

public final class FragmentRecordWeightBinding implements ViewBinding {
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

  @NonNull
  public final GraduatedScale scaleWeightValue;

  /**
   * Typed as plain View, so any view class is accepted for this id and no cast can fail.
   */
  @NonNull
  public final View scaleWeightValueCircle;

  @NonNull
  public final View scaleWeightValueLine;

  @NonNull
  public final TextView scaleWeightsizeValueTv;

  @NonNull
  public final View vLine;

  private FragmentRecordWeightBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull TextView recordBabyDataTitle,
      @NonNull TextView scaleWeightCancelTv, @NonNull TextView scaleWeightConfirmTv,
      @NonNull GraduatedScale scaleWeightValue, @NonNull View scaleWeightValueCircle,
      @NonNull View scaleWeightValueLine, @NonNull TextView scaleWeightsizeValueTv,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.recordBabyDataTitle = recordBabyDataTitle;
    this.scaleWeightCancelTv = scaleWeightCancelTv;
    this.scaleWeightConfirmTv = scaleWeightConfirmTv;
    this.scaleWeightValue = scaleWeightValue;
    this.scaleWeightValueCircle = scaleWeightValueCircle;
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
  public static FragmentRecordWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached root with no parent layout params; use the three-argument form to get
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through, so the inflater never attaches. The explicit addView
    // below attaches only on request, after which bind runs on the same root.
    View root = inflater.inflate(R.layout.fragment_record_weight, parent, false);
    // Requires a non-null parent; a null parent here throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordWeightBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      // Lookups run in this fixed order, which decides which id is reported when several are
      // absent. For example, with iv_right and v_line both missing, only iv_right is named.
      id = R.id.iv_left;
      ImageView ivLeft = (ImageView) rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = (ImageView) rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.record_baby_data_title;
      TextView recordBabyDataTitle = (TextView) rootView.findViewById(id);
      if (recordBabyDataTitle == null) {
        break missingId;
      }

      id = R.id.scale_weight_cancel_tv;
      TextView scaleWeightCancelTv = (TextView) rootView.findViewById(id);
      if (scaleWeightCancelTv == null) {
        break missingId;
      }

      id = R.id.scale_weight_confirm_tv;
      TextView scaleWeightConfirmTv = (TextView) rootView.findViewById(id);
      if (scaleWeightConfirmTv == null) {
        break missingId;
      }

      id = R.id.scale_weight_value;
      // If the view under this id is not a GraduatedScale, the cast throws ClassCastException
      // instead of the missing-view error.
      GraduatedScale scaleWeightValue = (GraduatedScale) rootView.findViewById(id);
      if (scaleWeightValue == null) {
        break missingId;
      }

      id = R.id.scale_weight_value_circle;
      View scaleWeightValueCircle = rootView.findViewById(id);
      if (scaleWeightValueCircle == null) {
        break missingId;
      }

      id = R.id.scale_weight_value_line;
      View scaleWeightValueLine = rootView.findViewById(id);
      if (scaleWeightValueLine == null) {
        break missingId;
      }

      id = R.id.scale_weightsize_value_tv;
      TextView scaleWeightsizeValueTv = (TextView) rootView.findViewById(id);
      if (scaleWeightsizeValueTv == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Runs only after every lookup returns non-null, so no field of the result is null.
      return new FragmentRecordWeightBinding((ConstraintLayout) rootView, ivLeft, ivRight,
          recordBabyDataTitle, scaleWeightCancelTv, scaleWeightConfirmTv, scaleWeightValue,
          scaleWeightValueCircle, scaleWeightValueLine, scaleWeightsizeValueTv, vLine);
    }
    // id is left at the value set just before the failed lookup, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
