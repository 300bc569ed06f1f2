/*
 * Declares three no-argument callbacks for the outcomes of a permission request.
 */
package com.gardelia.view;

public interface LocationPermissionCallbacks {

    void showRationale();

    void onDenied();

    void onNeverAskAgain();
}
