/*
 * Runs SplashActivity's storage permission flow with request code 3. When read and write storage
 * are granted, up front or after asking, it calls onStoragePermissionGranted. Otherwise it shows
 * the rationale or asks the system directly. Results forwarded to onStoragePermissionResult are
 * sorted into a plain denial or a never-ask-again case, and each case gets its own dialog.
 */
package com.dralerex.drasalor.android.module_main.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Storage permission checks for SplashActivity.
 */
final class SplashStoragePermissionHelper {
    private static final int REQUEST_CODE = 3;

    private static final String[] STORAGE_PERMISSIONS =
            new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private SplashStoragePermissionHelper() {
    }

    static void requestStoragePermissionsWithCheck(@NonNull SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showRationaleDialog(new SplashStoragePermissionRequest(target));
        } else {
            // The direct request is made when nothing is granted yet and no rationale is called
            // for, such as on the first launch.
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE);
        }
    }

    static void onStoragePermissionResult(@NonNull SplashActivity target, int requestCode,
                                          int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onStoragePermissionGranted();
            } else {
                // After a denial, a false rationale check is treated as the user having chosen
                // never to ask again and shows showNeverAskAgainDialog. A true check means the
                // system may still ask, so the plain denied dialog is shown.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.showNeverAskAgainDialog();
                } else {
                    target.showPermissionDeniedDialog();
                }
            }
        }
    }

    private static final class SplashStoragePermissionRequest implements PermissionRequest {
        /**
         * Weak, so a rationale dialog that outlives the activity neither keeps it alive nor acts
         * on it.
         */
        private final WeakReference<SplashActivity> activityRef;

        private SplashStoragePermissionRequest(@NonNull SplashActivity target) {
            this.activityRef = new WeakReference<SplashActivity>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = activityRef.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            SplashActivity target = activityRef.get();
            if (target == null) return;
            // Declining the rationale is handled like a denial through the system prompt.
            target.showPermissionDeniedDialog();
        }
    }
}
