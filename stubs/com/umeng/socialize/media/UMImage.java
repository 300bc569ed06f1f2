// Stand-in for Umeng share's UMImage (the share SDK is not served): an image to share, from a bitmap, file, URL or drawable.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class UMImage {

    private final Bitmap bitmap;
    private final File file;
    private final String url;
    private int drawableRes;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this(bitmap, null, null);
    }

    public UMImage(Context context, File file) {
        this(null, file, null);
    }

    public UMImage(Context context, String url) {
        this(null, null, url);
    }

    public UMImage(Context context, int drawableRes) {
        this(BitmapFactory.decodeResource(context.getResources(), drawableRes), null, null);
        this.drawableRes = drawableRes;
    }

    private UMImage(Bitmap bitmap, File file, String url) {
        this.bitmap = bitmap;
        this.file = file;
        this.url = url;
    }

    /** The bitmap given or decoded from a drawable, or null for a file or URL image. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable the image was made from, or 0. */
    public int getDrawableRes() {
        return drawableRes;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumb() {
        return thumb;
    }
}
