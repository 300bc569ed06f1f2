/*
 * Draws a semi-transparent red circle and animates the whole view toward a spot. moveGuide or
 * moveGuideWithDurations stores the circle centre and a goal offset, redraws, and then starts an
 * AnimatorSet. The set slides the view by that offset and afterwards shrinks it to 40% and back.
 * onDraw and the pivot setup both read the centre fields, so the circle pulses in place wherever
 * it was drawn. The running set is kept in a field and exposed so callers can listen to it or
 * cancel it.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class GuideView extends View {
    /**
     * Diameter of the drawn circle in pixels; onDraw halves it, so the default gives a 30 px
     * radius.
     */
    private static final int DEFAULT_SIZE = 60;
    private int centerX, centerY, radius = DEFAULT_SIZE, goalX, goalY;
    private AnimatorSet animatorSet;

    public GuideView(Context context) {
        super(context);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int resolveDimension(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }
        return defaultSize;
    }

    private void startAnimatorSet(int translationDuration, int scaleDuration) {
        // Pivot at the circle centre so the scale pulse keeps the circle's middle fixed instead of
        // shrinking toward the view's middle.
        setPivotX(this.centerX);
        setPivotY(this.centerY);

        animatorSet = new AnimatorSet();

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.4f, 1f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.4f, 1f);
        scaleXAnimator.setDuration(scaleDuration);
        scaleYAnimator.setDuration(scaleDuration);
        // Translation is relative to the view's laid-out position, so goalX and goalY act as
        // offsets, not absolute coordinates.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, goalY);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, goalX);
        translationXAnimator.setDuration(translationDuration);
        translationYAnimator.setDuration(translationDuration);
        // Both translations run together. Both before calls hang off the same builder, so scale X
        // and scale Y start together once the slide ends. With moveGuide's defaults that is 1000
        // ms of sliding, then 1000 ms of pulsing.
        animatorSet.play(translationYAnimator).with(translationXAnimator).before(scaleXAnimator).before(scaleYAnimator);
        animatorSet.start();
    }

    public void moveGuide(int cX, int cY, int gX, int gY) {
        moveGuideWithDurations(cX, cY, gX, gY, 1000, 1000);
    }

    public void moveGuideWithDurations(int cX, int cY, int gX, int gY, int translationDuration, int scaleDuration) {
        centerX = cX;
        centerY = cY;
        goalX = gX;
        goalY = gY;
        // Redraw first so the circle shows at its new centre before the animation moves the view.
        invalidate();
        startAnimatorSet(translationDuration, scaleDuration);
    }


    /**
     * Null until the first move call; each move call replaces it with a newly built set.
     */
    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAlpha(150);
        // Integer halving, so an odd diameter rounds the radius down; 61 would still give 30.
        canvas.drawCircle(centerX, centerY, radius / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
