/*
 * Runs the fragment's checkLocationAndScan only while both coarse and fine location permissions
 * are held, using the PermissionsDispatcher helpers. requestLocation either starts the scan at
 * once, hands the fragment a PermissionRequest when a rationale should be shown, or asks the
 * system directly. The fragment must pass the system result to handleRequestResult, which starts
 * the scan on success or reports one of two denial callbacks.
 */
package com.sl.module_mother.ble;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class BleWeightPermissions {

  /**
   * handleRequestResult matches this code; requestLocation and proceed pass the literal 0, which
   * equals it.
   */
  private static final int LOCATION_REQUEST_CODE = 0;

  private static final String[] LOCATION_PERMISSIONS = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private BleWeightPermissions() {
  }

  public static void requestLocation(@NonNull BleWeightFragment target) {
    Context context = target.getContext();
    if (PermissionUtils.hasSelfPermissions(context, LOCATION_PERMISSIONS)) {
      target.checkLocationAndScan();
    } else {
      // The fragment shows its rationale and then calls proceed or cancel on this request.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
        target.handlePermissionRequest(new BleWeightPermissionRequest(target));
      } else {
        target.requestPermissions(LOCATION_PERMISSIONS, 0);
      }
    }
  }

  public static void handleRequestResult(@NonNull BleWeightFragment target, int requestCode,
                                  int[] grantResults) {
    // This braceless if covers the whole if-else below, so results for any other request code are
    // ignored.
    if (requestCode == LOCATION_REQUEST_CODE)
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkLocationAndScan();
      }  else {
        // After a denial with no rationale to show, onBluetoothPermissionDenied runs; if a
        // rationale would still be shown, onLocationPermissionDenied runs instead.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS))
          target.onBluetoothPermissionDenied();
        else {
          target.onLocationPermissionDenied();
        }
      }
  }

  private static final class BleWeightPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending request does not keep the fragment reachable; proceed and cancel do
     * nothing once it has been cleared.
     */
    private final WeakReference<BleWeightFragment> weakTarget;

    private BleWeightPermissionRequest(@NonNull BleWeightFragment target) {
      this.weakTarget = new WeakReference(target);
    }

    @Override
    public void proceed() {
     BleWeightFragment target = (BleWeightFragment)this.weakTarget.get();
      if (target == null) {
        return;
      }
      target.requestPermissions(LOCATION_PERMISSIONS, 0);
    }

    @Override
    public void cancel() {
      BleWeightFragment target = (BleWeightFragment)this.weakTarget.get();
      if (target == null) {
        return;
      }
      target.onLocationPermissionDenied();
    }
  }
}
