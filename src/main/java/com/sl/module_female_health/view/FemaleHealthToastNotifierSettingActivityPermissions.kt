package com.sl.module_female_health.view

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * This is private to this file, so it cannot clash with the main activity's code 0. It must match
 * the check in onCalendarPermissionResult.
 */
private const val REQUEST_CALENDAR = 1

private val CALENDAR_PERMISSIONS = arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")


/**
 * Requests the calendar permissions for [FemaleHealthToastNotifierSettingActivity] unless they are already granted,
 * in which case the granted callback is called directly.
 */
fun FemaleHealthToastNotifierSettingActivity.requestCalendarPermission() {
    val PERMISSIONS = CALENDAR_PERMISSIONS
    // Both permissions must already be granted. If they are, the granted callback runs at once
    // without a system prompt.
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSIONS)) {
        onCalendarPermissionGranted()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CALENDAR)
    }
}

/**
 * Checks the result of the calendar permission request of [FemaleHealthToastNotifierSettingActivity] and calls the
 * matching callback for the request code.
 */
fun FemaleHealthToastNotifierSettingActivity.onCalendarPermissionResult(
        requestCode: Int,
        grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CALENDAR -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> onCalendarPermissionGranted()
                // The rationale check runs only after verifyPermissions fails, which separates
                // "never ask again" from a plain denial.
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *CALENDAR_PERMISSIONS) -> onCalendarPermissionNeverAskAgain()
                else -> onCalendarPermissionDenied()
            }
        }
    }
}
