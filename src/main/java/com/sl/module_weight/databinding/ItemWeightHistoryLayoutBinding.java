/*
 * Binds the weight-history row layout, whose root is a SwipeItemLayout holding three ImageViews,
 * four TextViews and a ConstraintLayout. The inflate overloads inflate the layout and delegate to
 * bind. bind resolves every child by id in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. Once built, the instance only hands out the views it found.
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
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

public final class ItemWeightHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeItemLayout rootView;

  /**
   * This field is typed as an ImageView despite its suffix, so callers must use image APIs on it,
   * not text ones.
   */
  @NonNull
  public final ImageView babyHistoryDeleteTv;

  @NonNull
  public final TextView itemHistoryBmi;

  @NonNull
  public final ImageView itemHistoryIsLeave;

  @NonNull
  public final ImageView itemHistoryIsRecord;

  @NonNull
  public final TextView itemHistoryTime;

  @NonNull
  public final TextView itemHistoryWeight;

  @NonNull
  public final ConstraintLayout itemTrendBabyWeightLl;

  @NonNull
  public final TextView tvGe;

  private ItemWeightHistoryLayoutBinding(@NonNull SwipeItemLayout rootView,
      @NonNull ImageView babyHistoryDeleteTv, @NonNull TextView itemHistoryBmi,
      @NonNull ImageView itemHistoryIsLeave, @NonNull ImageView itemHistoryIsRecord,
      @NonNull TextView itemHistoryTime, @NonNull TextView itemHistoryWeight,
      @NonNull ConstraintLayout itemTrendBabyWeightLl, @NonNull TextView tvGe) {
    this.rootView = rootView;
    this.babyHistoryDeleteTv = babyHistoryDeleteTv;
    this.itemHistoryBmi = itemHistoryBmi;
    this.itemHistoryIsLeave = itemHistoryIsLeave;
    this.itemHistoryIsRecord = itemHistoryIsRecord;
    this.itemHistoryTime = itemHistoryTime;
    this.itemHistoryWeight = itemHistoryWeight;
    this.itemTrendBabyWeightLl = itemTrendBabyWeightLl;
    this.tvGe = tvGe;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeightHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeightHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here, and attaching is a separate step. Passing
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_weight_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeightHistoryLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each findViewById, so when the code breaks out of this block, id
    // identifies exactly the view that was missing.
    missingId: {
      id = R.id.baby_history_delete_tv;
      ImageView babyHistoryDeleteTv = rootView.findViewById(id);
      if (babyHistoryDeleteTv == null) {
        break missingId;
      }

      id = R.id.item_history_bmi;
      TextView itemHistoryBmi = rootView.findViewById(id);
      if (itemHistoryBmi == null) {
        break missingId;
      }

      id = R.id.item_history_isLeave;
      ImageView itemHistoryIsLeave = rootView.findViewById(id);
      if (itemHistoryIsLeave == null) {
        break missingId;
      }

      id = R.id.item_history_isRecord;
      ImageView itemHistoryIsRecord = rootView.findViewById(id);
      if (itemHistoryIsRecord == null) {
        break missingId;
      }

      id = R.id.item_history_time;
      TextView itemHistoryTime = rootView.findViewById(id);
      if (itemHistoryTime == null) {
        break missingId;
      }

      id = R.id.item_history_weight;
      TextView itemHistoryWeight = rootView.findViewById(id);
      if (itemHistoryWeight == null) {
        break missingId;
      }

      id = R.id.item_trend_baby_weight_ll;
      ConstraintLayout itemTrendBabyWeightLl = rootView.findViewById(id);
      if (itemTrendBabyWeightLl == null) {
        break missingId;
      }

      id = R.id.tv_ge;
      TextView tvGe = rootView.findViewById(id);
      if (tvGe == null) {
        break missingId;
      }

      // The root must be a SwipeItemLayout, or this cast throws ClassCastException even after all
      // eight lookups succeed.
      return new ItemWeightHistoryLayoutBinding((SwipeItemLayout) rootView, babyHistoryDeleteTv,
          itemHistoryBmi, itemHistoryIsLeave, itemHistoryIsRecord, itemHistoryTime,
          itemHistoryWeight, itemTrendBabyWeightLl, tvGe);
    }
    // Example: if tv_ge alone is missing, the other seven lookups succeed, id is R.id.tv_ge at the
    // break, and that id's full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
