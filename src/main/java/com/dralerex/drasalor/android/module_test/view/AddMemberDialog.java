/*
 * Runs the runtime location-permission flow for a BleConnectActivity. requestLocationPermission
 * either goes straight to checkLocationAndScan when both permissions are already held, hands the
 * activity a rationale request, or asks the system directly. The activity must forward its
 * permission result to onRequestPermissionsResult so that a grant or denial reaches the matching
 * activity callback. Both entry points share one permission array and one request code, and that
 * code is how a result is matched to this request.
 */
package com.dralerex.drasalor.android.module_test.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AddMemberDialog {
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Results arriving with any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 0;

    private AddMemberDialog() {
    }

    static void requestLocationPermission(@NonNull BleConnectActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.checkLocationAndScan();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
            // proceed on this request re-issues the system request, and cancel reports a plain
            // denial.
            target.showLocationRationale(new AddMemberDialog.LocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }

    }

    static void onRequestPermissionsResult(@NonNull BleConnectActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.checkLocationAndScan();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                target.onLocationPermissionNeverAskAgain();
            } else {
                target.onLocationPermissionDenied();
            }
        }

    }

    private static final class LocationPermissionRequest implements PermissionRequest {
        /**
         * A weak reference is used so that a pending rationale does not keep a finished activity
         * alive; once the activity is collected, proceed and cancel do nothing.
         */
        private final WeakReference<BleConnectActivity> activityRef;

        private LocationPermissionRequest(@NonNull BleConnectActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BleConnectActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, AddMemberDialog.LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }

        @Override
        public void cancel() {
            BleConnectActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onLocationPermissionDenied();
        }
    }
}
