/*
 * Dims the screen with a translucent overlay, cuts a pill-shaped hole over a target rectangle and
 * draws a guide image at that rectangle's lower right, as an on-screen tip. setTipBounds must be
 * called before the first draw, because onDraw reads the bounds without a null check. Any touch on
 * the overlay notifies the tip listener and is then handled as usual by FrameLayout.
 */
package com.dralerex.drasalor.android.module_test.view2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.module_test.R;

public class RecordWeightView extends FrameLayout {
    private Paint clearPaint;
    private Paint dashPaint;
    private Paint fillPaint;
    private RectF bounds;
    private boolean roundCorners;
    private OnTipClickListener clickListener;
    private final Context context;

    public interface OnTipClickListener {
        void onClick();
    }


    private float actionBarSize;

    public RecordWeightView(Context context) {
        this(context, null);
    }

    public RecordWeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordWeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Reads the theme's action bar height, with 0 if the theme does not define it.
        int[] attributes = new int[]{android.R.attr.actionBarSize};
        TypedArray a = context.obtainStyledAttributes(attributes);
        actionBarSize = a.getDimension(0, 0);
        a.recycle();

        initPaints();
    }

    private Drawable guideDrawable;

    private float arrowWidth;
    private float arrowHeight;
    private float edgeGap;
    private Path path;

    private void initPaints() {
        setBackgroundColor(Color.parseColor("#70000000"));
        // An own layer keeps the CLEAR hole inside this view, so it shows what lies beneath
        // instead of black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        guideDrawable = ContextCompat.getDrawable(context, R.drawable.guide_img_manual_weight);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(porterDuffXfermode);
        clearPaint.setAntiAlias(true);

        arrowWidth = getResources().getDimension(R.dimen.dp_20);
        arrowHeight = getResources().getDimension(R.dimen.dp_15);
        edgeGap = getResources().getDimension(R.dimen.dp_3);
        path = new Path();

        float dashLength = getResources().getDimension(R.dimen.dp_5);
        PathEffect pathEffect = new DashPathEffect(new float[]{dashLength, dashLength, dashLength, dashLength}, dashLength);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(getResources().getColor(R.color.color_CECECE));
        dashPaint.setPathEffect(pathEffect);
        dashPaint.setXfermode(porterDuffXfermode);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(4);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * Keeps the caller's RectF itself, so later changes to it show up on the next redraw;
     * invalidate forces that redraw now.
     */
    public void setTipBounds(RectF bounds, boolean roundCorners) {
        this.bounds = bounds;
        this.roundCorners = roundCorners;
        invalidate();
    }

    public OnTipClickListener getOnTipClickLisetener() {
        return clickListener;
    }


    /**
     * Looks up the platform's "status_bar_height" dimension by name and returns 0 when the
     * resource is not found.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The hole is cut only when roundCorners is set; a radius of half the height makes both
        // ends fully round, e.g. a 100 px tall rect gets 50 px corners.
        if (roundCorners) {
            canvas.drawRoundRect(bounds, bounds.height() / 2, bounds.height() / 2, clearPaint);
        }
        // The image's right edge lines up with the tip's right edge, and it starts the dp_15
        // offset above the tip's bottom and extends downward by its own height. For example, with
        // bounds.bottom 400, an offset of 45 px and an image 200 px tall, it covers y 355 to 555.
        int right = (int) bounds.right;
        int bottom = (int) (bounds.bottom - getResources().getDimensionPixelOffset(R.dimen.dp_15));
        int left = right - guideDrawable.getIntrinsicWidth();
        int top = bottom + guideDrawable.getIntrinsicHeight();
        guideDrawable.setBounds(left, bottom, right, top);
        guideDrawable.draw(canvas);
    }

    /**
     * The listener runs for every touch event delivered here, down, move and up alike, not once
     * per tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != clickListener) {
            clickListener.onClick();
        }
        return super.onTouchEvent(event);
    }

    public void setOnTipClickLisetener(OnTipClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
