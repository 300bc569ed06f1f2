/*
 * Checks or requests both location permissions for the main screen. It starts Bluetooth when they
 * are held and otherwise sends the outcome to the denied or never-ask-again callbacks.
 */
@file:JvmName("LocationPermissionHelper")

package com.sl.module_eight_electrode.view

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
)
private const val locationRequestCode = 1

/**
 * hasSelfPermissions is true only when both coarse and fine location are granted. If either is
 * missing, both are requested with code 1.
 */
fun EightElectrodeMainActivity.requestLocationPermission() {
    if (PermissionUtils.hasSelfPermissions(
            this,
            *locationPermissions
        )
    ) {
        startBle()
    } else {
        ActivityCompat.requestPermissions(this, locationPermissions, locationRequestCode)
    }
}

fun EightElectrodeMainActivity.onLocationPermissionResult(
    requestCode: Int,
    grantResults: IntArray
) {
    if (requestCode == locationRequestCode) {
        // verifyPermissions needs every entry in grantResults to be granted, so granting only
        // coarse location still falls into the denial branch.
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            startBle()
        } else {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *locationPermissions
                )
            ) {
                onLocationNeverAskAgain()
            } else {
                onLocationPermissionDenied()
            }
        }
    }
}
