/*
 * Binds the item_data_balance_history_layout views, a LinearLayout and four TextViews, to final
 * fields under a SwipeItemLayout root. inflate inflates the layout and passes its root to bind.
 * bind looks up the five views by id in order and returns a binding only if all are found;
 * otherwise it throws, naming the first missing id.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sl.module_weight.R;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

public final class ItemDataBalanceHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeItemLayout rootView;

  @NonNull
  public final TextView levelHighTv;

  @NonNull
  public final TextView levelLowTv;

  @NonNull
  public final TextView levelMidTv;

  @NonNull
  public final LinearLayout linearTitleContent;

  @NonNull
  public final TextView recordDateTv;

  private ItemDataBalanceHistoryLayoutBinding(@NonNull SwipeItemLayout rootView,
      @NonNull TextView levelHighTv, @NonNull TextView levelLowTv, @NonNull TextView levelMidTv,
      @NonNull LinearLayout linearTitleContent, @NonNull TextView recordDateTv) {
    this.rootView = rootView;
    this.levelHighTv = levelHighTv;
    this.levelLowTv = levelLowTv;
    this.levelMidTv = levelMidTv;
    this.linearTitleContent = linearTitleContent;
    this.recordDateTv = recordDateTv;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataBalanceHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent layout params and stays detached until a
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataBalanceHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below adds the root, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_data_balance_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataBalanceHistoryLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.level_high_tv;
      TextView levelHighTv = (TextView) rootView.findViewById(id);
      if (levelHighTv == null) {
        break missingId;
      }

      id = R.id.level_low_tv;
      TextView levelLowTv = (TextView) rootView.findViewById(id);
      if (levelLowTv == null) {
        break missingId;
      }

      id = R.id.level_mid_tv;
      TextView levelMidTv = (TextView) rootView.findViewById(id);
      if (levelMidTv == null) {
        break missingId;
      }

      id = R.id.linear_title_content;
      // The cast throws ClassCastException if the view with this id is not a LinearLayout.
      LinearLayout linearTitleContent = (LinearLayout) rootView.findViewById(id);
      if (linearTitleContent == null) {
        break missingId;
      }

      id = R.id.recordDate_tv;
      TextView recordDateTv = (TextView) rootView.findViewById(id);
      if (recordDateTv == null) {
        break missingId;
      }

      // The SwipeItemLayout cast throws ClassCastException if the top view is of another class,
      // even after all lookups succeed.
      return new ItemDataBalanceHistoryLayoutBinding((SwipeItemLayout) rootView, levelHighTv,
          levelLowTv, levelMidTv, linearTitleContent, recordDateTv);
    }
    // For example, a missing recordDate_tv leaves id at R.id.recordDate_tv, the last value
    // assigned, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
