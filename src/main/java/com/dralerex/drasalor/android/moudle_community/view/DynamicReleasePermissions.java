/*
 * Drives the location permission flow for DynamicReleaseActivity, asking for fine and coarse
 * location together under request code 0. requestLocationPermission either reports an existing
 * grant, hands the activity a rationale request it can proceed or cancel, or opens the system
 * dialog. The activity must then pass the system's answer to handleRequestPermissionsResult, which
 * sorts it into the granted, denied or never-ask-again callback.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DynamicReleasePermissions {

    private static final String[] locationPermissions = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Ties the system result to this flow; any other code reaching handleRequestPermissionsResult
     * falls to the empty default.
     */
    private static final int locationRequestCode = 0;

    private DynamicReleasePermissions() {
    }

    static void requestLocationPermission(@NonNull DynamicReleaseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, locationPermissions)) {
            target.onLocationPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
            target.onLocationRationale(new DynamicReleasePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, locationPermissions, locationRequestCode);
        }
    }

    static void handleRequestPermissionsResult(@NonNull DynamicReleaseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case locationRequestCode:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
                    target.onLocationNeverAskAgain();
                } else {
                    target.onLocationPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class DynamicReleasePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<DynamicReleaseActivity> activityRef;

        private DynamicReleasePermissionRequest(@NonNull DynamicReleaseActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DynamicReleaseActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, locationPermissions, locationRequestCode);
        }

        @Override
        public void cancel() {
            DynamicReleaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onLocationPermissionDenied();
        }
    }
}
