/*
 * Drives the location permission flow for a SportsActivity using request code 1 and the
 * fine-plus-coarse location pair. requestLocationPermission reports an existing grant at once.
 * Otherwise it either hands the activity a PermissionRequest so a rationale can be shown first, or
 * asks the system directly. handlePermissionResult must then be called with the system's answer so
 * the outcome is mapped back onto the activity, and results for any other request code are
 * ignored. The nested request holds the activity weakly, so proceed and cancel do nothing once the
 * activity has been collected.
 */
package com.gardelia.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationPermissionHelper {
	private LocationPermissionHelper() {

	}

	private static final int REQUEST_LOCATION = 1;
	private static final String[] LOCATION_PERMISSIONS = { "android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION"};

	static void requestLocationPermission(@NonNull SportsActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
			target.onLocationPermissionGranted();
		} else {
			if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
				target.onGpsShowRationale(new LocationPermissionRequest(target));
			} else {
				ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
			}
		}
	}

	static void handlePermissionResult(@NonNull SportsActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_LOCATION:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.onLocationPermissionGranted();
				} else {
					// After a refusal, a false rationale flag is taken to mean the user chose not
					// to be asked again, so that case is reported separately from a plain denial.
					if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
						target.onLocationNeverAskAgain();
					} else {
						target.onGpsPermissionDenied();
					}
				}
				break;
			default:
				break;
		}
	}

	private static final class LocationPermissionRequest implements PermissionRequest {
		private final WeakReference<SportsActivity> target;

		private LocationPermissionRequest(@NonNull SportsActivity target) {
			this.target = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			SportsActivity targets = target.get();
			if (targets == null) return;
			ActivityCompat.requestPermissions(targets, LOCATION_PERMISSIONS, REQUEST_LOCATION);
		}

		@Override
		public void cancel() {
			SportsActivity targets = target.get();
			if (targets == null) return;
			targets.onGpsPermissionDenied();
		}
	}
}
