/*
 * Glide bitmap transformation that redraws a loaded image into a same-sized bitmap with rounded
 * corners chosen by CornerType. transform takes a bitmap from Glide's pool or creates one, and
 * sets the source as a clamped BitmapShader on an anti-aliased paint. drawCorners then dispatches
 * to one helper that paints the kept area, leaving the pixels outside its shapes unpainted. The
 * result is wrapped in a BitmapResource tied to the same pool.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundCornersTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;
    private int diameter;
    /**
     * radius is in source-bitmap pixels; diameter, twice it, is the side of each square that
     * bounds a corner arc.
     */
    private int radius;

    /**
     * Enum of corner types.
     */
    public enum CornerType {
        ALL,          // 四个角
        LEFT_TOP,     // 左上角
        LEFT_BOTTOM,  // 左下角
        RIGHT_TOP,    // 右上
        RIGHT_BOTTOM, // 右下
        LEFT,         // 左边两个
        RIGHT,        // 右边两个
        BOTTOM,       // 下边两个
        TOP           // 上边两个
    }

    /**
     * Corner type.
     */
    private CornerType cornerType = CornerType.ALL;

    /**
     * Instantiates a new round corner transformation.
     *
     * @param context the context.
     * @param radius  the corner radius.
     */
    public RoundCornersTransformation(final Context context, int radius, CornerType cornerType) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.cornerType = cornerType;
        this.radius = radius;
        diameter = radius * 2;
    }

    /**
     * Each helper covers the image minus the corner squares with rectangles, then fills each
     * rounded corner with a pie slice. For radius 10 on a 100x50 bitmap: rect (0,0,100,40) takes
     * all but the bottom strip, rect (10,40,90,50) fills that strip between the corners, and arcs
     * in (0,30,20,50) from 90° and (80,30,100,50) from 0° add the curves.
     */
    private void drawBottomCorners(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(radius, height - radius, width - radius, height), paint);

        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90,
                       true, paint);
    }

    /**
     * One curved corner only: the bottom strip runs from radius to the right edge, so the bottom
     * right stays square.
     */
    private void drawBottomLeftCorner(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(radius, height - radius, width, height), paint);
        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
    }

    private void drawLeftCorners(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(radius, 0, width, height), paint);
        canvas.drawRect(new RectF(0, radius, radius, height - radius), paint);

        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
    }

    /**
     * The second rectangle reaches the bottom, so only the top-left square is left to the arc
     * starting at 180°.
     */
    private void drawTopLeftCorner(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(radius, 0, width, height), paint);
        canvas.drawRect(new RectF(0, radius, radius, height), paint);

        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
    }

    private void drawBottomRightCorner(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(0, height - radius, width - radius, height), paint);

        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90,
                       true, paint);
    }

    /**
     * Angles 270° and 0° start the top-right and bottom-right slices respectively.
     */
    private void drawRightCorners(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width - radius, height), paint);
        canvas.drawRect(new RectF(width - radius, radius, width, height - radius), paint);

        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90,
                       true, paint);
    }

    private void drawTopRightCorner(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width - radius, height), paint);
        canvas.drawRect(new RectF(width - radius, radius, width, height), paint);

        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
    }

    /**
     * Picks exactly one helper per cornerType.
     */
    private void drawCorners(Canvas canvas, Paint paint, float width, float height) {

        switch (cornerType) {
            case LEFT_TOP:
                drawTopLeftCorner(canvas, paint, width, height);
                break;
            case LEFT_BOTTOM:
                drawBottomLeftCorner(canvas, paint, width, height);
                break;
            case RIGHT_TOP:
                drawTopRightCorner(canvas, paint, width, height);
                break;
            case RIGHT_BOTTOM:
                drawBottomRightCorner(canvas, paint, width, height);
                break;
            case LEFT:
                drawLeftCorners(canvas, paint, width, height);
                break;
            case RIGHT:
                drawRightCorners(canvas, paint, width, height);
                break;
            case BOTTOM:
                drawBottomCorners(canvas, paint, width, height);
                break;
            case TOP:
                drawTopCorners(canvas, paint, width, height);
                break;
            default:
                // ALL takes this branch, rounding every corner with one rounded rectangle.
                canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
                break;
        }

    }

    private void drawTopCorners(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, radius, width, height), paint);
        canvas.drawRect(new RectF(radius, 0, width - radius, radius), paint);

        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {

        // Size comes from the source bitmap; outWidth and outHeight are not used, so the radius
        // applies in source pixels.
        Bitmap source = resource.get();
        final int width = source.getWidth();
        final int height = source.getHeight();

        // Reuses a pooled bitmap of the exact size when one is available, otherwise allocates a
        // new one.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader maps the source one to one onto the canvas, so each shape drawn with this
        // paint shows the image pixels under it; CLAMP only matters outside the source bounds,
        // which the shapes never reach.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        drawCorners(canvas, paint, width, height);

        // Wraps the result so Glide can return it to the same pool when it is released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        //nothing
    }

}
