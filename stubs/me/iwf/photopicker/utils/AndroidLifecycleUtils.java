// Stand-in for PhotoPicker's check that a page is still alive before loading images.
package me.iwf.photopicker.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class AndroidLifecycleUtils {

    AndroidLifecycleUtils() {
    }

    public static boolean canLoadImage(Fragment fragment) {
        return fragment != null && canLoadImage(fragment.getActivity());
    }

    public static boolean canLoadImage(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return context != null;
    }
}
