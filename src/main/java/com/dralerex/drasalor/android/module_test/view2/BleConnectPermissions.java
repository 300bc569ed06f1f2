/*
 * Asks for coarse and fine location access on behalf of BleConnectActivity and reports the outcome
 * through one of its three callbacks. requestLocationPermission calls back at once when both
 * permissions are already held; otherwise it starts a system request. The activity must pass its
 * permission result on to onLocationPermissionResult, which acts only on request code 0.
 */
package com.dralerex.drasalor.android.module_test.view2;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BleConnectPermissions {
    /**
     * Request code that ties the system's answer back to this request; other codes are ignored in
     * onLocationPermissionResult.
     */
    private static final int REQUEST_CODE_LOCATION = 0;

    private static final String[] LOCATION_PERMISSIONS;

    static {
        LOCATION_PERMISSIONS = new String[] {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }

    private BleConnectPermissions() {
    }

    static void requestLocationPermission(@NonNull BleConnectActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.onLocationPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }
    }

    static void onLocationPermissionResult(@NonNull BleConnectActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                // Granted only when every returned result is a grant.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                    target.onLocationNeverAskAgain();
                } else {
                    target.onLocationPermissionDenied();
                }
                break;
        }
    }

}
