// Stand-in for PhotoPicker's permission checks before the camera: asks for what is missing.
package me.iwf.photopicker.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionsUtils {

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_EXTERNAL_WRITE = 3;

    PermissionsUtils() {
    }

    /** 相机权限，没有时申请 */
    public static boolean checkCameraPermission(Fragment fragment) {
        return check(fragment, Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    /** 写存储权限，没有时申请 */
    public static boolean checkWriteStoragePermission(Fragment fragment) {
        return check(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_EXTERNAL_WRITE);
    }

    private static boolean check(Fragment fragment, String permission, int requestCode) {
        boolean granted = ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
        return granted;
    }
}
