package com.sl.module_bleskip.permission;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sl.module_bleskip.fragment.SkipShareDialogFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Checks and requests the storage permissions needed by {@link SkipShareDialogFragment}.
 */
public final class SkipSharePermissions {

    private static final int REQUEST_CODE_STORAGE = 0;

    private static final String[] STORAGE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private SkipSharePermissions() {
    }

    /**
     * Continues with the granted action if storage access is already granted, otherwise shows
     * the rationale when needed or requests the permissions.
     *
     * @param target the fragment that needs the permissions.
     */
    public static void requestStoragePermission(@NonNull SkipShareDialogFragment target) {
        Context context = target.getContext();
        if (PermissionUtils.hasSelfPermissions(context, STORAGE_PERMISSIONS)) {
            target.saveImageGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showStoragePermissionRationale(new SkipShareRequest(target));
        } else {
            target.requestPermissions(STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }
    }

    /**
     * Handles the result of the storage permission request. Call this from the fragment's
     * onRequestPermissionsResult(int, String[], int[]).
     *
     * @param target        the fragment that requested the permissions.
     * @param requestCode   requestCode
     * @param grantResults  grantResults
     */
    public static void onStoragePermissionResult(@NonNull SkipShareDialogFragment target, int requestCode,
                                                 int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.saveImageGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.showStorageSettingsHint();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class SkipShareRequest implements PermissionRequest {
        private final WeakReference<SkipShareDialogFragment> targetRef;

        private SkipShareRequest(@NonNull SkipShareDialogFragment target) {
            targetRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SkipShareDialogFragment target = targetRef.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }

        @Override
        public void cancel() {
            SkipShareDialogFragment target = targetRef.get();
            if (target == null) {
                return;
            }
            target.onStoragePermissionDenied();
        }
    }

}
