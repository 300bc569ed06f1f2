/*
 * Handles the read-contacts permission for RecommendFriendActivity with request code 2. An
 * existing grant calls onContactsPermitted at once, a needed rationale gives the activity a
 * RecommendFriendPermissionRequest, and otherwise the system dialog opens. The activity forwards
 * the result to handleRequestPermissionsResult, which ends in exactly one of the permitted, denied
 * or never-ask-again callbacks.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RecommendFriendPermissions {

    /**
     * A single permission, so the grant check depends only on READ_CONTACTS.
     */
    private static final String[] contactsPermissions = new String[] {"android.permission.READ_CONTACTS"};
    private static final int contactsRequestCode = 2;

    private RecommendFriendPermissions() {
    }

    static void requestContactsPermission(@NonNull RecommendFriendActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, contactsPermissions)) {
            target.onContactsPermitted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, contactsPermissions)) {
            target.onContactsRationale(new RecommendFriendPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, contactsPermissions, contactsRequestCode);
        }
    }

    static void handleRequestPermissionsResult(@NonNull RecommendFriendActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case contactsRequestCode:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onContactsPermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, contactsPermissions)) {
                    target.onContactsNeverAskAgain();
                } else {
                    target.onContactsDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class RecommendFriendPermissionRequest implements PermissionRequest {
        /**
         * Weak so the rationale object does not outlive the activity it belongs to.
         */
        private final WeakReference<RecommendFriendActivity> activityRef;

        private RecommendFriendPermissionRequest(@NonNull RecommendFriendActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            RecommendFriendActivity activity = activityRef.get();
            // If the activity was collected while the rationale was showing, nothing is requested.
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, contactsPermissions, contactsRequestCode);
        }

        @Override
        public void cancel() {
            RecommendFriendActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onContactsDenied();
        }
    }
}
