/*
 * Gates saving a QR code behind the read and write external storage permissions. If both are
 * already held, requestStoragePermission runs saveQrCodeAfterPermission at once. If the platform
 * asks for a rationale, it hands the activity a pending request. Otherwise it asks the system
 * directly. The system's answer must be passed to onStoragePermissionResult with the same request
 * code before it acts on it.
 */
package com.dralerex.drasalor.android.module_mine.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AboutUsPermissions {
    private static final String[] PERMISSIONS_STORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Only results carrying this code are handled by onStoragePermissionResult; results with any
     * other code are ignored there.
     */
    private static final int REQUEST_STORAGE = 0;

    private AboutUsPermissions() {
    }

    static void requestStoragePermission(@NonNull AboutUsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_STORAGE)) {
            target.saveQrCodeAfterPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE)) {
            // Reached when not every permission is held and the platform reports that a rationale
            // should be shown; the system dialog waits until the activity calls proceed or cancel
            // on this request.
            target.showStorageRationale(new AboutUsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE, REQUEST_STORAGE);
        }
    }

    static void onStoragePermissionResult(@NonNull AboutUsActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.saveQrCodeAfterPermission();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE)) {
                // A denial where no rationale should be shown means the system will no longer show
                // its dialog, so the activity gets a separate permanent-denial callback.
                target.showStorageDeniedForeverDialog();
            } else {
                target.onStoragePermissionDenied();
            }
        }
    }

    /**
     * Holds the activity weakly, so this pending request does not by itself keep the activity
     * reachable; once the activity has been collected, proceed and cancel return without doing
     * anything.
     */
    private static final class AboutUsPermissionRequest implements PermissionRequest {
        private final WeakReference<AboutUsActivity> targetRef;

        private AboutUsPermissionRequest(@NonNull AboutUsActivity target) {
            this.targetRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AboutUsActivity target = this.targetRef.get();
            if (target == null)
                return;
            ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE, REQUEST_STORAGE);
        }

        @Override
        public void cancel() {
            AboutUsActivity target = this.targetRef.get();
            if (target == null)
                return;
            target.onStoragePermissionDenied();
        }
    }
}
