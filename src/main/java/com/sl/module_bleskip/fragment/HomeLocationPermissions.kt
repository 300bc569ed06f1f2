/*
 * Guards SkipHomeFragment.needs() behind the coarse and fine location permissions.
 * needsWithPermissionCheck either calls needs() at once or asks the system for both permissions
 * with request code 0. The fragment's result callback must then forward to
 * onRequestPermissionsResult, which calls needs() on a grant or one of two denial handlers.
 */
package com.sl.module_bleskip.fragment

import permissions.dispatcher.PermissionUtils

private val locationPermissions = arrayOf(
    android.Manifest.permission.ACCESS_COARSE_LOCATION,
    android.Manifest.permission.ACCESS_FINE_LOCATION
)

fun SkipHomeFragment.needsWithPermissionCheck() {
    val context = requireActivity()
    // Both permissions must already be held; if either is missing, both are requested together.
    if (PermissionUtils.hasSelfPermissions(context, *locationPermissions)) {
        needs()
    } else {
        requestPermissions(locationPermissions, 0)
    }
}

/**
 * Results with any request code other than 0 are ignored.
 */
fun SkipHomeFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        0 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            needs()
        } else {
            // After a denial, a false rationale flag means the user chose not to be asked again,
            // so that case gets its own handler.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
                onLocationNeverAskAgain()
            } else {
                onLocationPermissionDenied()
            }
        }
    }
}
