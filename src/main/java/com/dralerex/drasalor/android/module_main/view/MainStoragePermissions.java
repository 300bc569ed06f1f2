/*
 * Runs the storage permission flow for MainActivity. requestStoragePermission either reports
 * access at once, has the activity show a rationale with a callback, or asks the system for both
 * permissions. The system's answer must be passed back through handlePermissionResult, which ends
 * in onStorageAllowed or onStorageDenied.
 */
package com.dralerex.drasalor.android.module_main.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainStoragePermissions {

    /**
     * Differs from the Splash and Web helpers' codes (1 and 2), so this handler acts only on its
     * own request.
     */
    private static final int REQUEST_CODE = 0;

    private static final String[] PERMISSIONS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private MainStoragePermissions() {
    }

    /**
     * Checks in order: already granted, then whether a rationale is due, else a direct system
     * request whose answer arrives later.
     */
    static void requestStoragePermission(@NonNull MainActivity target) {
        String[] permissions = PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onStorageAllowed();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showStorageRationale(new MainPermissionCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_CODE);
        }
    }

    /**
     * Every denial, including one the user asked not to repeat, ends in onStorageDenied; other
     * request codes are ignored.
     */
    static void handlePermissionResult(@NonNull MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStorageAllowed();
                } else {
                    target.onStorageDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class MainPermissionCallback implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep the activity alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<MainActivity> targetRef;

        @Override
        public void proceed() {
            MainActivity target = targetRef.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MainActivity target = targetRef.get();
            if (target == null) return;
            target.onStorageDenied();
        }

        private MainPermissionCallback(@NonNull MainActivity target) {
            this.targetRef = new WeakReference<MainActivity>(target);
        }
    }
}
