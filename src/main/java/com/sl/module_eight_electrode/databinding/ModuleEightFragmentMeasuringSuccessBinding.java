/*
 * Inflates or binds module_eight_fragment_measuring_success and holds thirteen typed child views
 * under a ConstraintLayout root: image views, text views, a LinearLayout and a second
 * ConstraintLayout. The inflate overloads produce the view tree and hand it to bind. bind resolves
 * the thirteen ids in a fixed order and builds the instance only when none is null. Views are
 * looked up once, so later code reads the public final fields instead of searching the hierarchy
 * again.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sl.module_eight_electrode.R;

public final class ModuleEightFragmentMeasuringSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final LinearLayout bodyParamsLl;

  @NonNull
  public final TextView checkMoreTv;

  @NonNull
  public final ImageView dotIv;

  @NonNull
  public final TextView fatPercentageTv;

  @NonNull
  public final TextView measureAgainTv;

  /**
   * Looked up by its own id in bind, separately from rootView, which is the cast root of the
   * inflated layout.
   */
  @NonNull
  public final ConstraintLayout measuringSuccessCl;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TextView obesityTv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final ImageView weightBgIv;

  @NonNull
  public final TextView weightUnitTv;

  @NonNull
  public final TextView weightValueTv;

  private ModuleEightFragmentMeasuringSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull LinearLayout bodyParamsLl,
      @NonNull TextView checkMoreTv, @NonNull ImageView dotIv, @NonNull TextView fatPercentageTv,
      @NonNull TextView measureAgainTv, @NonNull ConstraintLayout measuringSuccessCl,
      @NonNull ImageView moreIv, @NonNull TextView obesityTv, @NonNull TextView scoreTv,
      @NonNull ImageView weightBgIv, @NonNull TextView weightUnitTv,
      @NonNull TextView weightValueTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bodyParamsLl = bodyParamsLl;
    this.checkMoreTv = checkMoreTv;
    this.dotIv = dotIv;
    this.fatPercentageTv = fatPercentageTv;
    this.measureAgainTv = measureAgainTv;
    this.measuringSuccessCl = measuringSuccessCl;
    this.moreIv = moreIv;
    this.obesityTv = obesityTv;
    this.scoreTv = scoreTv;
    this.weightBgIv = weightBgIv;
    this.weightUnitTv = weightUnitTv;
    this.weightValueTv = weightValueTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEightFragmentMeasuringSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, leaving the returned root detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightFragmentMeasuringSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_eight_fragment_measuring_success, parent, false);
    // With attachToParent true, addView appends the root to parent's children; a null parent in
    // that case throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a layout lacking a required view throws only after its
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ModuleEightFragmentMeasuringSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The labeled block stands in for thirteen nested ifs: any null lookup exits early, skipping
    // the constructor, and control reaches the error code below with id still holding the failing
    // id.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.body_params_ll;
      LinearLayout bodyParamsLl = rootView.findViewById(id);
      if (bodyParamsLl == null) {
        break missingId;
      }

      id = R.id.check_more_tv;
      TextView checkMoreTv = rootView.findViewById(id);
      if (checkMoreTv == null) {
        break missingId;
      }

      id = R.id.dot_iv;
      ImageView dotIv = rootView.findViewById(id);
      if (dotIv == null) {
        break missingId;
      }

      // Ids mix naming styles, such as fatPercentage_tv here and weight_unit_tv below; each must
      // match the layout's android:id exactly, or the lookup returns null and bind throws.
      id = R.id.fatPercentage_tv;
      TextView fatPercentageTv = rootView.findViewById(id);
      if (fatPercentageTv == null) {
        break missingId;
      }

      id = R.id.measure_again_tv;
      TextView measureAgainTv = rootView.findViewById(id);
      if (measureAgainTv == null) {
        break missingId;
      }

      id = R.id.measuring_success_cl;
      ConstraintLayout measuringSuccessCl = rootView.findViewById(id);
      if (measuringSuccessCl == null) {
        break missingId;
      }

      id = R.id.more_iv;
      ImageView moreIv = rootView.findViewById(id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.obesity_tv;
      TextView obesityTv = rootView.findViewById(id);
      if (obesityTv == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreTv = rootView.findViewById(id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.weight_bg_iv;
      ImageView weightBgIv = rootView.findViewById(id);
      if (weightBgIv == null) {
        break missingId;
      }

      id = R.id.weight_unit_tv;
      TextView weightUnitTv = rootView.findViewById(id);
      if (weightUnitTv == null) {
        break missingId;
      }

      id = R.id.weight_value_tv;
      TextView weightValueTv = rootView.findViewById(id);
      if (weightValueTv == null) {
        break missingId;
      }

      // Passes the cast root and the thirteen located views in constructor parameter order; a root
      // that is not a ConstraintLayout throws ClassCastException.
      return new ModuleEightFragmentMeasuringSuccessBinding((ConstraintLayout) rootView, backIv,
          bodyParamsLl, checkMoreTv, dotIv, fatPercentageTv, measureAgainTv, measuringSuccessCl,
          moreIv, obesityTv, scoreTv, weightBgIv, weightUnitTv, weightValueTv);
    }
    // Converts the failing int id to its resource name for the message; the exception type is
    // NullPointerException, so handlers for other exception types will not catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
