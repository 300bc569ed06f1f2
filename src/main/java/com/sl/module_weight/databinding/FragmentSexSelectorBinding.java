/*
 * Binds the fragment_sex_selector layout's eight child views, six of them ImageView, to public
 * final fields. Both inflate overloads end in bind, which looks up each id in a fixed order under
 * the root. It returns a binding only if every lookup succeeds; on the first failure it throws
 * with that id's resource name. The ids iv_left, iv_right, record_baby_data_title and v_line are
 * also looked up by FragmentRecordWeightBinding.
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

public final class FragmentSexSelectorBinding implements ViewBinding {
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

  @NonNull
  public final View vLine;

  private FragmentSexSelectorBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentSexSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent params, and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSexSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below adds the root itself, and with a null parent
    // that branch throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sex_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSexSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      // Each lookup searches rootView and its descendants. A view with a matching id but another
      // class makes the cast throw ClassCastException.
      id = R.id.iv_female;
      ImageView ivFemale = (ImageView) rootView.findViewById(id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.iv_female_icon;
      ImageView ivFemaleIcon = (ImageView) rootView.findViewById(id);
      if (ivFemaleIcon == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = (ImageView) rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_male;
      ImageView ivMale = (ImageView) rootView.findViewById(id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.iv_male_icon;
      ImageView ivMaleIcon = (ImageView) rootView.findViewById(id);
      if (ivMaleIcon == null) {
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

      id = R.id.v_line;
      // v_line is held as a plain View, so only its presence is checked.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only with all eight views found. The root itself must be a ConstraintLayout, or
      // this cast throws.
      return new FragmentSexSelectorBinding((ConstraintLayout) rootView, ivFemale, ivFemaleIcon,
          ivLeft, ivMale, ivMaleIcon, ivRight, recordBabyDataTitle, vLine);
    }
    // Example: if iv_male is absent, id equals R.id.iv_male here and the exception message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
