/*
 * Runs the storage permission flow that WebActivity needs before sharing. requestStoragePermission
 * shares at once when access is held, shows a rationale with a callback when one is due, or asks
 * the system. handlePermissionResult then shares on a grant, or separates a permanent refusal from
 * an ordinary denial. The callback re-requests on proceed and reports a denial on cancel.
 */
package com.dralerex.drasalor.android.module_main.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WebStoragePermissions {

    /**
     * Distinct from the Main and Splash codes (0 and 1), so only this helper's own request is
     * handled here.
     */
    private static final int REQUEST_CODE = 2;

    private static final String[] PERMISSIONS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private WebStoragePermissions() {
    }

    /**
     * Sharing runs immediately only when both permissions are already held; otherwise it is
     * deferred to the result handler or the callback.
     */
    static void requestStoragePermission(@NonNull WebActivity target) {
        String[] permissions = PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.shareWithStoragePermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showStorageRationale(new WebPermissionCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_CODE);
        }
    }

    static void handlePermissionResult(@NonNull WebActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Shares only when every requested permission was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.shareWithStoragePermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onStoragePermissionNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class WebPermissionCallback implements PermissionRequest {
        /**
         * Weak so a pending rationale does not keep the activity alive; when collected, the
         * callback silently does nothing.
         */
        private final WeakReference<WebActivity> targetRef;

        @Override
        public void proceed() {
            WebActivity target = targetRef.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            WebActivity target = targetRef.get();
            if (target == null) return;
            target.onStoragePermissionDenied();
        }

        private WebPermissionCallback(@NonNull WebActivity target) {
            this.targetRef = new WeakReference<WebActivity>(target);
        }
    }
}
