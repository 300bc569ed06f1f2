/*
 * Binds the pickerview_options_weight layout to typed fields: either inflate method builds the
 * view tree from that layout and passes its root to bind, which finds the cancel and submit
 * buttons, three WheelViews, the title text and two inner LinearLayouts by id. bind checks the
 * lookups in a fixed order and throws on the first id it cannot find, so a constructed instance
 * never holds a null view. The root LinearLayout is stored twice, as root and as pickerViewLayout.
 */
package com.sl.module_weight.databinding;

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
import com.sl.module_weight.R;

public final class PickerviewOptionsWeightBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as pickerViewLayout because bind passes the cast
   * root view for both.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final WheelView option1View;

  @NonNull
  public final WheelView option2View;

  @NonNull
  public final WheelView option3View;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final LinearLayout optionsPicker;

  @NonNull
  public final LinearLayout pickerViewLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so the only way to get an instance is through bind, which has already null-checked
   * every argument it passes here.
   */
  private PickerviewOptionsWeightBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull WheelView options1, @NonNull WheelView options2,
      @NonNull WheelView options3, @NonNull LinearLayout optionsLl,
      @NonNull LinearLayout optionspicker, @NonNull LinearLayout pickerViewLl,
      @NonNull TextView tvTitle) {
    this.root = rootView;
    this.cancelButton = btnCancel;
    this.submitButton = btnSubmit;
    this.option1View = options1;
    this.option2View = options2;
    this.option3View = options3;
    this.optionsLayout = optionsLl;
    this.optionsPicker = optionspicker;
    this.pickerViewLayout = pickerViewLl;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PickerviewOptionsWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is left detached; the
    // caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerviewOptionsWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root; attachment
    // stays false here and is done by addView below. Passing attachToParent as true with a null
    // parent therefore fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.pickerview_options_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerviewOptionsWeightBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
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

      // The root view is itself this layout, so it is cast rather than looked up and can never
      // trigger the missing-id error; a root that is not a LinearLayout throws ClassCastException
      // instead.
      LinearLayout pickerViewLl = (LinearLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PickerviewOptionsWeightBinding((LinearLayout) rootView, btnCancel, btnSubmit,
          options1, options2, options3, optionsLl, optionspicker, pickerViewLl, tvTitle);
    }
    // Reached only through a break, with id holding the first lookup that returned null;
    // getResourceName turns it into the readable package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
