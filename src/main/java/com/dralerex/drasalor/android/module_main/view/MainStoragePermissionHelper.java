/*
 * Runs MainActivity's storage permission flow. If read and write storage are already granted it
 * calls startDownload. Otherwise it shows the activity's rationale, or it asks the system directly
 * with request code 0. The activity must forward its permission results to
 * onStoragePermissionResult, which either starts the download or reports the denial. The rationale
 * gets a request object that resumes or cancels the same flow later.
 */
package com.dralerex.drasalor.android.module_main.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Storage permission checks for MainActivity.
 */
final class MainStoragePermissionHelper {
    private static final int REQUEST_CODE = 0;

    /**
     * Both permissions are checked and requested as one group, so the granted branch needs them
     * together.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private MainStoragePermissionHelper() {
    }

    static void requestStoragePermissionsWithCheck(@NonNull MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.startDownload();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showStoragePermissionRationale(new MainStoragePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE);
        }
    }

    static void onStoragePermissionResult(@NonNull MainActivity target, int requestCode,
            int[] grantResults) {
        // Results under any other request code are ignored, so the activity can pass every
        // permission result through here.
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.startDownload();
            } else {
                target.onStoragePermissionDenied();
            }
        }
    }

    private static final class MainStoragePermissionRequest implements PermissionRequest {
        /**
         * The activity is held weakly so that a rationale still showing after the activity is gone
         * does not keep it alive. In that case proceed and cancel do nothing.
         */
        private final WeakReference<MainActivity> activityRef;

        private MainStoragePermissionRequest(@NonNull MainActivity target) {
            this.activityRef = new WeakReference<MainActivity>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = activityRef.get();
            if (target == null) return;
            // Uses the same request code as the direct request, so the answer reaches
            // onStoragePermissionResult either way.
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MainActivity target = activityRef.get();
            if (target == null) return;
            target.onStoragePermissionDenied();
        }
    }
}
