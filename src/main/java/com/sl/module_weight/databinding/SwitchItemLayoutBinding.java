/*
 * Binds the switch_item_layout row: the inflate methods build the view tree and hand its root to
 * bind, which finds a RoundLinearLayout, two check-box ImageViews, a list icon and a text view by
 * id. The first lookup that comes back null stops binding with an exception naming that id. The
 * root is a SwipeItemLayout from the common widget library and is stored both as root and as
 * memberManageLayout.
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

public final class SwitchItemLayoutBinding implements ViewBinding {
  /**
   * The swipeable row itself; memberManageLayout refers to this same object.
   */
  @NonNull
  private final SwipeItemLayout root;

  @NonNull
  public final RoundLinearLayout memberLayout;

  @NonNull
  public final SwipeItemLayout memberManageLayout;

  @NonNull
  public final ImageView memberListIcon;

  @NonNull
  public final TextView memberListText;

  @NonNull
  public final ImageView checkBoxNoIcon;

  @NonNull
  public final ImageView checkBoxYesIcon;

  /**
   * Private, reachable only through bind, which guarantees none of these arguments is null.
   */
  private SwitchItemLayoutBinding(@NonNull SwipeItemLayout rootView,
      @NonNull RoundLinearLayout switchItemMemberLayout,
      @NonNull SwipeItemLayout switchItemMemberManageLayout, @NonNull ImageView switchMemberListIv,
      @NonNull TextView switchMemberListTv, @NonNull ImageView weightCheckBoxNoIv,
      @NonNull ImageView weightCheckBoxYesIv) {
    this.root = rootView;
    this.memberLayout = switchItemMemberLayout;
    this.memberManageLayout = switchItemMemberManageLayout;
    this.memberListIcon = switchMemberListIv;
    this.memberListText = switchMemberListTv;
    this.checkBoxNoIcon = weightCheckBoxNoIv;
    this.checkBoxYesIcon = weightCheckBoxYesIv;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return root;
  }

  @NonNull
  public static SwitchItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below via addView, and
    // attachToParent set to true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.switch_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.switch_item_member_layout;
      RoundLinearLayout switchItemMemberLayout = rootView.findViewById(id);
      if (switchItemMemberLayout == null) {
        break missingId;
      }

      // The root already is this view, so no lookup or null check applies; a root of another type
      // throws ClassCastException at this cast, and the lookups below it never run.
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

      // The no and yes check-box icons are both required; a layout lacking either one fails
      // binding.
      id = R.id.weight_check_box_no_iv;
      ImageView weightCheckBoxNoIv = rootView.findViewById(id);
      if (weightCheckBoxNoIv == null) {
        break missingId;
      }

      id = R.id.weight_check_box_yes_iv;
      ImageView weightCheckBoxYesIv = rootView.findViewById(id);
      if (weightCheckBoxYesIv == null) {
        break missingId;
      }

      return new SwitchItemLayoutBinding((SwipeItemLayout) rootView, switchItemMemberLayout,
          switchItemMemberManageLayout, switchMemberListIv, switchMemberListTv, weightCheckBoxNoIv,
          weightCheckBoxYesIv);
    }
    // Only a break leads here, so id is the first lookup that returned null; its resource name
    // goes into the message, making a missing view easy to locate in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
