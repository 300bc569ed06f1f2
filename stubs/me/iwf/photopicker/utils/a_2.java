// Stand-in for PhotoPicker's page-alive check under its obfuscated name.
package me.iwf.photopicker.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

public final class a_2 {

    private a_2() {
    }

    public static boolean b(Context context) {
        return AndroidLifecycleUtils.canLoadImage(context);
    }

    public static boolean c(Fragment fragment) {
        return AndroidLifecycleUtils.canLoadImage(fragment);
    }
}
