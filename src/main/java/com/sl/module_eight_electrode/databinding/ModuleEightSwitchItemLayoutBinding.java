/*
 * Holds typed references to the views of a list item layout whose root is a SwipeItemLayout. The
 * item has two ImageViews, a RoundLinearLayout, a list image and a list text. Callers can inflate
 * the layout through either inflate overload, or pass an existing tree to bind. Both paths end in
 * bind, which finds each child by id and stops at the first missing one with an exception naming
 * it. The root is exposed both by getRoot and as switchItemMemberManageLayout, which refer to the
 * same view.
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

/**
 * Instances come only from bind through the private constructor, so a binding never exists with a
 * null field.
 */
public final class ModuleEightSwitchItemLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeItemLayout rootView;

  @NonNull
  public final ImageView eightCheckBoxNoIv;

  @NonNull
  public final ImageView eightCheckBoxYesIv;

  @NonNull
  public final RoundLinearLayout switchItemMemberLayout;

  @NonNull
  public final SwipeItemLayout switchItemMemberManageLayout;

  @NonNull
  public final ImageView switchMemberListIv;

  @NonNull
  public final TextView switchMemberListTv;

  private ModuleEightSwitchItemLayoutBinding(@NonNull SwipeItemLayout rootView,
      @NonNull ImageView eightCheckBoxNoIv, @NonNull ImageView eightCheckBoxYesIv,
      @NonNull RoundLinearLayout switchItemMemberLayout,
      @NonNull SwipeItemLayout switchItemMemberManageLayout, @NonNull ImageView switchMemberListIv,
      @NonNull TextView switchMemberListTv) {
    this.rootView = rootView;
    this.eightCheckBoxNoIv = eightCheckBoxNoIv;
    this.eightCheckBoxYesIv = eightCheckBoxYesIv;
    this.switchItemMemberLayout = switchItemMemberLayout;
    this.switchItemMemberManageLayout = switchItemMemberManageLayout;
    this.switchMemberListIv = switchMemberListIv;
    this.switchMemberListTv = switchMemberListTv;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEightSwitchItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the item root gets no layout params from a container; the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightSwitchItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching is done separately below,
    // so with a null parent the root is inflated without container params.
    View root = inflater.inflate(R.layout.module_eight_switch_item_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightSwitchItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the written order. A break leaves this block with id still holding the id of
    // the view that was not found, and the code after the block reports that id. For example, if
    // both eight_check_box_yes_iv and switch_member_list_tv are absent, only
    // eight_check_box_yes_iv is named.
    missingId: {
      id = R.id.eight_check_box_no_iv;
      ImageView eightCheckBoxNoIv = rootView.findViewById(id);
      if (eightCheckBoxNoIv == null) {
        break missingId;
      }

      id = R.id.eight_check_box_yes_iv;
      ImageView eightCheckBoxYesIv = rootView.findViewById(id);
      if (eightCheckBoxYesIv == null) {
        break missingId;
      }

      id = R.id.switch_item_member_layout;
      RoundLinearLayout switchItemMemberLayout = rootView.findViewById(id);
      if (switchItemMemberLayout == null) {
        break missingId;
      }

      // The root is this field's view, so it is cast instead of looked up. A root that is not a
      // SwipeItemLayout throws ClassCastException here, after the first three lookups have passed.
      SwipeItemLayout switchItemMemberManageLayout = (SwipeItemLayout) rootView;

      id = R.id.switch_member_list_iv;
      ImageView switchMemberListIv = rootView.findViewById(id);
      if (switchMemberListIv == null) {
        break missingId;
      }

      id = R.id.switch_member_list_tv;
      TextView switchMemberListTv = rootView.findViewById(id);
      if (switchMemberListTv == null) {
        break missingId;
      }

      return new ModuleEightSwitchItemLayoutBinding((SwipeItemLayout) rootView, eightCheckBoxNoIv,
          eightCheckBoxYesIv, switchItemMemberLayout, switchItemMemberManageLayout,
          switchMemberListIv, switchMemberListTv);
    }
    // Reached only through a break. getResourceName converts the failing id to its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
