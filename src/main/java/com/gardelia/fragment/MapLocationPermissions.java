/*
 * Runs the location-permission flow for MapListFragment. requestLocationPermission starts location
 * at once when fine and coarse location are both held; otherwise it hands the fragment a rationale
 * request or asks the system directly. onRequestPermissionsResult routes the system's answer for
 * the same request code to start, never-ask-again or denied handling. The rationale request holds
 * the fragment weakly, so proceed and cancel do nothing once the fragment is gone.
 */
package com.gardelia.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MapLocationPermissions {

    private static final String[] LOCATION_PERMISSIONS = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Request code 0 ties system results back to this flow; onRequestPermissionsResult ignores any
     * other code.
     */
    private static final int LOCATION_REQUEST_CODE = 0;


    static void requestLocationPermission(@NonNull MapListFragment target) {
        FragmentActivity activity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            target.startLocationWithPermission();
        } else {
            // When the system asks for an explanation, the fragment shows it and later resumes
            // through proceed, which asks the system, or cancel, which reports a denial.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                target.showRationale(new MapListPermissionRequest(target));
            } else {
                target.requestPermissions(LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
            }
        }

    }

    static void onRequestPermissionsResult(@NonNull MapListFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocationWithPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)){
                    target.showNeverAskAgain();
                } else {
                    target.showPermissionDenied();
                }
                break;
            default:
                break;

        }
    }

    private static final class MapListPermissionRequest implements PermissionRequest {
        private final WeakReference<MapListFragment> targetRef;

        private MapListPermissionRequest(@NonNull MapListFragment target) {
            this.targetRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MapListFragment target = targetRef.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MapListFragment target = targetRef.get();
            if (target == null) {
                return;
            }
            target.showPermissionDenied();
        }
    }

    private MapLocationPermissions() {
    }
}
