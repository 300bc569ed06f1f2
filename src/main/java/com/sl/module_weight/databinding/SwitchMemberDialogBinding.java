/*
 * Binds the switch_member_dialog layout: the inflate methods build it and pass the root to bind,
 * which finds an inner ConstraintLayout, an add-member text view and a SwipeMenuRecyclerView by
 * id. The first lookup to return null aborts binding with an exception naming that id. The root
 * ConstraintLayout is stored both as root and as rootLayout.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sl.module_weight.R;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

public final class SwitchMemberDialogBinding implements ViewBinding {
  /**
   * Same object as rootLayout; bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout selectDevicesLayout;

  @NonNull
  public final TextView addMemberText;

  @NonNull
  public final SwipeMenuRecyclerView membersList;

  /**
   * Private; bind is the only caller and checks every view before calling it.
   */
  private SwitchMemberDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clSelectDevices,
      @NonNull TextView switchAddMemberTv, @NonNull SwipeMenuRecyclerView switchMembersRv) {
    this.root = rootView;
    this.rootLayout = clRoot;
    this.selectDevicesLayout = clSelectDevices;
    this.addMemberText = switchAddMemberTv;
    this.membersList = switchMembersRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SwitchMemberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the dialog root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchMemberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; addView below does it, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.switch_member_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchMemberDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any id is checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_select_devices;
      ConstraintLayout clSelectDevices = rootView.findViewById(id);
      if (clSelectDevices == null) {
        break missingId;
      }

      id = R.id.switch_add_member_tv;
      TextView switchAddMemberTv = rootView.findViewById(id);
      if (switchAddMemberTv == null) {
        break missingId;
      }

      id = R.id.switch_members_rv;
      SwipeMenuRecyclerView switchMembersRv = rootView.findViewById(id);
      if (switchMembersRv == null) {
        break missingId;
      }

      return new SwitchMemberDialogBinding((ConstraintLayout) rootView, clRoot, clSelectDevices,
          switchAddMemberTv, switchMembersRv);
    }
    // Reached only through a break; id is the first of the three lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
