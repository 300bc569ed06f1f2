/*
 * Draws a horizontal goal bar: a grey rounded track, a gradient fill up to the current fraction,
 * and above the fill's end a white rounded bubble with a downward notch that holds an emoji picked
 * by progress band. setProgress clamps the fraction to 0..1, rebuilds the gradient, decodes the
 * matching emoji and redraws. onSizeChanged repeats the shader and emoji work for the new width.
 * onDraw lays everything out from the measured width, and onMeasure fixes the height so the
 * bubble, track and shadows fit.
 */
package com.gardelia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardelia.R;

public class RunTargetProgress extends View {

    private RectF progressRect;
    private Paint trackPaint, progressPaint, pointerPaint;
    private int trackColor, startColor, endColor;
    private float progress;
    private LinearGradient progressShader;
    /**
     * topOffset is both the track's top edge and the side of the square bubble. leftInset is half
     * the bubble plus the shadow, so the bubble stays inside the view at progress 0 and 1.
     */
    private float topOffset, trackHeight, shadowRadius, cornerRadius, leftInset;
    private Path pointerPath;
    private float pointerSize;

    /**
     * Emoji for the five progress bands, lowest first. Index 4 is used only at exactly full
     * progress.
     */
    private int[] emojiResIds = {R.drawable.emoji_han, R.drawable.emoji_keai, R.drawable.emoji_guzhang,
            R.drawable.emoji_fendou, R.drawable.emoji_bangbangda};

    private Bitmap emojiBitmap;
    private Matrix bitmapMatrix;
    private float bitmapScale;
    private BitmapFactory.Options decodeOptions;

    public RunTargetProgress(Context context) {
        this(context, null);
    }

    public RunTargetProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunTargetProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing();
    }

    private void initDrawing() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setColor(Color.WHITE);

        trackColor = ContextCompat.getColor(getContext(), R.color.color_F6F8F8);
        startColor = ContextCompat.getColor(getContext(), R.color.color_63D798);
        endColor = ContextCompat.getColor(getContext(), R.color.color_58DBAE);
        // The software layer lets the shadow layers set on the progress and pointer paints be
        // drawn, since hardware rendering supports setShadowLayer only for text on older Android
        // versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        trackHeight = getResources().getDimension(R.dimen.dp_8);
        shadowRadius = getResources().getDimension(R.dimen.dp_2);
        topOffset = getResources().getDimension(R.dimen.dp_28);
        cornerRadius = getResources().getDimension(R.dimen.dp_7);
        progressPaint.setShadowLayer(shadowRadius, 0, shadowRadius, Color.parseColor("#4631da96"));
        pointerPaint.setShadowLayer(shadowRadius, 0, shadowRadius, Color.parseColor("#4631da96"));
        progressRect = new RectF();
        pointerPath = new Path();
        pointerSize = getResources().getDimension(R.dimen.dp_4);
        bitmapMatrix = new Matrix();
        leftInset = topOffset / 2 + shadowRadius;
    }

    /**
     * 目标的完成的状态，返回1 完成， 返回0 未完成
     */
    public int getTargetStatus() {
        // Exact comparison works because setProgress clamps any value above 1 to exactly 1.0f.
        if (progress == 1.0f) {
            return 1;
        } else {
            return 0;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        progressRect.set(leftInset, topOffset, getMeasuredWidth() - leftInset, topOffset + trackHeight);
        trackPaint.setColor(trackColor);
        canvas.drawRoundRect(progressRect, progressRect.height() / 2, progressRect.height() / 2, trackPaint);
        // Fill end: with width 1000, leftInset 50 and progress 0.5, right = 50 + 900 × 0.5 = 500.
        progressRect.set(leftInset, topOffset, leftInset + (getMeasuredWidth() - leftInset * 2) * progress, topOffset + trackHeight);
        // The gradient is built here only if neither setProgress nor onSizeChanged has made one
        // yet.
        if (progressShader == null){
            progressShader = new LinearGradient(0, topOffset, getMeasuredWidth() * progress, topOffset + trackHeight, startColor, endColor, Shader.TileMode.REPEAT);
        }
        progressPaint.setShader(progressShader);
        canvas.drawRoundRect(progressRect, progressRect.height() / 2, progressRect.height() / 2, progressPaint);

        // The bubble is a square topOffset wide, centred on the fill end and running from
        // shadowRadius down to shadowRadius + topOffset. In the example above, with topOffset 56,
        // it spans x 472 to 528.
        progressRect.set(leftInset + (getMeasuredWidth() - leftInset * 2) * progress - topOffset / 2, shadowRadius, leftInset + (getMeasuredWidth() - leftInset * 2) * progress + topOffset / 2, shadowRadius + topOffset);
        pointerPath.reset();
        pointerPath.addRoundRect(progressRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        // A triangle of half-width pointerSize hangs under the bubble, with its tip pointerSize
        // below the bottom edge, pointing at the track.
        pointerPath.moveTo(progressRect.centerX() - pointerSize, progressRect.bottom);
        pointerPath.lineTo(progressRect.centerX() + pointerSize, progressRect.bottom);
        pointerPath.lineTo(progressRect.centerX(), progressRect.bottom + pointerSize);
        pointerPath.close();

        canvas.drawPath(pointerPath, pointerPaint);

        if (emojiBitmap != null) {
            bitmapMatrix.reset();
            // Scale is applied first and the translation after it, so the offsets are in view
            // pixels and centre the scaled image in the bubble. For example, a 70 px image at
            // scale 0.64 is 44.8 px wide and sits (56 − 44.8) / 2 = 5.6 px in from each edge.
            bitmapMatrix.preScale(bitmapScale, bitmapScale);
            bitmapMatrix.postTranslate(progressRect.left + (topOffset - decodeOptions.outWidth * bitmapScale) / 2, progressRect.top + (topOffset - decodeOptions.outHeight * bitmapScale) / 2);
            canvas.drawBitmap(emojiBitmap, bitmapMatrix, trackPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is trackHeight + topOffset + 2 × shadowRadius whatever the spec asks, which
        // leaves room below the track for its shadow, offset and blurred by shadowRadius. Width is
        // the spec size as given.
        setMeasuredDimension(width, (int) (trackHeight + shadowRadius + topOffset + shadowRadius));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Same gradient and emoji choice as setProgress, redone for the new width with the current
        // progress.
        progressShader = new LinearGradient(0, 0, w * progress, trackHeight, startColor, endColor, Shader.TileMode.REPEAT);
        decodeOptions = new BitmapFactory.Options();
        if (progress <= 0.25f) {
            emojiBitmap = BitmapFactory.decodeResource(getResources(), emojiResIds[0], decodeOptions);
        } else if (progress <= 0.5f) {
            emojiBitmap = BitmapFactory.decodeResource(getResources(), emojiResIds[1], decodeOptions);
        } else if (progress <= 0.75f) {
            emojiBitmap = BitmapFactory.decodeResource(getResources(), emojiResIds[2], decodeOptions);
        } else if (progress < 1) {
            emojiBitmap = BitmapFactory.decodeResource(getResources(), emojiResIds[3], decodeOptions);
        } else {
            emojiBitmap = BitmapFactory.decodeResource(getResources(), emojiResIds[4], decodeOptions);
        }
        // bitmapScale becomes 0.8 × topOffset over the image's larger side in both branches, so
        // the image is scaled up or down to fill 80% of the bubble. With topOffset 56 and a 70 px
        // side, 44.8 / 70 = 0.64.
        float bitMax = Math.max(decodeOptions.outWidth, decodeOptions.outHeight);
        if (bitMax > topOffset * 0.8f) {
            bitmapScale = (topOffset * 0.8f) / bitMax;
        } else {
            bitmapScale = (topOffset * 0.8f) / bitMax;
        }

    }

    public void setProgress(float progress) {
        // Clamped to 0..1 so the fill never leaves the track and getTargetStatus can compare with
        // 1.0f.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        this.progress = progress;
        // Uses the measured width, which is 0 before the first layout; onSizeChanged later
        // rebuilds the gradient with the real width.
        progressShader = new LinearGradient(0, 0, getMeasuredWidth() * progress, trackHeight, startColor, endColor, Shader.TileMode.REPEAT);
        decodeOptions = new BitmapFactory.Options();
        // Bands: up to 0.25 gives index 0, up to 0.5 gives 1, up to 0.75 gives 2, below 1 gives 3,
        // and exactly 1 gives 4. For example, 0.3 picks index 1 and 0.76 picks index 3.
        if (progress <= 0.25f) {
            emojiBitmap = BitmapFactory.decodeResource(getResources(), emojiResIds[0], decodeOptions);
        } else if (progress <= 0.5f) {
            emojiBitmap = BitmapFactory.decodeResource(getResources(), emojiResIds[1], decodeOptions);
        } else if (progress <= 0.75f) {
            emojiBitmap = BitmapFactory.decodeResource(getResources(), emojiResIds[2], decodeOptions);
        } else if (progress < 1) {
            emojiBitmap = BitmapFactory.decodeResource(getResources(), emojiResIds[3], decodeOptions);
        } else {
            emojiBitmap = BitmapFactory.decodeResource(getResources(), emojiResIds[4], decodeOptions);
        }
        float bitMax = Math.max(decodeOptions.outWidth, decodeOptions.outHeight);
        if (bitMax > topOffset * 0.8f) {
            bitmapScale = (topOffset * 0.8f) / bitMax;
        } else {
            bitmapScale = (topOffset * 0.8f) / bitMax;
        }

        invalidate();
    }
}
