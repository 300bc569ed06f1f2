/*
 * Gates a BLE scan on location permission for BleMotherActivity, using PermissionsDispatcher
 * helpers. requestLocationWithCheck scans at once if both permissions are held. Otherwise it hands
 * the activity a request object when a rationale should be shown, or asks the system under
 * REQUEST_LOCATION. The activity must forward its permission result to onRequestPermissionsResult,
 * which scans on grant or reports the denial.
 */
package com.sl.module_mother;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.sl.module_mother.view.BleMotherActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 运行时权限
 */
public final class BleMotherPermissions {
  /**
   * Must match the code onRequestPermissionsResult checks; results with any other code are
   * ignored.
   */
  private static final int REQUEST_LOCATION = 0;
  private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private BleMotherPermissions() {
  }

  public static void requestLocationWithCheck(@NonNull BleMotherActivity target) {
    String[] PERMISSION_REQUEST_LOCATION = LOCATION_PERMISSIONS;
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUEST_LOCATION)) {
      target.checkLocationAndScan();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUEST_LOCATION)) {
        // The activity shows its rationale and then calls proceed or cancel on the request object.
        target.onLocationDenied(new LocationPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUEST_LOCATION, REQUEST_LOCATION);
      }
    }
  }

  public static void onRequestPermissionsResult(@NonNull BleMotherActivity target, int requestCode, int[] grantResults) {
    if (requestCode == REQUEST_LOCATION) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkLocationAndScan();
        return;
      }

      // No rationale after a denial usually means the user chose not to be asked again.
      if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
        target.onLocationPermissionDenied();
      } else {
        target.onPermissionRejected();
      }
    }
  }

  private static final class LocationPermissionRequest implements PermissionRequest {
    /**
     * Weak reference so a pending request does not keep the activity alive; proceed and cancel do
     * nothing once it is gone.
     */
    private final WeakReference<BleMotherActivity> targetRef;

    private LocationPermissionRequest(@NonNull BleMotherActivity target) {
      this.targetRef = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      BleMotherActivity target = targetRef.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
    }

    @Override
    public void cancel() {
      BleMotherActivity target = targetRef.get();
      if (target == null) return;
      target.onPermissionRejected();
    }
  }
}
