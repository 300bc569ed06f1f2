// Stand-in for the forked PhotoPicker's check that stored pictures may be read.
package me.iwf.photopicker.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PhotoUtils {

    private PhotoUtils() {
    }

    public static boolean checkPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
