/*
 * Crops a bitmap to a centred square, paints it as a circle and can stroke a ring of one colour
 * around it, for use as a Glide transformation. The border width is resolved to pixels once in the
 * constructor, and transform reads that value together with the colour and radius. The same three
 * values drive equals, hashCode and updateDiskCacheKey, so Glide treats two instances with equal
 * values as the same transformation in its caches.
 */
package com.dralerex.drasalor.android.lib_common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆形裁剪并描边：图片居中裁成正方形后画成圆形，外圈画一圈 borderColor 的边
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Mixed into both the hash code and the disk cache key so this transformation's keys stay
     * apart from those of other transformations.
     */
    private static final String ID = "com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform";

    private final int borderWidth;
    private final int borderColor;
    private final int radius;

    /**
     * @param borderWidth 描边宽度的尺寸资源，0 表示不描边
     * @param borderColor 描边颜色
     */
    public GlideCircleTransform(Context context, @DimenRes int borderWidth, int borderColor) {
        this(context, borderWidth, borderColor, 0);
    }

    /**
     * @param radius 输出圆的半径（像素），0 表示取图片短边的一半
     */
    public GlideCircleTransform(Context context, @DimenRes int borderWidth, int borderColor, int radius) {
        // Resource id 0 means no border; any other id is turned into a pixel size here, so the
        // field always holds pixels, never a resource id.
        this.borderWidth = borderWidth == 0 ? 0 : context.getResources().getDimensionPixelSize(borderWidth);
        this.borderColor = borderColor;
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The shorter side is the crop square. Example: 200x100 gives sourceSize 100, and with
        // radius 0 the output is 100x100; with radius 40 the output is 80x80.
        int sourceSize = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int size = radius > 0 ? radius * 2 : sourceSize;
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        // The translate moves the centred square to the origin and the scale then fits it to the
        // output. For 200x100 with radius 40: translate (-50, 0), then scale 80/100 = 0.8.
        float scale = size / (float) sourceSize;
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(toTransform.getWidth() - sourceSize) / 2f, -(toTransform.getHeight() - sourceSize) / 2f);
        matrix.postScale(scale, scale);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        float half = size / 2f;
        // The circle is inset by half the border width because a stroke is drawn centred on its
        // path. Example: size 100 and border 4 give radius 48, so the ring covers 46 to 50 and its
        // outer edge meets the bitmap edge instead of being clipped.
        canvas.drawCircle(half, half, half - borderWidth / 2f, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawCircle(half, half, half - borderWidth / 2f, borderPaint);
        }
        // Detaches the canvas from the result bitmap before the bitmap is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleTransform)) {
            return false;
        }
        GlideCircleTransform other = (GlideCircleTransform) o;
        return borderWidth == other.borderWidth && borderColor == other.borderColor && radius == other.radius;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal transformations hash alike, as Glide's
        // memory cache keys require.
        return ID.hashCode() + 31 * (borderWidth + 31 * (borderColor + 31 * radius));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Writes three 4-byte ints (12 bytes) after the id, so a change to the width, colour or
        // radius gives a different disk cache key.
        messageDigest.update(ByteBuffer.allocate(12).putInt(borderWidth).putInt(borderColor).putInt(radius).array());
    }
}
