/*
 * Holds references to the views of the activity_device_permission layout and a set of bindable
 * values for it: a click handler and one nullable Boolean per permission. Instances come from the
 * static inflate and bind factories, which end in ViewDataBinding calls with that layout id.
 * Setters are abstract, so a concrete subclass supplies them, while the getters here just return
 * the protected fields. The view references are fixed at construction; the bindable fields start
 * as null because the constructor never assigns them.
 */
package com.dralerex.drasalor.android.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.view.DevicePermissionActivity;

/**
 * Abstract, so it cannot be instantiated directly; callers obtain the concrete instance through
 * inflate or bind.
 */
public abstract class ActivityDevicePermissionBinding extends ViewDataBinding {
  @NonNull
  public final TextView accessCameraTv;

  @NonNull
  public final ConstraintLayout accessExerciseHealthCl;

  @NonNull
  public final TextView accessExerciseHealthTv;

  @NonNull
  public final ConstraintLayout accessLocationCl;

  @NonNull
  public final TextView accessLocationTv;

  @NonNull
  public final TextView accessPhotoAlbum;

  @NonNull
  public final TextView readPhoneStorageTv;

  /**
   * Bindable fields are protected and only read in this class; writing them is left to the
   * implementations of the abstract setters.
   */
  @Bindable
  protected DevicePermissionActivity.DevicePermissionHandler mClick;

  /**
   * Boxed Boolean, so each permission flag has three states: true, false, or null before any
   * setter has stored a value.
   */
  @Bindable
  protected Boolean mCameraPermitted;

  @Bindable
  protected Boolean mExerciseHealthPermitted;

  @Bindable
  protected Boolean mLocationPermitted;

  @Bindable
  protected Boolean mPhotoAlbumPermitted;

  @Bindable
  protected Boolean mPhoneStoragePermitted;

  @Bindable
  protected Boolean mNotificationPermitted;

  /**
   * Stores the seven view references passed in; _localFieldCount is handed to ViewDataBinding
   * unchanged.
   */
  protected ActivityDevicePermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accessCameraTv, ConstraintLayout accessExerciseHealthCl,
      TextView accessExerciseHealthTv, ConstraintLayout accessLocationCl,
      TextView accessLocationTv, TextView accessPhotoAlbum, TextView readPhoneStorageTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessCameraTv = accessCameraTv;
    this.accessExerciseHealthCl = accessExerciseHealthCl;
    this.accessExerciseHealthTv = accessExerciseHealthTv;
    this.accessLocationCl = accessLocationCl;
    this.accessLocationTv = accessLocationTv;
    this.accessPhotoAlbum = accessPhotoAlbum;
    this.readPhoneStorageTv = readPhoneStorageTv;
  }

  public abstract void setClick(
      @Nullable DevicePermissionActivity.DevicePermissionHandler handler);

  /**
   * Returns whatever mClick holds, which is null until a setter implementation assigns it.
   */
  @Nullable
  public DevicePermissionActivity.DevicePermissionHandler getClick() {
    return mClick;
  }

  public abstract void setCameraPermitted(@Nullable Boolean cameraPermitted);

  @Nullable
  public Boolean getCameraPermitted() {
    return mCameraPermitted;
  }

  public abstract void setExerciseHealthPermitted(@Nullable Boolean exerciseHealthPermitted);

  @Nullable
  public Boolean getExerciseHealthPermitted() {
    return mExerciseHealthPermitted;
  }

  public abstract void setLocationPermitted(@Nullable Boolean locationPermitted);

  @Nullable
  public Boolean getLocationPermitted() {
    return mLocationPermitted;
  }

  public abstract void setPhotoAlbumPermitted(@Nullable Boolean photoAlbumPermitted);

  @Nullable
  public Boolean getPhotoAlbumPermitted() {
    return mPhotoAlbumPermitted;
  }

  public abstract void setPhoneStoragePermitted(@Nullable Boolean phoneStoragePermitted);

  @Nullable
  public Boolean getPhoneStoragePermitted() {
    return mPhoneStoragePermitted;
  }

  public abstract void setNotificationPermitted(@Nullable Boolean notificationPermitted);

  @Nullable
  public Boolean getNotificationPermitted() {
    return mNotificationPermitted;
  }

  /**
   * Resolves the default binding component and delegates to the four-argument inflate.
   */
  @NonNull
  public static ActivityDevicePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, through the two-argument overload.
   */
  @NonNull
  public static ActivityDevicePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDevicePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated layout is not added to any parent.
    return ViewDataBinding.<ActivityDevicePermissionBinding>inflateInternal(inflater, R.layout.activity_device_permission, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDevicePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDevicePermissionBinding>inflateInternal(inflater, R.layout.activity_device_permission, root, attachToRoot, component);
  }

  /**
   * Binds an already-inflated view using the default component.
   */
  public static ActivityDevicePermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDevicePermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for this layout id to this class.
    return (ActivityDevicePermissionBinding)bind(component, view, R.layout.activity_device_permission);
  }
}
