/*
 * Shows a full-screen translucent overlay with two layouts, chosen by hasData. With data, it
 * erases a rounded rect over the target and draws the punch-card image right-aligned above it.
 * Without data, it draws a banner image stretched across the target and a "no data" image centered
 * above it. setTipLocation copies the rect, stores the flag and requests a redraw. Any touch
 * notifies the listener.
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
 * 打卡引导
 */

public class PunchTipsView extends FrameLayout {
    private final Context context;
    private float actionBarSize, dimen20, dimen15, dimen3;
    private OnTipClickListener tipClickListener;
    /**
     * Starts as an empty rect at the origin until setTipLocation is called.
     */
    private RectF tipRect = new RectF();
    private Drawable punchCardDrawable, noDataDrawable, secondBannerDrawable;
    private Paint clipPaint, dashPaint, fillPaint;
    private Path tipPath;
    private boolean hasData;
    private Drawable fallbackDrawable;

    public PunchTipsView(Context context) {
        this(context, null);
    }

    public PunchTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunchTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        actionBarSize = typedArray.getDimension(0, 0);
        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        setBackgroundColor(Color.parseColor("#70000000"));
        // All three images are loaded once here, and onDraw picks which ones to draw.
        punchCardDrawable = ContextCompat.getDrawable(context, R.drawable.guide_img_punch_card);
        noDataDrawable = ContextCompat.getDrawable(context, R.drawable.guide_img_punch_card_no_data);
        secondBannerDrawable = ContextCompat.getDrawable(context, R.drawable.guide_banner_img_second);
        clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLEAR, the shape drawn with this paint becomes transparent instead of painting over
        // the dim background.
        final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clipPaint.setXfermode(clearXfermode);
        clipPaint.setAntiAlias(true);
        dimen20 = getResources().getDimension(R.dimen.dp_20);
        dimen15 = getResources().getDimension(R.dimen.dp_15);
        dimen3 = getResources().getDimension(R.dimen.dp_3);
        tipPath = new Path();

        float dimen5 = getResources().getDimension(R.dimen.dp_5);
        DashPathEffect pathEffect = new DashPathEffect(new float[]{dimen5, dimen5, dimen5, dimen5}, dimen5);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(getResources().getColor(R.color.color_CECECE));
        dashPaint.setPathEffect(pathEffect);
        dashPaint.setXfermode(clearXfermode);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(4f);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);

    }


    public void setTipLocation(RectF rectF, boolean hasData) {
        // Copies the values, so the caller's rect can change afterwards without moving the
        // overlay.
        this.tipRect.set(rectF);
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
            // Cuts the target out of the dim background with 5dp corner radii, so the real content
            // shows through.
            canvas.drawRoundRect(tipRect, getResources().getDimension(R.dimen.dp_5),
                    getResources().getDimension(R.dimen.dp_5), clipPaint);
            // The image's right edge lines up with the target's right edge, and its bottom sits
            // 15dp above the target. For example, with right 1000, top 600, dp_15 = 45 and a
            // 300×200 image: l = 700, b = 555, t = 355.
            int r = (int) tipRect.right;
            int l = (int) (r - punchCardDrawable.getIntrinsicWidth());
            int b = (int) (tipRect.top - getResources().getDimension(R.dimen.dp_15));
            int t = (int) (tipRect.top - punchCardDrawable.getIntrinsicHeight() - getResources().getDimension(R.dimen.dp_15));
            punchCardDrawable.setBounds(l, t, r, b);
            punchCardDrawable.draw(canvas);
        } else {
            // The banner takes the target's full width but keeps its own height, centered on the
            // target's middle with integer halving. For example, centerY 700 and height 101 give
            // 650 to 750.
            secondBannerDrawable.setBounds((int) tipRect.left, (int) (tipRect.centerY() - secondBannerDrawable.getIntrinsicHeight() / 2), (int) tipRect.right, (int) (tipRect.centerY() + secondBannerDrawable.getIntrinsicHeight() / 2));
            secondBannerDrawable.draw(canvas);
            //figure 暂无数据(画图)
            int l = (int) (tipRect.centerX() - noDataDrawable.getIntrinsicWidth() / 2);
            int r = (int) (tipRect.centerX() + noDataDrawable.getIntrinsicWidth() / 2);
            int b = (int) (tipRect.top - getResources().getDimension(R.dimen.dp_15));
            // t is derived from b, so the image keeps exactly its intrinsic height.
            int t = b - noDataDrawable.getIntrinsicHeight();
            noDataDrawable.setBounds(l, t, r, b);
            noDataDrawable.draw(canvas);
        }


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
