/*
 * Wraps the inflated visitor mode dialog layout in one object that holds a typed reference to each
 * required view, so callers read fields instead of searching the tree. Either inflate method
 * builds the tree from R.layout.module_eight_visitor_mode_dialog and hands it to bind. bind looks
 * up every child by id, casts the root itself to ConstraintLayout, and passes all references to
 * the private constructor. Binding either succeeds with every field non-null or throws before any
 * object exists, so no half-filled binding can be returned.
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

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_eight_electrode.R;

/**
 * Holds one final field per required view, each set once by the constructor, all pointing into the
 * same tree rooted at rootView.
 */
public final class ModuleEightVisitorModeDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as clRoot, because bind
   * uses the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout visitorButtonContran;

  @NonNull
  public final ConstraintLayout visitorButtonContranNot;

  @NonNull
  public final ConstraintLayout visitorButtonLine;

  @NonNull
  public final ConstraintLayout visitorClSelectDevices;

  @NonNull
  public final ConstraintLayout visitorConstraint;

  @NonNull
  public final LinearLayout visitorInfoBirthdayLl;

  @NonNull
  public final TextView visitorInfoBirthdayTv;

  @NonNull
  public final LinearLayout visitorInfoHeightLl;

  @NonNull
  public final TextView visitorInfoHightTv;

  @NonNull
  public final ImageView visitorIvFemale;

  @NonNull
  public final ImageView visitorIvMale;

  @NonNull
  public final QMUIRoundButton visitorOkButton;

  @NonNull
  public final QMUIRoundButton visitorOkButtonNot;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ModuleEightVisitorModeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout visitorButtonContran,
      @NonNull ConstraintLayout visitorButtonContranNot,
      @NonNull ConstraintLayout visitorButtonLine,
      @NonNull ConstraintLayout visitorClSelectDevices,
      @NonNull ConstraintLayout visitorConstraint, @NonNull LinearLayout visitorInfoBirthdayLl,
      @NonNull TextView visitorInfoBirthdayTv, @NonNull LinearLayout visitorInfoHeightLl,
      @NonNull TextView visitorInfoHightTv, @NonNull ImageView visitorIvFemale,
      @NonNull ImageView visitorIvMale, @NonNull QMUIRoundButton visitorOkButton,
      @NonNull QMUIRoundButton visitorOkButtonNot) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvTitle = tvTitle;
    this.visitorButtonContran = visitorButtonContran;
    this.visitorButtonContranNot = visitorButtonContranNot;
    this.visitorButtonLine = visitorButtonLine;
    this.visitorClSelectDevices = visitorClSelectDevices;
    this.visitorConstraint = visitorConstraint;
    this.visitorInfoBirthdayLl = visitorInfoBirthdayLl;
    this.visitorInfoBirthdayTv = visitorInfoBirthdayTv;
    this.visitorInfoHeightLl = visitorInfoHeightLl;
    this.visitorInfoHightTv = visitorInfoHightTv;
    this.visitorIvFemale = visitorIvFemale;
    this.visitorIvMale = visitorIvMale;
    this.visitorOkButton = visitorOkButton;
    this.visitorOkButtonNot = visitorOkButtonNot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent, so the root gets no layout params from a parent and is
   * attached nowhere.
   */
  @NonNull
  public static ModuleEightVisitorModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightVisitorModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps inflating and attaching as two steps. The
    // parent's layout params still apply when a parent is given, but bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.module_eight_visitor_mode_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in a fixed order and stops at the first missing one. If both visitor_iv_female
   * and visitor_ok_button are absent, id still holds R.id.visitor_iv_female at the break, so only
   * that name is reported.
   */
  @NonNull
  public static ModuleEightVisitorModeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the exception
    // below; finishing the block normally returns from inside it.
    missingId: {
      // The root itself serves as clRoot with no id lookup, so this cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      // findViewById takes its target type from the variable, so a view with this id but of
      // another class throws ClassCastException instead of reaching the missing-view report.
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.visitor_button_contran;
      ConstraintLayout visitorButtonContran = rootView.findViewById(id);
      if (visitorButtonContran == null) {
        break missingId;
      }

      id = R.id.visitor_button_contran_not;
      ConstraintLayout visitorButtonContranNot = rootView.findViewById(id);
      if (visitorButtonContranNot == null) {
        break missingId;
      }

      id = R.id.visitor_button_line;
      ConstraintLayout visitorButtonLine = rootView.findViewById(id);
      if (visitorButtonLine == null) {
        break missingId;
      }

      id = R.id.visitor_cl_select_devices;
      ConstraintLayout visitorClSelectDevices = rootView.findViewById(id);
      if (visitorClSelectDevices == null) {
        break missingId;
      }

      id = R.id.visitor_constraint;
      ConstraintLayout visitorConstraint = rootView.findViewById(id);
      if (visitorConstraint == null) {
        break missingId;
      }

      id = R.id.visitor_info_birthday_ll;
      LinearLayout visitorInfoBirthdayLl = rootView.findViewById(id);
      if (visitorInfoBirthdayLl == null) {
        break missingId;
      }

      id = R.id.visitor_info_birthday_tv;
      TextView visitorInfoBirthdayTv = rootView.findViewById(id);
      if (visitorInfoBirthdayTv == null) {
        break missingId;
      }

      id = R.id.visitor_info_height_ll;
      LinearLayout visitorInfoHeightLl = rootView.findViewById(id);
      if (visitorInfoHeightLl == null) {
        break missingId;
      }

      id = R.id.visitor_info_hight_tv;
      TextView visitorInfoHightTv = rootView.findViewById(id);
      if (visitorInfoHightTv == null) {
        break missingId;
      }

      id = R.id.visitor_iv_female;
      ImageView visitorIvFemale = rootView.findViewById(id);
      if (visitorIvFemale == null) {
        break missingId;
      }

      id = R.id.visitor_iv_male;
      ImageView visitorIvMale = rootView.findViewById(id);
      if (visitorIvMale == null) {
        break missingId;
      }

      id = R.id.visitor_ok_button;
      QMUIRoundButton visitorOkButton = rootView.findViewById(id);
      if (visitorOkButton == null) {
        break missingId;
      }

      id = R.id.visitor_ok_button_not;
      QMUIRoundButton visitorOkButtonNot = rootView.findViewById(id);
      if (visitorOkButtonNot == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so each constructor argument is non-null.
      return new ModuleEightVisitorModeDialogBinding((ConstraintLayout) rootView, clRoot, tvTitle,
          visitorButtonContran, visitorButtonContranNot, visitorButtonLine, visitorClSelectDevices,
          visitorConstraint, visitorInfoBirthdayLl, visitorInfoBirthdayTv, visitorInfoHeightLl,
          visitorInfoHightTv, visitorIvFemale, visitorIvMale, visitorOkButton, visitorOkButtonNot);
    }
    // getResourceName turns the id saved by the failed lookup into its full resource name, which
    // the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
