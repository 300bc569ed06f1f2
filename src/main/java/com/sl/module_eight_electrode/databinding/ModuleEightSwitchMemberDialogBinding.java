/*
 * Holds typed references to the views of a layout whose root ConstraintLayout contains an inner
 * ConstraintLayout, an add row (a RelativeLayout with an ImageView and a TextView) and a
 * SwipeMenuRecyclerView. Callers can inflate the layout through either inflate overload, or pass
 * an existing tree to bind. Both routes end in bind, which finds each child by id and throws
 * naming the first one it cannot find. The root is returned by getRoot and is also the public
 * clRoot field, so both refer to the same view.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sl.module_eight_electrode.R;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

/**
 * Only bind creates instances, through the private constructor, once every lookup has succeeded,
 * so all fields are non-null.
 */
public final class ModuleEightSwitchMemberDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clSelectDevices;

  @NonNull
  public final ImageView switchAddMemberIv;

  @NonNull
  public final RelativeLayout switchAddMemberRl;

  @NonNull
  public final TextView switchAddMemberTv;

  @NonNull
  public final SwipeMenuRecyclerView switchMembersRv;

  private ModuleEightSwitchMemberDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clSelectDevices,
      @NonNull ImageView switchAddMemberIv, @NonNull RelativeLayout switchAddMemberRl,
      @NonNull TextView switchAddMemberTv, @NonNull SwipeMenuRecyclerView switchMembersRv) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.clSelectDevices = clSelectDevices;
    this.switchAddMemberIv = switchAddMemberIv;
    this.switchAddMemberRl = switchAddMemberRl;
    this.switchAddMemberTv = switchAddMemberTv;
    this.switchMembersRv = switchMembersRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEightSwitchMemberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no container layout params
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightSwitchMemberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes layout params. Attaching is always done by the explicit addView
    // below, never by the inflater.
    View root = inflater.inflate(R.layout.module_eight_switch_member_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightSwitchMemberDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is cast first, before any lookup. A root that is not a ConstraintLayout therefore
      // throws ClassCastException at once, and none of the id lookups run.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // From here each failed lookup breaks out with id holding the id just searched. The order is
      // as written, so if both switch_add_member_tv and switch_members_rv are missing, the message
      // names switch_add_member_tv.
      id = R.id.cl_select_devices;
      ConstraintLayout clSelectDevices = rootView.findViewById(id);
      if (clSelectDevices == null) {
        break missingId;
      }

      id = R.id.switch_add_member_iv;
      ImageView switchAddMemberIv = rootView.findViewById(id);
      if (switchAddMemberIv == null) {
        break missingId;
      }

      id = R.id.switch_add_member_rl;
      RelativeLayout switchAddMemberRl = rootView.findViewById(id);
      if (switchAddMemberRl == null) {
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

      return new ModuleEightSwitchMemberDialogBinding((ConstraintLayout) rootView, clRoot,
          clSelectDevices, switchAddMemberIv, switchAddMemberRl, switchAddMemberTv,
          switchMembersRv);
    }
    // Only reached through a break, so id always names a view that findViewById could not find.
    // getResourceName turns it into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
