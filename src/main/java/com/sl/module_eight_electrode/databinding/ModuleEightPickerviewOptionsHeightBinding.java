/*
 * Holds typed references to the views of a picker layout: a title, cancel and submit buttons,
 * three WheelView columns and two inner LinearLayout containers. There are two ways in. Callers
 * can inflate the layout through either inflate overload, or pass an already inflated tree to
 * bind. Both paths end in bind, which finds each view by id and fails with the resource name of
 * the first one it cannot find. The root LinearLayout is held twice: as the private root returned
 * by getRoot and as the public pickerViewLl field.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bigkoo.pickerview.lib.WheelView;
import com.sl.module_eight_electrode.R;

/**
 * Only bind calls the private constructor, and only after every lookup has succeeded, so no field
 * of a live instance is null.
 */
public final class ModuleEightPickerviewOptionsHeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final WheelView options1;

  @NonNull
  public final WheelView options2;

  @NonNull
  public final WheelView options3;

  @NonNull
  public final LinearLayout optionsLl;

  @NonNull
  public final LinearLayout optionspicker;

  @NonNull
  public final LinearLayout pickerViewLl;

  @NonNull
  public final TextView tvTitle;

  private ModuleEightPickerviewOptionsHeightBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSubmit, @NonNull WheelView options1,
      @NonNull WheelView options2, @NonNull WheelView options3, @NonNull LinearLayout optionsLl,
      @NonNull LinearLayout optionspicker, @NonNull LinearLayout pickerViewLl,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
    this.optionsLl = optionsLl;
    this.optionspicker = optionspicker;
    this.pickerViewLl = pickerViewLl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEightPickerviewOptionsHeightBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container; the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightPickerviewOptionsHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it. Attaching is always
    // left to the addView below, so both the attach and no-attach cases share one inflate call.
    View root = inflater.inflate(R.layout.module_eight_pickerview_options_height, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightPickerviewOptionsHeightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block while id still holds the id just
    // searched. The code after the block therefore reports exactly that view. Reaching the return
    // means every lookup succeeded.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.options1;
      WheelView options1 = rootView.findViewById(id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView options2 = rootView.findViewById(id);
      if (options2 == null) {
        break missingId;
      }

      id = R.id.options3;
      WheelView options3 = rootView.findViewById(id);
      if (options3 == null) {
        break missingId;
      }

      id = R.id.options_ll;
      LinearLayout optionsLl = rootView.findViewById(id);
      if (optionsLl == null) {
        break missingId;
      }

      id = R.id.optionspicker;
      LinearLayout optionspicker = rootView.findViewById(id);
      if (optionspicker == null) {
        break missingId;
      }

      // This field has no lookup because the root itself is the view, so it is cast directly. A
      // root that is not a LinearLayout throws ClassCastException instead of the missing-view
      // exception.
      LinearLayout pickerViewLl = (LinearLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ModuleEightPickerviewOptionsHeightBinding((LinearLayout) rootView, btnCancel,
          btnSubmit, options1, options2, options3, optionsLl, optionspicker, pickerViewLl, tvTitle);
    }
    // Only reached through a break. getResourceName turns the numeric id into its readable
    // resource name. For example, if tvTitle is absent, the message ends with the name of
    // R.id.tvTitle rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
