// Stand-in for PictureSelector's gallery screen: keeps the earlier picks and adds the newest pictures of the album (Pictures/) up to the limit.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Picks without any screen in this stub, unlike PictureSelector, where the user chooses
        // pictures in a grid. Here the earlier picks are kept up to the limit, and the newest jpg,
        // jpeg or png files of the public Pictures folder fill the rest.
        super.onCreate(savedInstanceState);
        int maxSelectNum = getIntent().getIntExtra(PictureConfig.EXTRA_MAX_SELECT_NUM, 9);
        List<LocalMedia> previous = getIntent().getParcelableArrayListExtra(PictureConfig.EXTRA_SELECT_LIST);
        ArrayList<LocalMedia> selected = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        if (previous != null) {
            for (LocalMedia media : previous) {
                if (selected.size() < maxSelectNum) {
                    selected.add(media);
                    paths.add(media.getPath());
                }
            }
        }
        for (File picture : albumPictures()) {
            if (selected.size() >= maxSelectNum) {
                break;
            }
            if (!paths.contains(picture.getAbsolutePath())) {
                selected.add(new LocalMedia(picture.getAbsolutePath()));
            }
        }
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, selected);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /** 相册（Pictures 目录）里的图片，新的在前 */
    private static List<File> albumPictures() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> pictures = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                pictures.add(file);
            }
        }
        pictures.sort(new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return pictures;
    }
}
