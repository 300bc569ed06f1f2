/*
 * Gates the BLE scan in BleWeightBabyFragment behind the coarse and fine location permissions.
 * requestLocationPermission starts the scan at once when both are held and otherwise asks the
 * system for them. The fragment must pass its permission result to onRequestPermissionsResult,
 * which scans on grant and otherwise reports a denial.
 */
package com.sl.module_mother.ble;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

/**
 * 运行时权限
 */
public final class BleWeightBabyFragmentPermissionsDispatcher {
  private static final int REQUEST_LOCATION = 0;
  private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private BleWeightBabyFragmentPermissionsDispatcher() {
  }

  public static void requestLocationPermission(@NonNull BleWeightBabyFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireContext(), LOCATION_PERMISSIONS)) {
      target.startScanIfLocationOn();
    } else {
      target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
    }
  }

  public static void onRequestPermissionsResult(@NonNull BleWeightBabyFragment target, int requestCode, int[] grantResults) {
    if (requestCode == REQUEST_LOCATION) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startScanIfLocationOn();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
        // A refusal with no rationale to show goes to onLocationPermissionDenied; one that still
        // allows a rationale goes to onPermissionRejected.
        target.onLocationPermissionDenied();
      } else {
        target.onPermissionRejected();
      }
    }
  }
}
