package com.sl.module_female_health.view

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Results with any other request code are ignored in onCalendarPermissionResult.
 */
private const val REQUEST_CALENDAR = 0

private val CALENDAR_PERMISSIONS = arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")


/**
 * Requests the calendar permissions for [FemaleHealthMainActivity] unless they are already granted,
 * in which case the granted callback is called directly.
 */
fun FemaleHealthMainActivity.requestCalendarPermission() {
    val PERMISSIONS = CALENDAR_PERMISSIONS
    // If both permissions are already granted, the system dialog is skipped and the granted
    // callback runs synchronously.
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSIONS)) {
        onCalendarPermissionGranted()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CALENDAR)
    }
}

/**
 * Checks the result of the calendar permission request of [FemaleHealthMainActivity] and calls the
 * matching callback for the request code.
 */
fun FemaleHealthMainActivity.onCalendarPermissionResult(
        requestCode: Int,
        grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CALENDAR -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> onCalendarPermissionGranted()
                // A denial with no rationale to show is treated as "never ask again". Otherwise it
                // counts as a plain denial.
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *CALENDAR_PERMISSIONS) -> onCalendarPermissionNeverAskAgain()
                else -> onCalendarPermissionDenied()
            }
        }
    }
}
