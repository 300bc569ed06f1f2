/*
 * Routes two photo sources through runtime permissions. The camera path needs the camera
 * permission plus both storage permissions and ends in takePhotoFromCamera. The album path needs
 * only storage and ends in pickPhotoFromAlbum. Each request method runs its action at once when
 * everything is already held, and otherwise asks the system under its own code, which
 * onPermissionResult uses to choose the branch.
 */
package com.dralerex.drasalor.android.module_mine.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CheckInformationPermissions {
    private static final String[] PERMISSIONS_CAMERA_STORAGE = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] PERMISSIONS_STORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Must differ from REQUEST_STORAGE, because the result switch tells the camera and album flows
     * apart by this code alone.
     */
    private static final int REQUEST_CAMERA = 1;

    private static final int REQUEST_STORAGE = 2;

    private CheckInformationPermissions() {
    }

    static void requestCameraStoragePermission(@NonNull CheckInformationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_CAMERA_STORAGE)) {
            target.takePhotoFromCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_CAMERA_STORAGE, REQUEST_CAMERA);
        }
    }

    static void requestStoragePermission(@NonNull CheckInformationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_STORAGE)) {
            target.pickPhotoFromAlbum();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE, REQUEST_STORAGE);
        }
    }

    static void onPermissionResult(@NonNull CheckInformationActivity target, int requestCode, int[] grantResults) {
        // Codes other than these two match no case and are ignored.
        switch (requestCode) {
            case REQUEST_CAMERA:
                // verifyPermissions needs every entry granted, so denying only a storage
                // permission on the camera request still lands in one of the denied branches.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhotoFromCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_CAMERA_STORAGE)) {
                    // The rationale check covers all three permissions and is false only when none
                    // of them should show a rationale, which after a denial means the system will
                    // not ask again.
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
                break;
            case REQUEST_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickPhotoFromAlbum();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;
        }
    }
}
