/*
 * Runs WebActivity's storage permission flow with request code 4 around a share action. Granted
 * permissions, whether held already or granted after asking, lead to shareWithStoragePermission.
 * Otherwise the activity's rationale is shown or the system is asked directly. Results forwarded
 * to onStoragePermissionResult are split into never-ask-again and plain denial, each with its own
 * activity callback.
 */
package com.dralerex.drasalor.android.module_main.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Storage permission checks for WebActivity.
 */
final class WebStoragePermissionHelper {
    /**
     * Results carrying any other code are skipped by onStoragePermissionResult, so the activity's
     * other permission requests are not mistaken for this one.
     */
    private static final int REQUEST_CODE = 4;

    private static final String[] STORAGE_PERMISSIONS =
            new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private WebStoragePermissionHelper() {
    }

    static void requestStoragePermissionsWithCheck(@NonNull WebActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.shareWithStoragePermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.onStorageRationale(new WebStoragePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE);
        }
    }

    static void onStoragePermissionResult(@NonNull WebActivity target, int requestCode,
            int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.shareWithStoragePermission();
            } else {
                // A failed grant that no longer calls for a rationale is taken as never-ask-again,
                // so onStorageNeverAskAgain is called. Otherwise the user may still be asked
                // later, and onStorageDenied is called.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
            }
        }
    }

    private static final class WebStoragePermissionRequest implements PermissionRequest {
        private final WeakReference<WebActivity> activityRef;

        private WebStoragePermissionRequest(@NonNull WebActivity target) {
            this.activityRef = new WeakReference<WebActivity>(target);
        }

        @Override
        public void proceed() {
            WebActivity target = activityRef.get();
            if (target == null) return;
            // Reuses REQUEST_CODE so the answer comes back through onStoragePermissionResult.
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            WebActivity target = activityRef.get();
            if (target == null) return;
            // Cancelling the rationale ends up in the same callback as a plain denial.
            target.onStorageDenied();
        }
    }
}
