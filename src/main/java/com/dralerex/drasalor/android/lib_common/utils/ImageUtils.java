/*
 * Turns images into files and bitmaps the app can upload or show. It decodes large images at
 * reduced resolution, re-encodes them as JPEG under a size cap, copies content URIs or the first
 * GIF frame into the app's external "Caches" folder, and crops bitmaps into bordered circles.
 * decodeSampledBitmap relies on calculateInSampleSize, compressFile relies on decodeSampledBitmap,
 * and both copy paths end in saveBitmapToCache. saveBitmapToCache recycles the bitmap it is given,
 * so callers must not draw that bitmap afterwards. Most failures are caught and reported as a null
 * result or as the original path.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.tencent.mars.xlog.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils
{
    private final static String TAG = "ImageUtils";

    /**
     * 计算Bitmap的采样率
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // The smaller of the two rounded ratios is used, so the side that is less oversized
        // decides the factor. For example, a 1080 x 1920 image with a 480 x 800 target gives
        // round(1920/800)=2 and round(1080/480)=2, so the factor is 2. An image already inside
        // both bounds keeps 1.
        if (height > reqHeight || width > reqWidth)
        {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * UriUtils.toUri turns an existing file path into a file URI and anything else into a parsed
     * URI. That URI is opened through the content resolver, fully decoded and re-saved via
     * saveBitmapToCache. The result is null when the descriptor is null or any step throws. A
     * bitmap that fails to decode is null, so the compress call in saveBitmapToCache throws, and
     * that also ends in null. The descriptor is closed in finally on every path.
     */
    private static File copyUriToCache(String path)
    {
        Bitmap bitmap = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try
        {
            Context context = AppUtils.getContext();
            // The name holds the time down to the millisecond, so each copy writes to its own file.
            String fileName = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(UriUtils.toUri(path), "r");
            if (parcelFileDescriptor != null)
            {
                bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
                return saveBitmapToCache(bitmap, fileName);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (parcelFileDescriptor != null)
            {
                try
                {
                    parcelFileDescriptor.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /***
     * 往缓存文件夹存入图片
     * @param bitmap
     * @param fileName 如果文件名无值，默认当前时间戳文件名
     * @return
     */
    public static File saveBitmapToCache(Bitmap bitmap, final String fileName)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Each pass re-encodes from the bitmap at 10 points lower quality (100, 90, 80, ...) until
        // the JPEG is at most 500 by integer kilobytes, that is under 513024 bytes. reset()
        // discards the previous attempt, so the stream holds only the latest encoding.
        while (baos.toByteArray().length / 1024 > 500)
        {
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            int length = baos.toByteArray().length;
        }
        String fileNameTemp;
        // An empty name falls back to a timestamp in the default locale. The name must not be
        // null, because isEmpty is called on it.
        if (fileName.isEmpty())
        {
            fileNameTemp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis()));
        }
        else
        {
            fileNameTemp=fileName;
        }
        // The file is created in the app-specific external directory named "Caches", and an
        // existing file with the same name is overwritten.
        File file = new File(AppUtils.getContext().getExternalFilesDir("Caches"), fileNameTemp + ".png");
        // Write errors are logged, and null is returned instead of the File.
        try (FileOutputStream fos = new FileOutputStream(file))
        {
            fos.write(baos.toByteArray());
            fos.flush();
        }
        catch (FileNotFoundException e)
        {
            LogUtils.e(TAG, e.getMessage());
            e.printStackTrace();
            file = null;
        }
        catch (IOException e)
        {
            LogUtils.e(TAG, e.getMessage());
            e.printStackTrace();
            file = null;
        }
        // The bitmap is recycled whether or not the write succeeded, so the caller's reference is
        // unusable after this call.
        recycleBitmaps(bitmap);
        return file;
    }


    /**
     * 把手机的图片压缩
     *
     * @param path
     * @return
     */
    public static String compressFile(String path)
    {
        File file = new File(path);
        String filePath = file.getPath();
        Bitmap bitmap = decodeSampledBitmap(path);
        if (bitmap == null)
        {
            return path;
        }
        // fileZip has the same path as the source, so the sampled JPEG at quality 80 is written
        // over the original file. When decoding or writing fails, the original path string is
        // returned.
        File fileZip = new File(filePath);
        try (FileOutputStream out = new FileOutputStream(fileZip))
        {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return path;
        }
        return fileZip.getPath();
    }


    /**
     * 获取原图的圆形图片
     *
     * @param src         原图
     * @param strokeWidth 边框宽度
     * @return 通过Xfermode，返回原图的圆形图片。圆形图片直径应该和原图较小边尺寸相同，并且居于中心
     */
    public static Bitmap toCircleBitmap(Bitmap src, int strokeWidth)
    {
        if (src != null && !src.isRecycled())
        {
            int width = src.getWidth();
            int height = src.getHeight();
            boolean isVertical = width < height;
            //圆的直径取较短边
            int circleSize = isVertical ? width : height;

            //生成透明画布
            Bitmap circleBitmap = Bitmap.createBitmap(circleSize + strokeWidth * 2, circleSize + strokeWidth * 2, Bitmap.Config.ARGB_8888);
            Canvas circleCanvas = new Canvas(circleBitmap);
            circleCanvas.save();
            // Shifting by strokeWidth leaves a margin of that width on every side for the border
            // drawn later. For example, a 300 x 200 source with strokeWidth 4 gives a 200-pixel
            // circle on a 208 x 208 canvas.
            circleCanvas.translate(strokeWidth, strokeWidth);
            Paint circlePaint = new Paint();
            circlePaint.setAntiAlias(true);

            /***
             * 绘制圆
             */
            RectF rectF = new RectF(0, 0, circleSize, circleSize);
            // The integer division happens before the conversion to float, so an odd size such as
            // 201 gives radius 100.
            float circleRadio = circleSize / 2;
            // A round rect whose corner radius is half its side is a full circle. This circle
            // becomes the mask for the bitmap drawn next.
            circleCanvas.drawRoundRect(rectF, circleRadio, circleRadio, circlePaint);

            //得到bitmap的高度或宽度较短边，按照较短边裁剪原图
            Rect srcRect;
            // In the 300 x 200 example the crop is Rect(50, 0, 250, 200), the centered square of
            // the source.
            if (isVertical)
                srcRect = new Rect(0, (height - circleSize) / 2, circleSize, (height - circleSize) / 2 + circleSize);
            else
                srcRect = new Rect((width - circleSize) / 2, 0, (width - circleSize) / 2 + circleSize, circleSize);

            // SRC_IN keeps source pixels only where the circle already painted, so the corners
            // stay transparent.
            circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            circleCanvas.drawBitmap(src, srcRect, rectF, circlePaint);

            // restore undoes the translate, so the border below is placed in full-canvas
            // coordinates, centered at strokeWidth + radius.
            circleCanvas.restore();

            Paint borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            // Black at alpha 13 out of 255 gives a faint edge. The stroke is centered on the
            // circle's outline, so half of it falls in the margin.
            borderPaint.setColor(Color.argb(13, 0, 0, 0));
            borderPaint.setStrokeWidth(strokeWidth);

            circleCanvas.drawCircle(strokeWidth + circleRadio, strokeWidth + circleRadio, circleRadio, borderPaint);

            return circleBitmap;
        }

        // A null or recycled source gives null.
        return null;
    }


    /**
     * 把图片缩放为合适大小
     *
     * @param path
     * @return
     */
    public static Bitmap decodeSampledBitmap(String path)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels. The second
        // decode uses the sample size computed for a 480 x 800 target.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        LogUtils.d("图片", options.outWidth + "," + options.outHeight);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * 把GIF图片的第一帧存入缓存文件夹，无法解码时返回原文件
     *
     * @param path
     * @return
     */
    public static File convertToImageFile(String path)
    {
        // From Android 10 (Q) on, the path goes through the content resolver and is decoded with
        // BitmapFactory. Earlier versions decode it as a Movie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            return copyUriToCache(path);
        }
        else
        {
            File f = null;
            Bitmap b = null;
            String fileName = "";

            try
            {
                f = new File(path);
                fileName = f.getName();
                Movie movie = Movie.decodeFile(path);
                // When decoding yields no Movie, b stays null and the original file is returned.
                if (movie != null)
                {
                    int w = movie.width();
                    int h = movie.height();
                    // create a mutable bitmap to draw on
                    b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    // draw the bitmap to the canvas
                    movie.draw(c, 0, 0);
                    c.save();
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Returning from finally replaces any exception thrown above. With no bitmap the
                // original file comes back. Otherwise the frame is saved under the source name
                // plus ".png", so "a.gif" becomes "a.gif.png".
                if (b == null)
                {
                    return new File(path);
                }
                return saveBitmapToCache(b, fileName);
            }
        }
    }

    /**
     * 回收bitmap
     */
    public static void recycleBitmaps(Bitmap... bitmaps)
    {
        // A null array, null entries and already-recycled bitmaps are skipped, so calling this
        // again on the same bitmaps does nothing.
        if (bitmaps == null)
        {
            return;
        }

        for (Bitmap bitmap : bitmaps)
        {
            if (bitmap != null && !bitmap.isRecycled())
            {
                bitmap.recycle();
            }
        }
    }
}
