package com.dralerex.drasalor.android.lib_common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * GIF 的第一帧存成 JPG（发布动态时上传封面用）。
 */
public final class GifUtils {

    private GifUtils() {
    }

    /**
     * 把 path 指向的 GIF 第一帧写到应用缓存目录的 JPG 文件并返回它；解不出图时返回原文件。
     */
    public static File getFirstFrame(String path) throws IOException {
        File src = new File(path);
        Bitmap frame = BitmapFactory.decodeFile(path);
        if (frame == null) {
            return src;
        }
        File dir = new File(AppUtils.getContext().getCacheDir(), "gif_frames");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = src.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_frame.jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } finally {
            frame.recycle();
        }
        return out;
    }
}
