/*
 * Binds the member list row layout, a SwipeItemLayout that holds a RoundLinearLayout, two
 * ImageViews and three TextViews. The inflate overloads build the view tree and pass it to bind,
 * which resolves each required child by id and stores the results in final fields. A missing child
 * aborts with a NullPointerException that names its id. itemMemberManageLayout and getRoot both
 * refer to the root view itself.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sl.module_weight.R;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

public final class ItemMemberListBinding implements ViewBinding {
  @NonNull
  private final SwipeItemLayout rootView;

  @NonNull
  public final TextView itemMemberDeleteTv;

  @NonNull
  public final RoundLinearLayout itemMemberLayout;

  /**
   * This is the same object as rootView: bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final SwipeItemLayout itemMemberManageLayout;

  @NonNull
  public final TextView masterUserUnBindTv;

  @NonNull
  public final ImageView meDataBtnMoreIv;

  @NonNull
  public final ImageView memberListIv;

  @NonNull
  public final TextView memberListTv;

  private ItemMemberListBinding(@NonNull SwipeItemLayout rootView,
      @NonNull TextView itemMemberDeleteTv, @NonNull RoundLinearLayout itemMemberLayout,
      @NonNull SwipeItemLayout itemMemberManageLayout, @NonNull TextView masterUserUnBindTv,
      @NonNull ImageView meDataBtnMoreIv, @NonNull ImageView memberListIv,
      @NonNull TextView memberListTv) {
    this.rootView = rootView;
    this.itemMemberDeleteTv = itemMemberDeleteTv;
    this.itemMemberLayout = itemMemberLayout;
    this.itemMemberManageLayout = itemMemberManageLayout;
    this.masterUserUnBindTv = masterUserUnBindTv;
    this.meDataBtnMoreIv = meDataBtnMoreIv;
    this.memberListIv = memberListIv;
    this.memberListTv = memberListTv;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. With attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id that was searched,
    // so the error path can name it.
    missingId: {
      id = R.id.item_member_delete_tv;
      TextView itemMemberDeleteTv = rootView.findViewById(id);
      if (itemMemberDeleteTv == null) {
        break missingId;
      }

      id = R.id.item_member_layout;
      RoundLinearLayout itemMemberLayout = rootView.findViewById(id);
      if (itemMemberLayout == null) {
        break missingId;
      }

      // This value is taken from the root with no findViewById call, so it can never trigger the
      // missing-id path. The cast throws ClassCastException if the root is not a SwipeItemLayout.
      SwipeItemLayout itemMemberManageLayout = (SwipeItemLayout) rootView;

      id = R.id.masterUser_unBind_tv;
      TextView masterUserUnBindTv = rootView.findViewById(id);
      if (masterUserUnBindTv == null) {
        break missingId;
      }

      id = R.id.me_data_btn_more_iv;
      ImageView meDataBtnMoreIv = rootView.findViewById(id);
      if (meDataBtnMoreIv == null) {
        break missingId;
      }

      id = R.id.member_list_iv;
      ImageView memberListIv = rootView.findViewById(id);
      if (memberListIv == null) {
        break missingId;
      }

      id = R.id.member_list_tv;
      TextView memberListTv = rootView.findViewById(id);
      if (memberListTv == null) {
        break missingId;
      }

      return new ItemMemberListBinding((SwipeItemLayout) rootView, itemMemberDeleteTv,
          itemMemberLayout, itemMemberManageLayout, masterUserUnBindTv, meDataBtnMoreIv,
          memberListIv, memberListTv);
    }
    // Example: if masterUser_unBind_tv is missing, the message ends with that id's full resource
    // name, as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
