/*
 * Draws a custom switch: a capsule track whose color blends between the off and on colors, with a
 * white round thumb that slides across it. One progress value from 0 to 1 drives both the thumb
 * position and the track color. setChecked animates that value over 200 ms when the view is
 * attached and jumps to it otherwise, and each change invalidates so onDraw repaints.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：圆角轨道加圆形滑块，切换时滑块平移、轨道变色
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = Color.parseColor("#63D798");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * 滑块位置，0 为关，1 为开
     */
    private float progress;
    private ValueAnimator animator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackground(null);
        // Starts the thumb at whatever checked state the superclass constructor already applied,
        // so nothing animates on first draw.
        progress = isChecked() ? 1 : 0;
    }

    @Override
    public void setChecked(boolean checked) {
        // Read before super.setChecked, which updates isChecked; a repeated call with the same
        // value neither cancels nor restarts the animation.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (!changed) {
            return;
        }
        float target = checked ? 1 : 0;
        if (animator != null) {
            // The new animator starts from the current progress, so toggling mid-animation
            // reverses smoothly instead of two animators writing progress at once.
            animator.cancel();
        }
        if (!isAttachedToWindow()) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 51 by 31 dp, for example 153 by 93 px at density 3; resolveSize keeps an
        // exact spec and caps the size at an at-most spec.
        int width = resolveSize((int) (51 * density), widthMeasureSpec);
        int height = resolveSize((int) (31 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(blend(COLOR_OFF, COLOR_ON, progress));
        canvas.drawRoundRect(track, height / 2, height / 2, paint);
        float inset = height * 0.08f;
        float radius = height / 2 - inset;
        // The thumb travels the width minus its diameter and both insets; in a 153 by 93 px area
        // the inset is 7.44 and the radius 39.06, so cx moves from 46.5 to 106.5.
        float cx = track.left + inset + radius + (width - 2 * (inset + radius)) * progress;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), radius, paint);
    }

    private static int blend(int from, int to, float ratio) {
        // Each channel is interpolated linearly and truncated, so a channel going from 0 to 200 at
        // ratio 0.25 gives 50.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * ratio);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.argb(a, r, g, b);
    }
}
