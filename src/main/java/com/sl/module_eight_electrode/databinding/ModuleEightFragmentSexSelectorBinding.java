/*
 * Inflates or binds module_eight_fragment_sex_selector and holds eight child views under a
 * ConstraintLayout root: six ImageViews, one TextView and one plain View. Both inflate overloads
 * finish in bind, which locates the children by id in declaration order and creates the binding
 * only when none is absent.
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

public final class ModuleEightFragmentSexSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivFemaleIcon;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final ImageView ivMaleIcon;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView recordBabyDataTitle;

  /**
   * Plain View, so the v_line lookup accepts any widget class.
   */
  @NonNull
  public final View vLine;

  private ModuleEightFragmentSexSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFemale, @NonNull ImageView ivFemaleIcon, @NonNull ImageView ivLeft,
      @NonNull ImageView ivMale, @NonNull ImageView ivMaleIcon, @NonNull ImageView ivRight,
      @NonNull TextView recordBabyDataTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivFemale = ivFemale;
    this.ivFemaleIcon = ivFemaleIcon;
    this.ivLeft = ivLeft;
    this.ivMale = ivMale;
    this.ivMaleIcon = ivMaleIcon;
    this.ivRight = ivRight;
    this.recordBabyDataTitle = recordBabyDataTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEightFragmentSexSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root is returned detached, with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightFragmentSexSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, which bind needs;
    // the parent only shapes layout params.
    View root = inflater.inflate(R.layout.module_eight_fragment_sex_selector, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightFragmentSexSelectorBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each null lookup breaks out with id kept at the failing id for the message; when several
    // views are absent, the one earliest in this order, starting with iv_female, is named.
    missingId: {
      id = R.id.iv_female;
      ImageView ivFemale = rootView.findViewById(id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.iv_female_icon;
      ImageView ivFemaleIcon = rootView.findViewById(id);
      if (ivFemaleIcon == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_male;
      ImageView ivMale = rootView.findViewById(id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.iv_male_icon;
      ImageView ivMaleIcon = rootView.findViewById(id);
      if (ivMaleIcon == null) {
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

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root cast requires the layout's root to be a
      // ConstraintLayout.
      return new ModuleEightFragmentSexSelectorBinding((ConstraintLayout) rootView, ivFemale,
          ivFemaleIcon, ivLeft, ivMale, ivMaleIcon, ivRight, recordBabyDataTitle, vLine);
    }
    // Reports the absent id by resource name and throws NullPointerException, so a partly bound
    // instance is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
