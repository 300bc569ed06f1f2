// Stand-in for PhotoPicker's album reader: the pictures under Pictures/ and DCIM/, as "all" plus one folder each.
package me.iwf.photopicker.utils;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoDirectory;

public class MediaStoreHelper {

    MediaStoreHelper() {
    }

    /** 读完后在主线程回调；args 的 "SHOW_GIF" 为 true 时包括 gif */
    public static void getPhotoDirs(FragmentActivity activity, Bundle args, final PhotosResultCallback callback) {
        boolean showGif = args != null && args.getBoolean("SHOW_GIF");
        final List<PhotoDirectory> directories = new ArrayList<>();
        PhotoDirectory all = new PhotoDirectory("ALL", "所有图片");
        directories.add(all);
        // Unlike PhotoPicker, which reads MediaStore through a Loader sorted by date added, this
        // walks the folders on the calling thread, and "all" keeps walk order (Pictures before
        // DCIM, each folder newest first by file time), so its cover may not be the newest
        // picture.
        for (String type : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            addFolder(Environment.getExternalStoragePublicDirectory(type), showGif, all, directories);
        }
        if (!all.getPhotos().isEmpty()) {
            all.setCoverPath(all.getPhotos().get(0).getPath());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResultCallback(directories);
            }
        });
    }

    private static void addFolder(File folder, boolean showGif, PhotoDirectory all, List<PhotoDirectory> directories) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        PhotoDirectory directory = new PhotoDirectory(folder.getAbsolutePath(), folder.getName());
        for (File file : files) {
            if (file.isDirectory()) {
                addFolder(file, showGif, all, directories);
                continue;
            }
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || (showGif && name.endsWith(".gif"))) {
                Photo photo = new Photo(file.getAbsolutePath().hashCode(), file.getAbsolutePath());
                directory.getPhotos().add(photo);
                all.getPhotos().add(photo);
            }
        }
        if (!directory.getPhotos().isEmpty()) {
            directory.setCoverPath(directory.getPhotos().get(0).getPath());
            directories.add(directory);
        }
    }

    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> directories);
    }
}
