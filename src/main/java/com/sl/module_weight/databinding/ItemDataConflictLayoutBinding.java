/*
 * Holds direct references to the views of the data-conflict row layout, whose root is a
 * SwipeItemLayout. Callers either call an inflate overload, which creates the view tree and hands
 * it to bind, or call bind on a view that is already inflated. bind looks up each required child
 * once by id and stops at the first one that is absent. The fields are final, so an adapter can
 * keep one instance per row and read the checkbox, the texts and the delete icon without further
 * lookups.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sl.module_weight.R;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

public final class ItemDataConflictLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeItemLayout rootView;

  @NonNull
  public final CheckBox chbDataConflictItem;

  @NonNull
  public final TextView claimConflictTv;

  @NonNull
  public final ConstraintLayout itemConflictDataCl;

  @NonNull
  public final ImageView itemConflictDataDeleteIv;

  @NonNull
  public final TextView itemConflictDate;

  @NonNull
  public final TextView itemConflictTime;

  @NonNull
  public final TextView itemConflictWeight;

  @NonNull
  public final TextView weightUnitTv;

  private ItemDataConflictLayoutBinding(@NonNull SwipeItemLayout rootView,
      @NonNull CheckBox chbDataConflictItem, @NonNull TextView claimConflictTv,
      @NonNull ConstraintLayout itemConflictDataCl, @NonNull ImageView itemConflictDataDeleteIv,
      @NonNull TextView itemConflictDate, @NonNull TextView itemConflictTime,
      @NonNull TextView itemConflictWeight, @NonNull TextView weightUnitTv) {
    this.rootView = rootView;
    this.chbDataConflictItem = chbDataConflictItem;
    this.claimConflictTv = claimConflictTv;
    this.itemConflictDataCl = itemConflictDataCl;
    this.itemConflictDataDeleteIv = itemConflictDataDeleteIv;
    this.itemConflictDate = itemConflictDate;
    this.itemConflictTime = itemConflictTime;
    this.itemConflictWeight = itemConflictWeight;
    this.weightUnitTv = weightUnitTv;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataConflictLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataConflictLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout parameters and
    // attaching happens separately below. If attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_data_conflict_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataConflictLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Because id is
    // assigned before each lookup, it always holds the id that failed, so the message names the
    // first missing view in this order.
    missingId: {
      id = R.id.chb_data_conflict_item;
      CheckBox chbDataConflictItem = rootView.findViewById(id);
      if (chbDataConflictItem == null) {
        break missingId;
      }

      id = R.id.claim_conflict_tv;
      TextView claimConflictTv = rootView.findViewById(id);
      if (claimConflictTv == null) {
        break missingId;
      }

      id = R.id.item_conflict_data_cl;
      ConstraintLayout itemConflictDataCl = rootView.findViewById(id);
      if (itemConflictDataCl == null) {
        break missingId;
      }

      id = R.id.item_conflict_data_delete_iv;
      ImageView itemConflictDataDeleteIv = rootView.findViewById(id);
      if (itemConflictDataDeleteIv == null) {
        break missingId;
      }

      id = R.id.item_conflict_date;
      TextView itemConflictDate = rootView.findViewById(id);
      if (itemConflictDate == null) {
        break missingId;
      }

      id = R.id.item_conflict_time;
      TextView itemConflictTime = rootView.findViewById(id);
      if (itemConflictTime == null) {
        break missingId;
      }

      id = R.id.item_conflict_weight;
      TextView itemConflictWeight = rootView.findViewById(id);
      if (itemConflictWeight == null) {
        break missingId;
      }

      id = R.id.weightUnit_tv;
      TextView weightUnitTv = rootView.findViewById(id);
      if (weightUnitTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a SwipeItemLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new ItemDataConflictLayoutBinding((SwipeItemLayout) rootView, chbDataConflictItem,
          claimConflictTv, itemConflictDataCl, itemConflictDataDeleteIv, itemConflictDate,
          itemConflictTime, itemConflictWeight, weightUnitTv);
    }
    // Example: if claim_conflict_tv is absent, id still equals R.id.claim_conflict_tv.
    // getResourceName then returns its full "package:id/claim_conflict_tv" name, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
