/*
 * Extension functions run the camera permission flow for AboutDeviceActivity.
 * requestCameraPermission calls onCameraPermissionGranted at once if the permission is already
 * held and otherwise asks the system. The activity must pass its permission result to
 * onCameraPermissionResult, which ignores any other request code.
 */
package com.sl.module_weight.view

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Request code 0 links the request sent in requestCameraPermission to the matching when branch in
 * onCameraPermissionResult.
 */
private const val cameraRequestCode = 0
private val cameraPermissions = arrayOf(android.Manifest.permission.CAMERA)

fun AboutDeviceActivity.requestCameraPermission() {
    if (PermissionUtils.hasSelfPermissions(this, *cameraPermissions)) {
        onCameraPermissionGranted()
    } else {
        ActivityCompat.requestPermissions(this, cameraPermissions, cameraRequestCode)
    }
}

fun AboutDeviceActivity.onCameraPermissionResult(requestCode: Int, grantResults: IntArray){
    when(requestCode){
        cameraRequestCode->{
            if(PermissionUtils.verifyPermissions(*grantResults)){
                onCameraPermissionGranted()
            }else{
                // After a denial, the result of PermissionUtils.shouldShowRequestPermissionRationale decides whether the
                // never-ask-again callback or the denied callback runs.
                if(!PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)){
                    onCameraPermissionNeverAskAgain()
                }else{
                    onCameraPermissionDenied()
                }
            }
        }
    }
}
