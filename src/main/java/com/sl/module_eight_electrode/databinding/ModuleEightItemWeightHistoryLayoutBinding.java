/*
 * Inflates and binds a swipeable weight history row, exposing nine child views under a
 * SwipeItemLayout root. Its lookups reuse the item_history_* and tv_ge ids that the home history
 * row holder resolves, so both layouts carry those views. This one adds a delete image, a detail
 * FrameLayout and a ConstraintLayout container. bind walks the ids in declaration order and stops
 * at the first absent one, throwing with its resource name; otherwise the private constructor
 * stores every view and the root.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sl.module_eight_electrode.R;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

public final class ModuleEightItemWeightHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeItemLayout root;

  /**
   * Holds an ImageView whatever its name says. bind assigns the typed findViewById result, so a
   * layout that puts a different widget type under this id fails with ClassCastException at bind
   * time.
   */
  @NonNull
  public final ImageView babyHistoryDeleteTv;

  @NonNull
  public final FrameLayout babyHistoryDetailFl;

  @NonNull
  public final TextView itemHistoryFatPercentage;

  @NonNull
  public final ImageView itemHistoryIsLeave;

  @NonNull
  public final ImageView itemHistoryIsRecord;

  @NonNull
  public final TextView itemHistoryTime;

  @NonNull
  public final TextView itemHistoryWeight;

  /**
   * Typed as ConstraintLayout; the same typed-lookup rule applies if the layout changes this
   * view's class.
   */
  @NonNull
  public final ConstraintLayout itemTrendBabyWeightLl;

  @NonNull
  public final TextView tvGe;

  /**
   * Takes the views in the same order bind resolves them, after the root; private so callers go
   * through bind.
   */
  private ModuleEightItemWeightHistoryLayoutBinding(@NonNull SwipeItemLayout rootView,
      @NonNull ImageView babyHistoryDeleteTv, @NonNull FrameLayout babyHistoryDetailFl,
      @NonNull TextView itemHistoryFatPercentage, @NonNull ImageView itemHistoryIsLeave,
      @NonNull ImageView itemHistoryIsRecord, @NonNull TextView itemHistoryTime,
      @NonNull TextView itemHistoryWeight, @NonNull ConstraintLayout itemTrendBabyWeightLl,
      @NonNull TextView tvGe) {
    this.root = rootView;
    this.babyHistoryDeleteTv = babyHistoryDeleteTv;
    this.babyHistoryDetailFl = babyHistoryDetailFl;
    this.itemHistoryFatPercentage = itemHistoryFatPercentage;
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
    return root;
  }

  /**
   * Passes no parent, so the inflated root gets no layout parameters from a container until it is
   * added somewhere.
   */
  @NonNull
  public static ModuleEightItemWeightHistoryLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightItemWeightHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_eight_item_weight_history_layout, parent, false);
    // Attachment is done here rather than by the inflater, so a true flag requires a non-null
    // parent or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightItemWeightHistoryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id left at the failing id, skipping
    // construction entirely.
    missingId: {
      id = R.id.baby_history_delete_tv;
      ImageView babyHistoryDeleteTv = rootView.findViewById(id);
      if (babyHistoryDeleteTv == null) {
        break missingId;
      }

      id = R.id.baby_history_detail_fl;
      FrameLayout babyHistoryDetailFl = rootView.findViewById(id);
      if (babyHistoryDetailFl == null) {
        break missingId;
      }

      id = R.id.item_history_fatPercentage;
      TextView itemHistoryFatPercentage = rootView.findViewById(id);
      if (itemHistoryFatPercentage == null) {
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

      // The root is cast only here, after all nine lookups succeed, so a root that is not a
      // SwipeItemLayout throws ClassCastException rather than the missing-view error.
      return new ModuleEightItemWeightHistoryLayoutBinding((SwipeItemLayout) rootView,
          babyHistoryDeleteTv, babyHistoryDetailFl, itemHistoryFatPercentage, itemHistoryIsLeave,
          itemHistoryIsRecord, itemHistoryTime, itemHistoryWeight, itemTrendBabyWeightLl, tvGe);
    }
    // Converts the failing int id to its package-qualified resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
