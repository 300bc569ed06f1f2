/*
 * Binds the visitor_mode_dialog layout: the inflate methods build the view tree and pass its root
 * to bind, which finds fourteen descendant views by id, among them the title, birthday and height
 * rows with their text views, male and female icons, and two QMUIRoundButton buttons. Lookups run
 * in a fixed order and the first null result ends binding with an exception naming that id, so a
 * built instance holds only non-null views. The root ConstraintLayout is kept both as root and as
 * rootLayout, giving sixteen view fields in total.
 */
package com.sl.module_weight.databinding;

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
import com.sl.module_weight.R;

public final class VisitorModeDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to rootLayout, since bind passes the cast root view for
   * both.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout buttonContranLayout;

  @NonNull
  public final ConstraintLayout buttonContranNotLayout;

  @NonNull
  public final ConstraintLayout buttonLineLayout;

  @NonNull
  public final ConstraintLayout selectDevicesLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout birthdayLayout;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final LinearLayout heightLayout;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final ImageView femaleIcon;

  @NonNull
  public final ImageView maleIcon;

  @NonNull
  public final QMUIRoundButton okButton;

  @NonNull
  public final QMUIRoundButton okButtonNot;

  /**
   * Private, so instances come only from bind, which has null-checked every view passed in; the
   * argument order must match the field assignments below, since several parameters share a type
   * and a swap would still compile.
   */
  private VisitorModeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout visitorButtonContran,
      @NonNull ConstraintLayout visitorButtonContranNot,
      @NonNull ConstraintLayout visitorButtonLine,
      @NonNull ConstraintLayout visitorClSelectDevices, @NonNull ConstraintLayout visitorConstraint,
      @NonNull LinearLayout visitorInfoBirthdayLl, @NonNull TextView visitorInfoBirthdayTv,
      @NonNull LinearLayout visitorInfoHeightLl, @NonNull TextView visitorInfoHightTv,
      @NonNull ImageView visitorIvFemale, @NonNull ImageView visitorIvMale,
      @NonNull QMUIRoundButton visitorOkButton, @NonNull QMUIRoundButton visitorOkButtonNot) {
    this.root = rootView;
    this.rootLayout = clRoot;
    this.titleText = tvTitle;
    this.buttonContranLayout = visitorButtonContran;
    this.buttonContranNotLayout = visitorButtonContranNot;
    this.buttonLineLayout = visitorButtonLine;
    this.selectDevicesLayout = visitorClSelectDevices;
    this.constraintLayout = visitorConstraint;
    this.birthdayLayout = visitorInfoBirthdayLl;
    this.birthdayText = visitorInfoBirthdayTv;
    this.heightLayout = visitorInfoHeightLl;
    this.heightText = visitorInfoHightTv;
    this.femaleIcon = visitorIvFemale;
    this.maleIcon = visitorIvMale;
    this.okButton = visitorOkButton;
    this.okButtonNot = visitorOkButtonNot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VisitorModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent returns a detached root without container layout params; the caller must
    // attach it, for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, with attachment left to the addView call below;
    // attachToParent set to true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.visitor_mode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorModeDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    missingId: {
      // The root is this view, so it is cast rather than found; because the cast comes first, a
      // root of the wrong type throws ClassCastException before any lookup runs.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // findViewById also matches the root itself and searches all descendants; the first view
      // carrying this id is returned, and a view of another type fails the implicit cast.
      id = R.id.tv_title;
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

      // Each of the birthday and height rows binds its container and its text view separately, so
      // both must carry ids in the layout.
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
      // QMUIRoundButton comes from the QMUI library; a view with this id of any other type fails
      // the implicit cast with ClassCastException instead of reaching the null check.
      QMUIRoundButton visitorOkButton = rootView.findViewById(id);
      if (visitorOkButton == null) {
        break missingId;
      }

      id = R.id.visitor_ok_button_not;
      QMUIRoundButton visitorOkButtonNot = rootView.findViewById(id);
      if (visitorOkButtonNot == null) {
        break missingId;
      }

      return new VisitorModeDialogBinding((ConstraintLayout) rootView, clRoot, tvTitle,
          visitorButtonContran, visitorButtonContranNot, visitorButtonLine, visitorClSelectDevices,
          visitorConstraint, visitorInfoBirthdayLl, visitorInfoBirthdayTv, visitorInfoHeightLl,
          visitorInfoHightTv, visitorIvFemale, visitorIvMale, visitorOkButton, visitorOkButtonNot);
    }
    // Reached only by a break, so id holds the first of the fourteen lookups that came back null;
    // ids later in the order are never checked, and only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
