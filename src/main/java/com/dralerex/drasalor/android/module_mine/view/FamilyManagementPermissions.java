/*
 * Asks for the camera permission and reports the outcome to the activity as granted, denied, or
 * never ask again. onCameraGranted runs immediately when the permission is already held. Otherwise
 * the system is asked, and onCameraPermissionResult, given the returned code and results, picks
 * the callback.
 */
package com.dralerex.drasalor.android.module_mine.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FamilyManagementPermissions {
    private static final String[] PERMISSIONS_CAMERA = new String[]{"android.permission.CAMERA"};

    private static final int REQUEST_CAMERA = 3;

    private FamilyManagementPermissions() {
    }

    static void requestCameraPermission(@NonNull FamilyManagementActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_CAMERA)) {
            target.onCameraGranted();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_CAMERA, REQUEST_CAMERA);
        }
    }

    static void onCameraPermissionResult(@NonNull FamilyManagementActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onCameraGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_CAMERA)) {
                // No rationale after a denial means the system dialog will not appear again, so
                // the activity handles this case apart from a plain denial.
                target.onCameraNeverAskAgain();
            } else {
                target.onCameraDenied();
            }
        }
    }
}
