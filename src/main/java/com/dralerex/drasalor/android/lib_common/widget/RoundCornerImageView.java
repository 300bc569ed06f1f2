/*
 * Draws an ImageView's content with some corners cut into transparent quarter-circle curves. Each
 * onDraw renders the normal image into an offscreen ARGB bitmap. The corner helpers then paint the
 * area outside each chosen corner's arc with the erasing maskPaint. The masked bitmap is copied to
 * the real canvas and recycled. The radius and which corners to cut come from XML attributes read
 * in the two-argument constructor, which is also the only constructor that calls initPaints.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dralerex.drasalor.android.lib_common.R;

@SuppressLint("AppCompatCustomView")
public class RoundCornerImageView extends ImageView {
    /**
     * Radii in pixels for the x and y extent of each arc; the attribute constructor sets both to
     * one value, while the other two constructors leave 30.
     */
    private int cornerRadiusX = 30;
    private int cornerRadiusY = 30;
    private Paint bitmapPaint;
    private Paint maskPaint;

    /**
     * Corner selection flags; onDraw tests each one separately, so several may be on at once and a
     * corner named by two flags is masked twice.
     */
    private boolean roundTop;
    private boolean roundBottom;
    private boolean roundLeft;
    private boolean roundRight;
    private boolean roundAll;

    /**
     * Builds a closed shape from the left edge, the bottom edge and the quarter arc, covering only
     * the pixels outside the rounded corner, and erases it. With height 100 and radius 30 the path
     * runs (0,70) to (0,100) to (30,100), then arcTo on rect (0,40,60,100) from 90° sweeping 90°
     * returns to (0,70).
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, this.getHeight() - this.cornerRadiusY);
        path.lineTo(0, this.getHeight());
        path.lineTo(this.cornerRadiusX, this.getHeight());
        RectF rectF = new RectF(0,
                this.getHeight() - this.cornerRadiusY * 2, 0 + this.cornerRadiusX * 2, this.getHeight());
        path.arcTo(rectF, 90, 90);
        path.close();
        canvas.drawPath(path, this.maskPaint);
    }

    /**
     * The arc starts at -90°, the point (radiusX,0), and sweeps -90° counterclockwise to
     * (0,radiusY), so it joins both line ends without a stray segment.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, this.cornerRadiusY);
        path.lineTo(0, 0);
        path.lineTo(this.cornerRadiusX, 0);
        RectF rectF = new RectF(0, 0,
                this.cornerRadiusX * 2, this.cornerRadiusY * 2);
        path.arcTo(rectF, -90, -90);
        path.close();
        canvas.drawPath(path, this.maskPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();

        path.moveTo(this.getWidth() - this.cornerRadiusX, this.getHeight());
        path.lineTo(this.getWidth(), this.getHeight());
        path.lineTo(this.getWidth(), this.getHeight() - this.cornerRadiusY);
        RectF rectF = new RectF(this.getWidth() - this.cornerRadiusX * 2,
                this.getHeight() - this.cornerRadiusY * 2, this.getWidth(), this.getHeight());
        path.arcTo(rectF, 0, 90);
        path.close();
        canvas.drawPath(path, this.maskPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(this.getWidth(), this.cornerRadiusY);
        path.lineTo(this.getWidth(), 0);
        path.lineTo(this.getWidth() - this.cornerRadiusX, 0);
        RectF rectF = new RectF(this.getWidth() - this.cornerRadiusX * 2, 0,
                this.getWidth(), this.cornerRadiusY * 2 + 0);
        path.arcTo(rectF, -90, 90);
        path.close();
        canvas.drawPath(path, this.maskPaint);
    }

    private void initPaints() {

        this.maskPaint = new Paint();
        this.maskPaint.setColor(0xFFFFFFFF);
        this.maskPaint.setAntiAlias(true);
        // DST_OUT clears destination pixels wherever this paint draws; only the opaque alpha of
        // the white color matters, which makes the erase complete.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        this.bitmapPaint = new Paint();

        this.bitmapPaint.setXfermode(null);
    }

    @Override
    public void onDraw(Canvas canvas) {

        Bitmap bitmap;

        // Masking happens in a view-sized offscreen bitmap so the erase removes only image pixels,
        // not what is already drawn beneath the view on the screen canvas.
        try {
            bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            System.gc();

            try {
                bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError retryError) {
                // A second failure returns without drawing anything, so the view shows nothing for
                // this frame.
                return;
            }
        }

        if (bitmap == null) {
            return;
        }
        Canvas bitmapCanvas = new Canvas(bitmap);
        // The image is drawn into the offscreen canvas first; the masks must come after it so
        // there are pixels to erase.
        super.onDraw(bitmapCanvas);


        if (this.roundAll) {
            drawTopLeftCorner(bitmapCanvas);
            drawTopRightCorner(bitmapCanvas);

            drawBottomLeftCorner(bitmapCanvas);
            drawBottomRightCorner(bitmapCanvas);
        }


        if (this.roundTop) {
            drawTopLeftCorner(bitmapCanvas);
            drawTopRightCorner(bitmapCanvas);

        }


        if (this.roundBottom) {
            drawBottomLeftCorner(bitmapCanvas);
            drawBottomRightCorner(bitmapCanvas);
        }

        if (this.roundLeft) {
            drawTopLeftCorner(bitmapCanvas);
            drawBottomLeftCorner(bitmapCanvas);
        }

        if (this.roundRight) {
            drawTopRightCorner(bitmapCanvas);
            drawBottomRightCorner(bitmapCanvas);
        }

        // Copies the result at the view origin; recycling right after is possible because each
        // draw makes a new bitmap.
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, this.bitmapPaint);

        bitmap.recycle();
    }

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        // Both radii come from round_corner, falling back to the dp_14 dimension resource,
        // truncated to whole pixels.
        this.cornerRadiusX = this.cornerRadiusY = (int) typedArray.getDimension(R.styleable.RoundCornerImageView_round_corner, getResources().getDimension(R.dimen.dp_14));

        // By default only the top two corners are rounded.
        this.roundTop = typedArray.getBoolean(R.styleable.RoundCornerImageView_round_isTop, true);
        this.roundBottom = typedArray.getBoolean(R.styleable.RoundCornerImageView_round_isBottom, false);
        this.roundLeft = typedArray.getBoolean(R.styleable.RoundCornerImageView_round_isLeft, false);
        this.roundRight = typedArray.getBoolean(R.styleable.RoundCornerImageView_round_isRight, false);
        this.roundAll = typedArray.getBoolean(R.styleable.RoundCornerImageView_round_isAll, false);

        this.initPaints();
        typedArray.recycle();

    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
