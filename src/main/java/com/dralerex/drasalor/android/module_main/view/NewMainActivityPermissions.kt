/*
 * Starts the step service or the APK download only once the activity holds the matching
 * permissions, and asks the system for them otherwise. Each request carries its own request code,
 * so onRequestPermissionsResult can send the user's answer back to the right branch. If every
 * permission is granted, the same start or download method runs. A denial with no rationale to
 * show goes to the never-ask-again handler, and any other denial goes to the denied handler.
 */
package com.dralerex.drasalor.android.module_main.view

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Codes 1 and 2 must stay distinct, because onRequestPermissionsResult tells the two flows apart
 * only by this number.
 */
private const val ACTIVITY_RECOGNITION_REQUEST_CODE = 1
private val ACTIVITY_RECOGNITION_PERMISSIONS =
    arrayOf(Manifest.permission.ACTIVITY_RECOGNITION)

private const val STORAGE_REQUEST_CODE = 2
private val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
)

/**
 * When the permission is missing, the answer comes back later through onRequestPermissionsResult
 * with code 1, not through this method.
 */
fun NewMainActivity.activityRecognitionWithPermissionCheck() {
    when {
        PermissionUtils.hasSelfPermissions(this, *ACTIVITY_RECOGNITION_PERMISSIONS) -> {
            startStepServiceWithPermission()
        }
        else -> {
            ActivityCompat.requestPermissions(
                this,
                ACTIVITY_RECOGNITION_PERMISSIONS,
                ACTIVITY_RECOGNITION_REQUEST_CODE
            )
        }
    }
}

/**
 * 根据是否有权限来选择调用哪个方法
 */
fun NewMainActivity.needsPermissionWithPermissionCheck() {
    when {
        PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS) -> {
            downloadApkWithPermission()
        }
        else -> {
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE)
        }
    }
}

/**
 * 用户选择了是否授权之后，根据授权结果调用对应的方法
 */
fun NewMainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Request codes other than 1 and 2 fall through and nothing happens.
    when (requestCode) {
        ACTIVITY_RECOGNITION_REQUEST_CODE -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> {
                    startStepServiceWithPermission()
                }
                // After a refusal, a false rationale flag is taken to mean the user chose never
                // ask again, and true means a plain denial.
                !PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *ACTIVITY_RECOGNITION_PERMISSIONS
                ) -> {
                    onActivityRecognitionNeverAskAgain()
                }
                else -> {
                    onActivityRecognitionDenied()
                }
            }
        }
        STORAGE_REQUEST_CODE -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> {
                    downloadApkWithPermission()
                }
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS) -> {
                    onStorageNeverAskAgain()
                }
                else -> {
                    onStorageDenied()
                }
            }
        }
    }
}
