/*
 * Checks or requests the camera permission for the about-device screen and routes the system's
 * answer to that activity's granted, denied or never-ask-again callbacks.
 */
@file:JvmName("CameraPermissionHelper")

package com.sl.module_eight_electrode.view

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val cameraPermissions = arrayOf(android.Manifest.permission.CAMERA)
private const val cameraRequestCode = 0

/**
 * Calls the granted callback at once when the permission is already held; otherwise it asks the
 * system, whose answer comes back later through onCameraPermissionResult with request code 0.
 */
fun EightElectrodeAboutDeviceActivity.requestCameraPermission() {
    if (PermissionUtils.hasSelfPermissions(
            this,
            *cameraPermissions
        )
    ) {
        onCameraPermissionGranted()
    } else {
        ActivityCompat.requestPermissions(this, cameraPermissions, cameraRequestCode)
    }
}

fun EightElectrodeAboutDeviceActivity.onCameraPermissionResult(
    requestCode: Int,
    grantResults: IntArray
) {
    if (requestCode == cameraRequestCode) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            onCameraPermissionGranted()
        } else {
            // After a denial, a false rationale flag means the user chose not to be asked again,
            // so that case is handled apart from an ordinary denial.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *cameraPermissions
                )
            ) {
                onCameraPermissionNeverAskAgain()
            } else {
                onCameraPermissionDenied()
            }
        }
    }
}
