// Stand-in for PhotoPicker's album reader under its obfuscated name.
package me.iwf.photopicker.utils;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import me.iwf.photopicker.entity.PhotoDirectory;

public final class c_2 {

    private c_2() {
    }

    public static void a(FragmentActivity activity, Bundle args, b_2 callback) {
        MediaStoreHelper.getPhotoDirs(activity, args, callback);
    }

    /** 读完相册 */
    public interface b_2 extends MediaStoreHelper.PhotosResultCallback {
        void a(List<PhotoDirectory> directories);

        @Override
        default void onResultCallback(List<PhotoDirectory> directories) {
            a(directories);
        }
    }
}
