/*
 * Gates the device search in SearchBleDevicesFragment behind the coarse and fine location
 * permissions. With both held, the fragment checks location and scans. When a rationale should be
 * shown, the fragment gets a LocationPermissionRequest whose proceed asks the system and whose
 * cancel reports a rejection. Otherwise the system dialog is requested directly. The fragment must
 * pass its result to onRequestPermissionsResult, which scans on grant and otherwise reports a
 * denial or a rejection.
 */
package com.sl.module_mother.ble;

import androidx.annotation.NonNull;

import com.sl.module_mother.fragment.SearchBleDevicesFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 搜索设备的定位权限
 */
public final class BleWeightHelper {
  /**
   * This code is matched in onRequestPermissionsResult, and results carrying any other code are
   * ignored.
   */
  private static final int REQUEST_LOCATION = 0;
  private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private BleWeightHelper() {
  }

  public static void checkLocationAndScanWithPermissionCheck(@NonNull SearchBleDevicesFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireContext(), LOCATION_PERMISSIONS)) {
      target.checkLocationAndScan();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
      target.proceedPermissionRequest(new LocationPermissionRequest(target));
    } else {
      target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
    }
  }

  public static void onRequestPermissionsResult(@NonNull SearchBleDevicesFragment target, int requestCode, int[] grantResults) {
    if (requestCode == REQUEST_LOCATION) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkLocationAndScan();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
        target.onLocationPermissionDenied();
      } else {
        target.onLocationPermissionRejected();
      }
    }
  }

  private static final class LocationPermissionRequest implements PermissionRequest {
    /**
     * The weak reference lets the fragment be collected while a rationale prompt is pending;
     * proceed and cancel then do nothing.
     */
    private final WeakReference<SearchBleDevicesFragment> targetRef;

    private LocationPermissionRequest(@NonNull SearchBleDevicesFragment target) {
      this.targetRef = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      SearchBleDevicesFragment target = targetRef.get();
      if (target == null) return;
      target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
    }

    @Override
    public void cancel() {
      SearchBleDevicesFragment target = targetRef.get();
      if (target == null) return;
      target.onLocationPermissionRejected();
    }
  }
}
