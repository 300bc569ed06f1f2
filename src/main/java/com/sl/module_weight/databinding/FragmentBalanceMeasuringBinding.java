/*
 * Binds the views of the fragment_balance_measuring layout to typed final fields so callers can
 * reach them without repeated lookups. Either inflate overload inflates the layout and hands the
 * root to bind. bind finds six child views by id in a fixed order and builds the binding only when
 * every one is present; otherwise it throws, naming the first absent id. The instance holds no
 * other state, and its fields do not change after construction.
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
import com.sl.module_weight.widget.PathEffectViewTest;

public final class FragmentBalanceMeasuringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout balanceCl;

  @NonNull
  public final ImageView balanceMeasureIv;

  @NonNull
  public final TextView balanceMeasureTipTv;

  @NonNull
  public final TextView balanceMeasureUnitTv;

  @NonNull
  public final TextView balanceMeasureValueTv;

  @NonNull
  public final PathEffectViewTest progressBar;

  private FragmentBalanceMeasuringBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout balanceCl, @NonNull ImageView balanceMeasureIv,
      @NonNull TextView balanceMeasureTipTv, @NonNull TextView balanceMeasureUnitTv,
      @NonNull TextView balanceMeasureValueTv, @NonNull PathEffectViewTest progressBar) {
    this.rootView = rootView;
    this.balanceCl = balanceCl;
    this.balanceMeasureIv = balanceMeasureIv;
    this.balanceMeasureTipTv = balanceMeasureTipTv;
    this.balanceMeasureUnitTv = balanceMeasureUnitTv;
    this.balanceMeasureValueTv = balanceMeasureValueTv;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceMeasuringBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceMeasuringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; attaching is done by hand below. A non-null parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_balance_measuring, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceMeasuringBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.balance_cl;
      // findViewById also matches rootView itself. The cast throws ClassCastException if the view
      // with this id is of another class.
      ConstraintLayout balanceCl = (ConstraintLayout) rootView.findViewById(id);
      if (balanceCl == null) {
        break missingId;
      }

      id = R.id.balance_measure_iv;
      ImageView balanceMeasureIv = (ImageView) rootView.findViewById(id);
      if (balanceMeasureIv == null) {
        break missingId;
      }

      id = R.id.balance_measure_tip_tv;
      TextView balanceMeasureTipTv = (TextView) rootView.findViewById(id);
      if (balanceMeasureTipTv == null) {
        break missingId;
      }

      id = R.id.balance_measure_unit_tv;
      TextView balanceMeasureUnitTv = (TextView) rootView.findViewById(id);
      if (balanceMeasureUnitTv == null) {
        break missingId;
      }

      id = R.id.balance_measure_value_tv;
      TextView balanceMeasureValueTv = (TextView) rootView.findViewById(id);
      if (balanceMeasureValueTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      PathEffectViewTest progressBar = (PathEffectViewTest) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new FragmentBalanceMeasuringBinding((ConstraintLayout) rootView, balanceCl,
          balanceMeasureIv, balanceMeasureTipTv, balanceMeasureUnitTv, balanceMeasureValueTv,
          progressBar);
    }
    // id still holds the last id tried, which is the missing one. For example, if
    // balanceMeasureTipTv is absent the message names balance_measure_tip_tv, and the later ids
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
