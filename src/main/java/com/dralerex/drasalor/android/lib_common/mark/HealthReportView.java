/*
 * Shows a full-screen translucent overlay that cuts a transparent circle over a target area. Above
 * the circle it draws a tip image with a small green arrow pointing down at it. The caller passes
 * the target through setCircleLocation, which copies it into circleRect and requests a redraw.
 * Every touch notifies the registered listener before normal touch handling.
 */
package com.dralerex.drasalor.android.lib_common.mark;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.R;

/**
 * 健康报告引导
 */

public class HealthReportView extends FrameLayout {
    private final Context context;
    private float actionBarSize, dimen20, dimen15, dimen3;
    private OnTipClickListener tipClickListener;
    /**
     * Starts as an empty rect at the origin, so until setCircleLocation is called the cutout has
     * radius zero and the tip is placed relative to (0,0).
     */
    private RectF circleRect = new RectF();
    private Drawable tipDrawable;
    private int arrowSize;
    private Paint clipPaint, dashPaint, fillPaint, arrowPaint;
    private Path tipPath;
    private boolean hasData;
    private Drawable fallbackDrawable;

    public HealthReportView(Context context) {
        this(context, null);
    }

    public HealthReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Reads the theme's action bar height, and falls back to 0 when the theme does not define
        // it.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        actionBarSize = typedArray.getDimension(0, 0);
        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        setBackgroundColor(Color.parseColor("#70000000"));
        tipDrawable = ContextCompat.getDrawable(context, R.drawable.qushi_ydy);
        clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLEAR, the pixels a shape covers become transparent, so the shape cuts through the
        // dim #70000000 background instead of painting on it.
        final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clipPaint.setXfermode(clearXfermode);
        clipPaint.setAntiAlias(true);
        dimen20 = getResources().getDimension(R.dimen.dp_20);
        dimen15 = getResources().getDimension(R.dimen.dp_15);
        dimen3 = getResources().getDimension(R.dimen.dp_3);
        tipPath = new Path();

        float dimen5 = getResources().getDimension(R.dimen.dp_5);
        // Dashes and gaps are both 5dp long, and the pattern starts with a 5dp phase offset.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{dimen5, dimen5, dimen5, dimen5}, dimen5);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(getResources().getColor(R.color.color_CECECE));
        dashPaint.setPathEffect(pathEffect);
        dashPaint.setXfermode(clearXfermode);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(4f);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);

        // This is a whole pixel count, so arrowSize / 2 below uses integer division. For example,
        // 25 px gives 12.
        arrowSize = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setColor(Color.parseColor("#26c78c"));
        arrowPaint.setStyle(Paint.Style.FILL);

    }


    public OnTipClickListener getOnTipClickLisetener() {
        return tipClickListener;
    }

    public interface OnTipClickListener {
        void onTipClick();
    }

    /**
     * Looks up the platform's status bar dimension by name, and returns 0 when the resource is not
     * found.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw transparent circle
        canvas.drawCircle(circleRect.centerX(), circleRect.centerY(),
                Math.min(circleRect.width() / 2, circleRect.height() / 2), clipPaint);
        // The tip's left edge sits 10 px left of the circle's bounds, and its bottom sits 15dp
        // above the circle's top. For example, with top 500, dp_15 = 45 px and an image 200 px
        // tall, b = 455 and t = 255.
        int l = (int) (circleRect.left - 10);
        int r = (int) (l + tipDrawable.getIntrinsicWidth());
        int b = (int) (circleRect.top - getResources().getDimension(R.dimen.dp_15));
        int t = (int) (circleRect.top - tipDrawable.getIntrinsicHeight() - getResources().getDimension(R.dimen.dp_15));
        tipDrawable.setBounds(l, t, r, b);
        tipDrawable.draw(canvas);
        tipPath.reset();
        // The triangle's base lies on the tip image's bottom edge, centered on the circle's x. Its
        // apex is arrowSize / 2 lower, so it points down at the circle.
        tipPath.moveTo(circleRect.centerX() - arrowSize / 2, b);
        tipPath.lineTo(circleRect.centerX(), b + arrowSize / 2);
        tipPath.lineTo(circleRect.centerX() + arrowSize / 2, b);
        tipPath.close();
        canvas.drawPath(tipPath, arrowPaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires on every touch event, including down, move and up, so one gesture can call the
        // listener several times.
        if (tipClickListener != null) {
            tipClickListener.onTipClick();
        }
        return super.onTouchEvent(event);
    }


    public void setCircleLocation(RectF circleRect) {
        // Copies the values, so later changes to the caller's rect do not move the cutout until
        // this is called again.
        this.circleRect.set(circleRect);
        invalidate();
    }

    public void setOnTipClickLisetener(OnTipClickListener tipClickLisetener) {
        this.tipClickListener = tipClickLisetener;
    }
}
