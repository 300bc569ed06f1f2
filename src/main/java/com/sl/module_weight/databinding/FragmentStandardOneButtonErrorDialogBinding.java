/*
 * Binds the fragment_standard_one_button_error_dialog layout's button, image, two text views and
 * an inner ConstraintLayout to final fields. inflate inflates the layout and passes the root to
 * bind. bind finds five views by id in order and reuses the root itself as clRoot. It builds the
 * binding only when each lookup succeeds; otherwise it throws, naming the first missing id.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sl.module_weight.R;

public final class FragmentStandardOneButtonErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnKnow;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clSelectDevices;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private FragmentStandardOneButtonErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnKnow, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clSelectDevices, @NonNull ImageView ivImage,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnKnow = btnKnow;
    this.clRoot = clRoot;
    this.clSelectDevices = clSelectDevices;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStandardOneButtonErrorDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStandardOneButtonErrorDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_standard_one_button_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStandardOneButtonErrorDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.btn_know;
      Button btnKnow = (Button) rootView.findViewById(id);
      if (btnKnow == null) {
        break missingId;
      }

      // The root itself serves as clRoot without a lookup, so it needs no id assignment or null
      // check. A root that is not a ConstraintLayout throws ClassCastException here, before the
      // later lookups run.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_select_devices;
      ConstraintLayout clSelectDevices = (ConstraintLayout) rootView.findViewById(id);
      if (clSelectDevices == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = (ImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and clRoot go in as the same reference.
      return new FragmentStandardOneButtonErrorDialogBinding((ConstraintLayout) rootView, btnKnow,
          clRoot, clSelectDevices, ivImage, tvContent, tvTitle);
    }
    // Reports the id of the first failed lookup, for example cl_select_devices if the inner layout
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
