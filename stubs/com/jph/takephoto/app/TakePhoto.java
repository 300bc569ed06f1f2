// Stand-in for TakePhoto: the camera picture (DCIM/camera.jpg) or the newest album picture (Pictures/), cut to the crop ratio, to the listener.
package com.jph.takephoto.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TakePhoto {

    private final Context context;
    private final TakeResultListener listener;

    public TakePhoto(Context context, TakeResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** 拍照 */
    public void onPickFromCaptureWithCrop(CropOptions options) {
        // The library opens the camera and a crop screen and writes to an output Uri the caller
        // gives; this stub reads a fixed file from the public DCIM folder.
        deliver(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "camera.jpg"), options);
    }

    /** 从相册选最新的一张 */
    public void onPickFromGalleryWithCrop(CropOptions options) {
        // The library lets the user choose from the system gallery; this stub takes the most
        // recently modified picture in the public Pictures folder.
        File newest = null;
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase();
            boolean picture = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
            if (file.isFile() && picture && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        deliver(newest, options);
    }

    private void deliver(File picture, CropOptions options) {
        Bitmap bitmap = picture == null ? null : BitmapFactory.decodeFile(picture.getAbsolutePath());
        if (bitmap == null) {
            listener.takeCancel();
            return;
        }
        File out = new File(context.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            crop(bitmap, options).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            listener.takeFail(e.getMessage());
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        images.add(new TImage(picture.getAbsolutePath(), out.getAbsolutePath()));
        listener.takeSuccess(new TResult(images));
    }

    /** 居中截成 aspectX:aspectY */
    private static Bitmap crop(Bitmap bitmap, CropOptions options) {
        if (options == null || options.getAspectX() <= 0 || options.getAspectY() <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = width * options.getAspectY() / options.getAspectX();
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * options.getAspectX() / options.getAspectY();
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    public interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(String message);

        void takeCancel();
    }
}
