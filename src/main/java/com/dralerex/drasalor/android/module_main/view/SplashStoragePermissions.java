/*
 * Runs the storage permission flow for SplashActivity in two steps. requestStoragePermission
 * proceeds at once, shows a rationale with a callback, or asks the system, and
 * handlePermissionResult interprets the system's answer. A grant leads to proceedWithStorage,
 * while a denial leads to one of two dialogs depending on whether the system would still show a
 * rationale. The callback re-requests on proceed and shows the denied dialog on cancel.
 */
package com.dralerex.drasalor.android.module_main.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashStoragePermissions {

    /**
     * Distinct from the Main and Web codes (0 and 2), so results from their requests fall to the
     * default branch.
     */
    private static final int REQUEST_CODE = 1;

    private static final String[] PERMISSIONS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private SplashStoragePermissions() {
    }

    /**
     * If a rationale is due, the system request waits until the user confirms through the
     * callback.
     */
    static void requestStoragePermission(@NonNull SplashActivity target) {
        String[] permissions = PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.proceedWithStorage();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationaleDialog(new SplashPermissionCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_CODE);
        }
    }

    static void handlePermissionResult(@NonNull SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Proceeds only when every requested permission was granted.
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    target.proceedWithStorage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.showNeverAskDialog();
                } else {
                    target.showDeniedDialog();
                }
                break;
            default:
                break;
        }
    }

    private static final class SplashPermissionCallback implements PermissionRequest {
        /**
         * Weak so the rationale dialog does not keep the splash screen alive; a collected activity
         * makes proceed and cancel no-ops.
         */
        private final WeakReference<SplashActivity> targetRef;

        @Override
        public void proceed() {
            SplashActivity target = targetRef.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            SplashActivity target = targetRef.get();
            if (target == null) return;
            target.showDeniedDialog();
        }

        private SplashPermissionCallback(@NonNull SplashActivity target) {
            this.targetRef = new WeakReference<SplashActivity>(target);
        }
    }
}
