/*
 * Binds one wifi list row: a name text, images for encryption and signal strength, and a line
 * view. Either inflate method builds R.layout.module_eight_wifi_info_item and passes it to bind.
 * bind looks up each required child by id and hands them to the private constructor, or throws
 * naming the first child it could not find.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sl.module_eight_electrode.R;

/**
 * One binding per inflated row; the root ConstraintLayout is exposed both through getRoot and as
 * wifiInfoCl.
 */
public final class ModuleEightWifiInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View lineV;

  @NonNull
  public final ConstraintLayout wifiInfoCl;

  @NonNull
  public final ImageView wifiIsEncryptionImg;

  @NonNull
  public final TextView wifiNameTv;

  @NonNull
  public final ImageView wifiSignalStrengthIv;

  private ModuleEightWifiInfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull View lineV,
      @NonNull ConstraintLayout wifiInfoCl, @NonNull ImageView wifiIsEncryptionImg,
      @NonNull TextView wifiNameTv, @NonNull ImageView wifiSignalStrengthIv) {
    this.rootView = rootView;
    this.lineV = lineV;
    this.wifiInfoCl = wifiInfoCl;
    this.wifiIsEncryptionImg = wifiIsEncryptionImg;
    this.wifiNameTv = wifiNameTv;
    this.wifiSignalStrengthIv = wifiSignalStrengthIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEightWifiInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightWifiInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the row's own root; addView below attaches
    // it only on request.
    View root = inflater.inflate(R.layout.module_eight_wifi_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightWifiInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.line_v;
      View lineV = rootView.findViewById(id);
      if (lineV == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so this step can only fail with
      // ClassCastException, never through the missing-view path.
      ConstraintLayout wifiInfoCl = (ConstraintLayout) rootView;

      id = R.id.wifi_isEncryption_img;
      ImageView wifiIsEncryptionImg = rootView.findViewById(id);
      if (wifiIsEncryptionImg == null) {
        break missingId;
      }

      id = R.id.wifi_name_tv;
      TextView wifiNameTv = rootView.findViewById(id);
      if (wifiNameTv == null) {
        break missingId;
      }

      id = R.id.wifi_signalStrength_iv;
      ImageView wifiSignalStrengthIv = rootView.findViewById(id);
      if (wifiSignalStrengthIv == null) {
        break missingId;
      }

      // All four id lookups passed their null checks before this point.
      return new ModuleEightWifiInfoItemBinding((ConstraintLayout) rootView, lineV, wifiInfoCl,
          wifiIsEncryptionImg, wifiNameTv, wifiSignalStrengthIv);
    }
    // Turns the id of the failed lookup into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
