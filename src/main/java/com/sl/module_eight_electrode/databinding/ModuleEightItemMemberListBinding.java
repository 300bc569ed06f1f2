/*
 * Inflates and binds a member list row whose root is a SwipeItemLayout, holding its text, image
 * and layout children in final fields. inflate builds the view tree and hands it to bind. bind
 * resolves each id in turn and constructs the holder only once all are found; otherwise it throws
 * with the resource name of the first missing id. The root is stored twice, as root and as
 * itemMemberManageLayout, since both come from the same view.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sl.module_eight_electrode.R;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

public final class ModuleEightItemMemberListBinding implements ViewBinding {
  @NonNull
  private final SwipeItemLayout root;

  @NonNull
  public final TextView itemMemberDeleteTv;

  @NonNull
  public final RoundLinearLayout itemMemberLayout;

  /**
   * Not a child lookup: this refers to the same SwipeItemLayout instance that getRoot returns.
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

  /**
   * Private, so a holder exists only after bind has confirmed every view is present.
   */
  private ModuleEightItemMemberListBinding(@NonNull SwipeItemLayout rootView,
      @NonNull TextView itemMemberDeleteTv, @NonNull RoundLinearLayout itemMemberLayout,
      @NonNull SwipeItemLayout itemMemberManageLayout, @NonNull TextView masterUserUnBindTv,
      @NonNull ImageView meDataBtnMoreIv, @NonNull ImageView memberListIv,
      @NonNull TextView memberListTv) {
    this.root = rootView;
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
    return root;
  }

  @NonNull
  public static ModuleEightItemMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightItemMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout parameters but the inflater does not attach, so the view is added
    // at most once, by the explicit addView below.
    View root = inflater.inflate(R.layout.module_eight_item_member_list, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightItemMemberListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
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

      // The root is cast midway through the lookups. A root of another type therefore throws
      // ClassCastException only after the delete text and RoundLinearLayout ids were found.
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

      // Casts the same root again, so the root field and itemMemberManageLayout alias one view.
      return new ModuleEightItemMemberListBinding((SwipeItemLayout) rootView, itemMemberDeleteTv,
          itemMemberLayout, itemMemberManageLayout, masterUserUnBindTv, meDataBtnMoreIv,
          memberListIv, memberListTv);
    }
    // Only a break reaches here; id names the first lookup that came back null, turned into its
    // package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
