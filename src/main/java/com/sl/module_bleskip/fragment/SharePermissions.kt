/*
 * Guards SkipShareDialogFragment.needsPermission() behind the external storage read and write
 * permissions, using request code 2. needsPermissionWithPermissionCheck runs the guarded method
 * when both permissions are held. If a rationale is due, it shows one with a
 * WeakPermissionRequest; otherwise it requests the permissions directly. The fragment must forward
 * its permission results here so a grant calls needsPermission() and a denial calls
 * onStoragePermissionDenied().
 */
package com.sl.module_bleskip.fragment

import permissions.dispatcher.PermissionUtils

private val sharePermissions = arrayOf(
    android.Manifest.permission.READ_EXTERNAL_STORAGE,
    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
)

private const val sharePermissionRequestCode = 2

/**
 * Exposes the private array and code so WeakPermissionRequest.proceed can repeat the same request.
 */
fun getSharePermissions(): Array<String> = sharePermissions

fun getSharePermissionRequestCode(): Int = sharePermissionRequestCode

fun SkipShareDialogFragment.needsPermissionWithPermissionCheck() {
    val context = requireActivity()
    if (PermissionUtils.hasSelfPermissions(context, *sharePermissions)) {
        needsPermission()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *sharePermissions)) {
        // The rationale dialog decides what happens next: its proceed issues the request and its
        // cancel reports a denial.
        showStoragePermissionRationale(WeakPermissionRequest(this))
    } else {
        requestPermissions(sharePermissions, sharePermissionRequestCode)
    }
}

fun SkipShareDialogFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        sharePermissionRequestCode -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            needsPermission()
        } else {
            onStoragePermissionDenied()
        }
    }
}
