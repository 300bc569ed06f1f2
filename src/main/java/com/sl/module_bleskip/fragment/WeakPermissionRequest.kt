/*
 * Gives the rationale dialog a PermissionRequest that holds the share dialog fragment only weakly,
 * so the dialog doesn't keep the fragment alive. proceed repeats the storage permission request
 * and cancel reports a denial. Both do nothing once the fragment has been collected.
 */
package com.sl.module_bleskip.fragment

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class WeakPermissionRequest(target: SkipShareDialogFragment) : PermissionRequest {
    private val weakTarget: WeakReference<SkipShareDialogFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Reuses the shared permission array and request code 2, so the result is handled by
        // SkipShareDialogFragment.onRequestPermissionsResult.
        target.requestPermissions(getSharePermissions(), getSharePermissionRequestCode())
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onStoragePermissionDenied()
    }
}
