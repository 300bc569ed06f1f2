/*
 * Routes location permission requests and results for WeightMainActivity. needsWithPermissionCheck
 * measures at once when both location permissions are held, and otherwise requests them with code
 * 1. onRequestPermissionsResult ignores other codes and measures on a full grant. On refusal it
 * calls the never-ask handler when no rationale is due, and the denied handler otherwise.
 */
package com.sl.module_weight

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val LOCATION_REQUEST_CODE = 1

private val LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
)

fun WeightMainActivity.needsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *LOCATION_PERMISSIONS)) {
        measureWithLocation()
    } else {
        ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE)
    }
}

fun WeightMainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode != LOCATION_REQUEST_CODE) return

    if (PermissionUtils.verifyPermissions(*grantResults)) {
        measureWithLocation()
        return
    }
    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS)) {
        onLocationNeverAskAgain()
    } else {
        onLocationPermissionDenied()
    }
}
