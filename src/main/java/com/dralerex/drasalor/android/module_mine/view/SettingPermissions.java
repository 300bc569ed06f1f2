/*
 * Gates downloading an update behind the two external storage permissions. The request path has
 * three outcomes: it runs downloadUpdateWithPermission directly when both are held, lets the
 * activity show a rationale when the platform asks for one, and otherwise requests from the system
 * under code 4. Results are matched on that code, and any denial, permanent or not, goes to
 * onStoragePermissionDenied because there is no never-ask-again branch.
 */
package com.dralerex.drasalor.android.module_mine.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SettingPermissions {
    private static final String[] PERMISSIONS_STORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_STORAGE = 4;

    private SettingPermissions() {
    }

    static void requestStoragePermission(@NonNull SettingActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_STORAGE)) {
            target.downloadUpdateWithPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE)) {
            // The system dialog is postponed until the activity calls proceed on this request;
            // calling cancel reports a denial instead.
            target.showStorageRationale(new SettingPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE, REQUEST_STORAGE);
        }
    }

    static void onStoragePermissionResult(@NonNull SettingActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.downloadUpdateWithPermission();
            } else {
                target.onStoragePermissionDenied();
            }
        }
    }

    /**
     * The weak reference keeps this pending request from holding the activity; if the activity has
     * been collected, both methods return without doing anything.
     */
    private static final class SettingPermissionRequest implements PermissionRequest {
        private final WeakReference<SettingActivity> targetRef;

        private SettingPermissionRequest(@NonNull SettingActivity target) {
            this.targetRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SettingActivity target = this.targetRef.get();
            if (target == null)
                return;
            ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE, REQUEST_STORAGE);
        }

        @Override
        public void cancel() {
            SettingActivity target = this.targetRef.get();
            if (target == null)
                return;
            target.onStoragePermissionDenied();
        }
    }
}
