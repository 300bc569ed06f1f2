/*
 * Binds the height options picker layout, which has three WheelView columns, submit and cancel
 * buttons and a title. Either inflate method builds
 * R.layout.module_eight_visitor_pickerview_options_height and passes the tree to bind. bind finds
 * each required child by id and hands them all to the private constructor. The root LinearLayout
 * also serves as pickerViewLl, and a missing child makes bind throw with that child's resource
 * name instead of returning a partial binding.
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
 * Each field is final, set once by the constructor, and refers into the one inflated tree.
 */
public final class ModuleEightVisitorPickerviewOptionsHeightBinding implements ViewBinding {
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

  private ModuleEightVisitorPickerviewOptionsHeightBinding(@NonNull LinearLayout rootView,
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
  public static ModuleEightVisitorPickerviewOptionsHeightBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightVisitorPickerviewOptionsHeightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout's own root; attaching, when asked for, is
    // done separately by addView.
    View root = inflater.inflate(R.layout.module_eight_visitor_pickerview_options_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and the first null stops them. When several ids are absent, only
   * the earliest in this order is named in the exception, for example btnCancel before options3.
   */
  @NonNull
  public static ModuleEightVisitorPickerviewOptionsHeightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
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

      // pickerViewLl is the root itself, taken by cast and not by id, so it cannot trigger the
      // missing-view path; a root of another type throws ClassCastException here.
      LinearLayout pickerViewLl = (LinearLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every argument is non-null here because each lookup above passed its null check.
      return new ModuleEightVisitorPickerviewOptionsHeightBinding((LinearLayout) rootView,
          btnCancel, btnSubmit, options1, options2, options3, optionsLl, optionspicker,
          pickerViewLl, tvTitle);
    }
    // id still holds the value from the lookup that failed, and getResourceName turns it into the
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
