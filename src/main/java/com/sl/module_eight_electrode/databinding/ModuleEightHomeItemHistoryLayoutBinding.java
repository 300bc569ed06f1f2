/*
 * Inflates and binds the history row layout whose root is a ConstraintLayout, exposing the root
 * and six child views as final fields so callers skip repeated findViewById calls. Both inflate
 * overloads end in bind. bind looks up each required id under the root in a fixed order. It either
 * builds the holder through the private constructor or throws, naming the first id it could not
 * find. The holder keeps no other state and is fully set once constructed.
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

public final class ModuleEightHomeItemHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same object as root: bind casts the root view itself into this field rather than looking up a
   * child id.
   */
  @NonNull
  public final ConstraintLayout homeHistoryCl;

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

  @NonNull
  public final TextView tvGe;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private ModuleEightHomeItemHistoryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout homeHistoryCl, @NonNull TextView itemHistoryFatPercentage,
      @NonNull ImageView itemHistoryIsLeave, @NonNull ImageView itemHistoryIsRecord,
      @NonNull TextView itemHistoryTime, @NonNull TextView itemHistoryWeight,
      @NonNull TextView tvGe) {
    this.root = rootView;
    this.homeHistoryCl = homeHistoryCl;
    this.itemHistoryFatPercentage = itemHistoryFatPercentage;
    this.itemHistoryIsLeave = itemHistoryIsLeave;
    this.itemHistoryIsRecord = itemHistoryIsRecord;
    this.itemHistoryTime = itemHistoryTime;
    this.itemHistoryWeight = itemHistoryWeight;
    this.tvGe = tvGe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleEightHomeItemHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only to supply layout parameters. The view itself is
   * added when attachToParent is true, so a true flag needs a non-null parent.
   */
  @NonNull
  public static ModuleEightHomeItemHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_eight_home_item_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightHomeItemHistoryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Casting the root up front means a root that is not a ConstraintLayout fails with
      // ClassCastException before any child lookup runs.
      ConstraintLayout homeHistoryCl = (ConstraintLayout) rootView;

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

      id = R.id.tv_ge;
      TextView tvGe = rootView.findViewById(id);
      if (tvGe == null) {
        break missingId;
      }

      return new ModuleEightHomeItemHistoryLayoutBinding((ConstraintLayout) rootView, homeHistoryCl,
          itemHistoryFatPercentage, itemHistoryIsLeave, itemHistoryIsRecord, itemHistoryTime,
          itemHistoryWeight, tvGe);
    }
    // Reached only through a break, with id still holding the last id tried. For example, if the
    // time and weight views are both absent, the message names item_history_time, the earlier
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
