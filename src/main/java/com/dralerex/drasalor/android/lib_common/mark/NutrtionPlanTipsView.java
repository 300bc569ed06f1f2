/*
 * Shows a full-screen translucent overlay that guides the user from a target rectangle to an
 * explanatory image. When hasData is true, it erases a rounded rect over the target and draws a
 * dashed elbow line with marker dots from just above the target to the view's horizontal center.
 * The image is drawn above the line's end in both cases. setTipLocation must be called before the
 * first draw, because onDraw reads tipRect, which starts null. Any touch notifies the listener.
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
 * 营养计划引导
 */

public class NutrtionPlanTipsView extends FrameLayout {
    private final Context context;
    private float actionBarSize, dimen20, dimen15, dimen3;
    private OnTipClickListener tipClickListener;
    /**
     * Kept by reference, not copied, so edits to the caller's rect show up on the next redraw.
     */
    private RectF tipRect;
    private Drawable tipDrawable;
    private Paint clipPaint, dashPaint, fillPaint;
    private Path tipPath;
    private boolean hasData;

    public NutrtionPlanTipsView(Context context) {
        this(context, null);
    }

    public NutrtionPlanTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NutrtionPlanTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Reads the theme's action bar height, and falls back to 0 when the theme does not define
        // it.
        actionBarSize = typedArray.getDimension(0, 0);
        typedArray.recycle();
        initPaints(context);
    }

    private void initPaints(Context context) {
        setBackgroundColor(Color.parseColor("#70000000"));
        tipDrawable = ContextCompat.getDrawable(this.context, R.drawable.guide_img_nutrition);
        clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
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
        dashPaint.setColor(ContextCompat.getColor(context, R.color.color_CECECE));
        dashPaint.setPathEffect(pathEffect);
        // With CLEAR the color set above has no effect: the dashes erase the dim background,
        // leaving transparent gaps.
        dashPaint.setXfermode(clearXfermode);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(4f);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * Both values are used on the next draw, which invalidate schedules.
     */
    public void setTipLocation(RectF rectF, boolean hasData) {
        this.tipRect = rectF;
        this.hasData = hasData;
        invalidate();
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
        if (hasData) {
            // Cuts the target out of the dim background with 5dp corner radii, but only when there
            // is data to point at.
            canvas.drawRoundRect(tipRect, getResources().getDimension(R.dimen.dp_5),
                    getResources().getDimension(R.dimen.dp_5), clipPaint);
        }


        //画虚线
        int centerX = (int) (tipRect.left + tipRect.width() / 2);
        // The line starts at the target's center x, 15dp above its top, rises 50dp, runs across to
        // the view's center, then rises to 90dp above the start. For example, with left 100, width
        // 200, top 800, dp_15 = 45, dp_50 = 150, dp_90 = 270 and width 1080: it starts at
        // (200,755), turns at (200,605) and (540,605), and ends at (540,485).
        int vx = (int) (tipRect.top - getResources().getDimension(R.dimen.dp_15));
        tipPath.reset();
        tipPath.moveTo(centerX, vx);
        tipPath.lineTo(centerX, vx - getResources().getDimension(R.dimen.dp_50));
        // getMeasuredWidth is 0 before the first measure pass, which would pull the line's end to
        // x = 0.
        tipPath.lineTo(getMeasuredWidth() / 2, vx - getResources().getDimension(R.dimen.dp_50));
        int centerX2 = getMeasuredWidth() / 2;
        float centerY2 = vx - getResources().getDimension(R.dimen.dp_90);
        tipPath.lineTo(centerX2, centerY2);
        //==========================画圆
        if (hasData) {
            // Each end gets a translucent 10dp disc with a solid 5dp center. The path is built on
            // every draw but only stroked when hasData is true.
            fillPaint.setColor(getResources().getColor(R.color.white_64));
            canvas.drawCircle(centerX, vx, getResources().getDimension(R.dimen.dp_10), fillPaint);
            fillPaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(centerX, vx, getResources().getDimension(R.dimen.dp_5), fillPaint);

            fillPaint.setColor(getResources().getColor(R.color.white_64));
            canvas.drawCircle(centerX2, centerY2, getResources().getDimension(R.dimen.dp_10), fillPaint);
            fillPaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(centerX2, centerY2, getResources().getDimension(R.dimen.dp_5), fillPaint);
            canvas.drawPath(tipPath, dashPaint);
        }

        //==================================画图
        int l = (int) (centerX2 - tipDrawable.getIntrinsicWidth() / 2);
        int t = (int) (centerY2 - tipDrawable.getIntrinsicHeight() - getResources().getDimension(R.dimen.dp_20));
        int r = (int) (centerX2 + tipDrawable.getIntrinsicWidth() / 2);
        int b = (int) (centerY2 - getResources().getDimension(R.dimen.dp_20));
        tipDrawable.setBounds(l, t, r, b);
        tipDrawable.draw(canvas);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires on every touch event, so one gesture can call the listener several times.
        if (tipClickListener != null) {
            tipClickListener.onTipClick();
        }
        return super.onTouchEvent(event);
    }


    public void setOnTipClickLisetener(OnTipClickListener tipClickLisetener) {
        this.tipClickListener = tipClickLisetener;
    }
}
