// Stand-in for uTakePhoto: the camera picture (DCIM/camera.jpg) or the newest album picture (Pictures/), cropped and compressed, as a file Uri.
package com.sl.utakephoto.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.sl.utakephoto.config.CompressConfig;
import com.sl.utakephoto.crop.CropOptions;
import com.sl.utakephoto.exception.TakeException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

public class UTakePhoto {

    private final Context context;
    private boolean fromCamera;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;

    private UTakePhoto(Context context) {
        this.context = context;
    }

    public static UTakePhoto with(Activity activity) {
        return new UTakePhoto(activity);
    }

    public static UTakePhoto with(Fragment fragment) {
        return new UTakePhoto(fragment.requireContext());
    }

    /** 拍照 */
    public UTakePhoto openCamera() {
        fromCamera = true;
        return this;
    }

    /** 从相册选 */
    public UTakePhoto openAlbum() {
        fromCamera = false;
        return this;
    }

    public UTakePhoto setCompressConfig(CompressConfig compressConfig) {
        this.compressConfig = compressConfig;
        return this;
    }

    public UTakePhoto setCrop(CropOptions cropOptions) {
        this.cropOptions = cropOptions;
        return this;
    }

    /** 取图、裁剪、压缩后回调 */
    public void build(ITakePhotoResult result) {
        // This stub opens no camera or album screen, so the callback runs at once on the calling
        // thread. uTakePhoto, by contrast, answers only after the user has taken or picked a
        // picture in another screen.
        File picture = fromCamera
                ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "camera.jpg")
                : newestAlbumPicture();
        if (picture == null || !picture.isFile()) {
            result.takeCancel();
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());
        if (bitmap == null) {
            result.takeFailure(new TakeException("不是图片：" + picture));
            return;
        }
        File out = new File(context.getCacheDir(), "utakephoto_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            stream.write(compress(crop(bitmap)));
        } catch (IOException e) {
            result.takeFailure(new TakeException("保存图片失败", e));
            return;
        }
        result.takeSuccess(Collections.singletonList(Uri.fromFile(out)));
    }

    private static File newestAlbumPicture() {
        File newest = null;
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase();
            boolean picture = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
            if (file.isFile() && picture && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        return newest;
    }

    /** 居中截成 cropWidth:cropHeight 并缩放到该尺寸 */
    private Bitmap crop(Bitmap bitmap) {
        if (cropOptions == null || cropOptions.getCropWidth() <= 0 || cropOptions.getCropHeight() <= 0) {
            return bitmap;
        }
        int targetWidth = cropOptions.getCropWidth();
        int targetHeight = cropOptions.getCropHeight();
        int width = bitmap.getWidth();
        int height = width * targetHeight / targetWidth;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * targetWidth / targetHeight;
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
                width, height);
        return Bitmap.createScaledBitmap(cut, targetWidth, targetHeight, true);
    }

    /** JPEG，质量逐步降低直到不超过 maxSize KB */
    private byte[] compress(Bitmap bitmap) {
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (compressConfig != null && bytes.size() > compressConfig.getMaxSize() * 1024 && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        return bytes.toByteArray();
    }
}
