// Stand-in for PhotoPicker's camera helper: an ACTION_IMAGE_CAPTURE intent writing to a new file under Pictures/.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureManager {

    private static final String KEY_PHOTO_PATH = "mCurrentPhotoPath";

    private final Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    /** 拍照的 Intent，照片存到 getCurrentPhotoPath() */
    public Intent dispatchTakePictureIntent() throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("can't create " + folder);
        }
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        File photo = new File(folder, name);
        currentPhotoPath = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        return intent;
    }

    /** 通知相册有新照片 */
    public void galleryAddPic() {
        if (currentPhotoPath == null) {
            return;
        }
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(new File(currentPhotoPath)));
        context.sendBroadcast(scan);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && currentPhotoPath != null) {
            savedInstanceState.putString(KEY_PHOTO_PATH, currentPhotoPath);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PHOTO_PATH)) {
            currentPhotoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
        }
    }
}
