/*
 * Inflates or binds the layout module_eight_adapter_item_data_conflict_layout and holds typed
 * references to eight of its child views plus its SwipeItemLayout root. Both inflate overloads end
 * in bind, and callers can also call bind directly on a view already inflated from that layout.
 * bind resolves every child by id and only then calls the private constructor, so a constructed
 * binding never holds a null field. The fields are final and set once at construction, and the
 * class keeps no other state.
 */
package com.sl.module_eight_electrode.databinding;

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

import com.sl.module_eight_electrode.R;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

public final class ModuleEightAdapterItemDataConflictLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * SwipeItemLayout.
   */
  @NonNull
  private final SwipeItemLayout rootView;

  @NonNull
  public final CheckBox chbDataConflictItem;

  @NonNull
  public final TextView claimConflictTv;

  @NonNull
  public final TextView itemConflictBmi;

  @NonNull
  public final ConstraintLayout itemConflictDataCl;

  @NonNull
  public final ImageView itemConflictDataDeleteIv;

  @NonNull
  public final TextView itemConflictDate;

  @NonNull
  public final TextView itemConflictWeight;

  @NonNull
  public final TextView weightUnitTv;

  private ModuleEightAdapterItemDataConflictLayoutBinding(@NonNull SwipeItemLayout rootView,
      @NonNull CheckBox chbDataConflictItem, @NonNull TextView claimConflictTv,
      @NonNull TextView itemConflictBmi, @NonNull ConstraintLayout itemConflictDataCl,
      @NonNull ImageView itemConflictDataDeleteIv, @NonNull TextView itemConflictDate,
      @NonNull TextView itemConflictWeight, @NonNull TextView weightUnitTv) {
    this.rootView = rootView;
    this.chbDataConflictItem = chbDataConflictItem;
    this.claimConflictTv = claimConflictTv;
    this.itemConflictBmi = itemConflictBmi;
    this.itemConflictDataCl = itemConflictDataCl;
    this.itemConflictDataDeleteIv = itemConflictDataDeleteIv;
    this.itemConflictDate = itemConflictDate;
    this.itemConflictWeight = itemConflictWeight;
    this.weightUnitTv = weightUnitTv;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEightAdapterItemDataConflictLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightAdapterItemDataConflictLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view, so the addView below is the one place attachment happens;
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.module_eight_adapter_item_data_conflict_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightAdapterItemDataConflictLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each successful lookup falls through to the return; a null result breaks out of this block
    // with id left at the id that failed, which the code after the block turns into the error
    // message.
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

      id = R.id.item_conflict_bmi;
      TextView itemConflictBmi = rootView.findViewById(id);
      if (itemConflictBmi == null) {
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

      // The cast requires the layout's root to be a SwipeItemLayout; any other root type throws
      // ClassCastException here, after all eight child lookups have succeeded.
      return new ModuleEightAdapterItemDataConflictLayoutBinding((SwipeItemLayout) rootView,
          chbDataConflictItem, claimConflictTv, itemConflictBmi, itemConflictDataCl,
          itemConflictDataDeleteIv, itemConflictDate, itemConflictWeight, weightUnitTv);
    }
    // getResourceName gives the full package:type/entry name of the int id, so a missing checkbox
    // is reported with its chb_data_conflict_item entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
